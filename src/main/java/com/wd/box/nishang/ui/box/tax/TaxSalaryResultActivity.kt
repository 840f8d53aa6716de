/*
 * start() passes a TaxBean in the intent, and initData reads it back. initData sums the personal
 * and the unit rate fields with percent, derives the insurance, taxable amount and tax through
 * TaxRules, and fills the result views to two decimals. The unit share is only shown and takes no
 * part in the tax or take-home pay.
 */
package com.wd.box.nishang.ui.box.tax

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.StatusBarUtils
import lib.common.core.base.model.bean.tax.TaxBean

/**
 * Monthly salary: the personal insurance and fund are the salary times the personal rates, the unit's share the
 * salary times the unit rates; what is left above the 5000 threshold and the special deductions is taxed by the
 * monthly table; take-home pay is the salary less the personal insurance, fund and tax.
 */
class TaxSalaryResultActivity : MXBJBaseActivity() {

    companion object {
        /**
         * The extra key "taxBean" must match the key initData reads.
         */
        fun start(context: Context, taxBean: TaxBean) {
            context.startActivity(Intent(context, TaxSalaryResultActivity::class.java).putExtra("taxBean", taxBean))
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_tax_salary_result

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "工资计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // The cast throws if the screen was started without a TaxBean, so it must be opened
        // through start().
        val bean = intent.getSerializableExtra("taxBean") as TaxBean
        val salary = bean.salary.toDouble()
        // E.g. a salary of 10000 with personal rates 8, 2, 0.5, 0, 0 and 12 sums to 22.5%, giving
        // 2250.
        val personal = salary * percent(
            bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility, bean.personalProvidentFund
        ) / 100
        val unit = salary * percent(
            bean.unitPension, bean.unitTreatment, bean.unitUnemployment,
            bean.unitInjury, bean.unitFertility, bean.unitProvidentFund
        ) / 100
        // Continuing the example, special deductions of 1000 leave 10000 − 2250 − 5000 − 1000 =
        // 1750, taxed at 3% = 52.5. A negative result is held at 0.
        val taxable = maxOf(0.0, salary - personal - TaxRules.THRESHOLD - bean.sum)
        val tax = TaxRules.tax(taxable)
        findViewById<TextView>(R.id.tv_location).text = bean.location
        findViewById<TextView>(R.id.tv_salary).text = String.format("%.2f", salary)
        findViewById<TextView>(R.id.tv_personal_insurance).text = String.format("%.2f", personal)
        findViewById<TextView>(R.id.tv_unit_insurance).text = String.format("%.2f", unit)
        findViewById<TextView>(R.id.tv_special).text = bean.sum.toString()
        findViewById<TextView>(R.id.tv_taxable).text = String.format("%.2f", taxable)
        findViewById<TextView>(R.id.tv_tax).text = String.format("%.2f", tax)
        // In the example the take-home pay is 10000 − 2250 − 52.5 = 7697.5; the unit share is not
        // subtracted.
        findViewById<TextView>(R.id.tv_after_tax).text = String.format("%.2f", salary - personal - tax)
    }

    /** the rates in percent, an empty field counting 0 */
    private fun percent(vararg rates: String): Double = rates.sumOf { it.toDoubleOrNull() ?: 0.0 }
}
