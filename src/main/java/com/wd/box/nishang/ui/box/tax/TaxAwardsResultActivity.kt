/*
 * Reads the bonus and the monthly salary from the intent and takes off the threshold gap. It taxes
 * the result through TaxRules with a twelfth as the bracket level, then shows the four amounts to
 * two decimals.
 */
package com.wd.box.nishang.ui.box.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.StatusBarUtils

/**
 * Year-end bonus ("preTaxIncome"), taxed on its own: when the month's salary ("monthSalary") is under the 5000
 * threshold the gap is taken off the bonus first; the rate and quick deduction are those of a twelfth of it.
 */
class TaxAwardsResultActivity : MXBJBaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_tax_awards_result

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "年终奖计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // Both extras must be present numeric strings; a missing extra or a non-number throws
        // here.
        val awards = intent.getStringExtra("preTaxIncome")!!.toDouble()
        val monthSalary = intent.getStringExtra("monthSalary")!!.toDouble()
        // E.g. a salary of 3000 and a bonus of 20000 give a taxable amount of 18000 and a level of
        // 1500. That means a rate of 3%, a tax of 540 and 19460 after tax. A bonus at or under the
        // gap owes no tax.
        val taxable = if (monthSalary < TaxRules.THRESHOLD) awards - (TaxRules.THRESHOLD - monthSalary) else awards
        val tax = TaxRules.tax(taxable, taxable / 12)
        findViewById<TextView>(R.id.tv_awards).text = String.format("%.2f", awards)
        findViewById<TextView>(R.id.tv_month_salary).text = String.format("%.2f", monthSalary)
        findViewById<TextView>(R.id.tv_tax).text = String.format("%.2f", tax)
        findViewById<TextView>(R.id.tv_after_tax).text = String.format("%.2f", awards - tax)
    }
}
