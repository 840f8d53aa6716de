/*
 * Robolectric tests for the toolbox calculators: BMI, body measures, and the salary and bonus tax
 * screens. Helpers type into fields, click, and read back either the toast or the result texts.
 * toastOf resets ShadowToast first, so null means that click raised no toast. Screens that start
 * each other for a result are chained by hand: the test takes the recorded intent, builds the next
 * activity and feeds its result back with receiveResult. The result screens are also started
 * directly with hand-built extras to check the arithmetic at bracket edges.
 */
package com.wd.box.nishang

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.wd.box.nishang.host.AppTest
import com.wd.box.nishang.ui.box.BLBMICalculatorActivity
import com.wd.box.nishang.ui.box.BLCalSCActivity
import com.wd.box.nishang.ui.box.tax.ItemExplainActivity
import com.wd.box.nishang.ui.box.tax.SelectCityActivity
import com.wd.box.nishang.ui.box.tax.SelectItemActivity
import com.wd.box.nishang.ui.box.tax.TaxActivity
import com.wd.box.nishang.ui.box.tax.TaxAwardsResultActivity
import com.wd.box.nishang.ui.box.tax.TaxSalaryResultActivity
import lib.common.core.base.model.bean.tax.TaxBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class BoxToolsTest : AppTest() {

    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setup creates, starts and resumes the activity; a null intent gives Robolectric's default
     * intent.
     */
    private fun <T : Activity> start(c: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(c, intent).setup().get().also { idle() }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { idle() }

    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun texts(a: Activity, vararg ids: Int) = ids.map { text(a, it) }

    /** Types the fields, clicks and returns the toast it gave (null: none). */
    private fun toastOf(a: Activity, button: Int, vararg fields: Pair<Int, String>): String? {
        ShadowToast.reset()
        fields.forEach { type(a, it.first, it.second) }
        click(a, button)
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Asserts that the click raised no toast, then reads tv_bmi_value, tv_zk and tv_jb.
     */
    private fun bmi(a: Activity, height: String, weight: String): List<String> {
        assertNull(toastOf(a, R.id.bt_js, R.id.et_height to height, R.id.et_weight to weight))
        return texts(a, R.id.tv_bmi_value, R.id.tv_zk, R.id.tv_jb)
    }

    /**
     * Asserts that there was no toast, then reads the six standard-measure texts in a fixed order.
     */
    private fun measures(a: Activity, height: String): List<String> {
        assertNull(toastOf(a, R.id.bt_js, R.id.et_height to height))
        return texts(a, R.id.tv_bz_weight, R.id.tv_bz_yw, R.id.tv_bz_xw, R.id.tv_bz_tw, R.id.tv_bz_dt, R.id.tv_bz_xt)
    }

    /**
     * TaxBean is built by position with only the salary and sum set; every other field is an empty
     * string.
     */
    private fun salaryResult(salary: String, sum: Int = 0) = start(
        TaxSalaryResultActivity::class.java, Intent().putExtra("taxBean", TaxBean("", salary, sum, "", "", "", "", "", "", "", "", "", "", "", ""))
    )

    private fun awardsResult(awards: String, monthSalary: String) = start(
        TaxAwardsResultActivity::class.java, Intent().putExtra("preTaxIncome", awards).putExtra("monthSalary", monthSalary)
    )

    @Test
    fun bmiShowsValueStandardWeightAndBandThenResets() {
        val a = start(BLBMICalculatorActivity::class.java)
        assertEquals(listOf("22.49", "正常", "低"), bmi(a, "170", "65"))
        assertEquals("63.00", text(a, R.id.tv_bz_weight))
        assertEquals(listOf("30.08", "肥胖", "高"), bmi(a, "180.5", "98"))
        assertEquals("72.45", text(a, R.id.tv_bz_weight))
        click(a, R.id.tv_reset)
        assertEquals(View.GONE, a.findViewById<View>(R.id.con_result).visibility)
        assertEquals(listOf("", ""), texts(a, R.id.et_height, R.id.et_weight))
    }

    @Test
    fun bmiBandsChangeAtTheirEdges() {
        val a = start(BLBMICalculatorActivity::class.java)
        assertEquals(listOf("18.49", "偏瘦", "低"), bmi(a, "100", "18.49"))
        assertEquals(listOf("18.50", "正常", "低"), bmi(a, "100", "18.5"))
        assertEquals(listOf("22.99", "正常", "低"), bmi(a, "100", "22.99"))
        assertEquals(listOf("23.00", "过重", "略高"), bmi(a, "100", "23"))
        assertEquals(listOf("29.99", "过重", "略高"), bmi(a, "100", "29.99"))
        assertEquals(listOf("30.00", "肥胖", "高"), bmi(a, "100", "30"))
    }

    @Test
    fun bmiRefusesEmptyNonNumericAndOutOfRangeInput() {
        val a = start(BLBMICalculatorActivity::class.java)
        assertEquals("条件不足！", toastOf(a, R.id.bt_js, R.id.et_height to "", R.id.et_weight to "65"))
        assertEquals("输入的数字不合法！", toastOf(a, R.id.bt_js, R.id.et_height to "170", R.id.et_weight to "6x"))
        assertEquals("请输入正常的身高！", toastOf(a, R.id.bt_js, R.id.et_height to "49.9", R.id.et_weight to "65"))
        // Only the height is typed here, so the weight field keeps 65 from the previous call.
        assertEquals("请输入正常的身高！", toastOf(a, R.id.bt_js, R.id.et_height to "300.1"))
        assertEquals("请输入正常的体重！", toastOf(a, R.id.bt_js, R.id.et_height to "170", R.id.et_weight to "300.1"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.con_result).visibility)
        assertEquals("40.00", bmi(a, "50", "10")[0])
        assertEquals("33.33", bmi(a, "300", "300")[0])
        assertEquals(listOf("0.00", "偏瘦", "低"), bmi(a, "170", "0"))
    }

    @Test
    fun bodyMeasuresInCentimetresAndInchesThenReset() {
        val a = start(BLCalSCActivity::class.java)
        assertEquals(listOf("63.00kg", "62.90cm", "90.10cm", "91.80cm", "52.00cm", "30.60cm"), measures(a, "170"))
        click(a, R.id.rl_select_unit)
        val units = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv_select)
        assertEquals("英寸", units.adapter.getItem(1))
        // Goes through SelectDialog's item listener, which reports index 1 and dismisses the
        // dialog.
        shadowOf(units).performItemClick(1)
        idle()
        assertEquals(listOf("in", "英寸"), texts(a, R.id.tv_height_unit, R.id.tv_select_unit))
        assertEquals(listOf("63.16kg", "62.97cm", "90.20cm", "91.90cm", "52.05cm", "30.63cm"), measures(a, "67"))
        click(a, R.id.tv_reset)
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_result).visibility)
        assertEquals(listOf("", "cm", "厘米"), texts(a, R.id.et_height, R.id.tv_height_unit, R.id.tv_select_unit))
    }

    @Test
    fun bodyMeasuresRefuseEmptyNonNumericAndOutOfRangeHeight() {
        val a = start(BLCalSCActivity::class.java)
        assertEquals("条件不足！", toastOf(a, R.id.bt_js, R.id.et_height to ""))
        assertEquals("输入的数字不合法！", toastOf(a, R.id.bt_js, R.id.et_height to "1a"))
        assertEquals("请输入正常的身高！", toastOf(a, R.id.bt_js, R.id.et_height to "49.9"))
        assertEquals("请输入正常的身高！", toastOf(a, R.id.bt_js, R.id.et_height to "250.1"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.ll_result).visibility)
        assertEquals("-45.00kg", measures(a, "50")[0])
        assertEquals("135.00kg", measures(a, "250")[0])
    }

    @Test
    fun salaryTaxWithTheChosenCityAndDeductions() {
        val tax = start(TaxActivity::class.java)
        click(tax, R.id.tv_select_location)
        val toCity = shadowOf(tax).nextStartedActivityForResult.intent
        val city = start(SelectCityActivity::class.java, toCity)
        val list = city.findViewById<ListView>(R.id.listview)
        assertEquals("热门上海", list.adapter.getItem(2).toString())
        shadowOf(list).performItemClick(2)
        shadowOf(tax).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).resultIntent)
        assertEquals("上海", text(tax, R.id.tv_select_location))
        assertEquals(listOf("8", "16", "0.16", "7"), texts(tax, R.id.et_personal_pension, R.id.et_unit_pension, R.id.et_unit_injury, R.id.et_unit_provident_fund))

        click(tax, R.id.tv_select_item)
        val toItems = shadowOf(tax).nextStartedActivityForResult.intent
        val items = start(SelectItemActivity::class.java, toItems)
        click(items, R.id.tv_item_explain)
        assertEquals(ItemExplainActivity::class.java.name, shadowOf(items).nextStartedActivity.component!!.className)
        val rows = items.findViewById<RecyclerView>(R.id.rcv_special_item)
        for (row in listOf(0, 5)) rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick().also { idle() }
        items.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(items).resultCode)
        shadowOf(tax).receiveResult(toItems, Activity.RESULT_OK, shadowOf(items).resultIntent)
        assertEquals("2项(3000元)", text(tax, R.id.tv_select_item))

        type(tax, R.id.et_salary, "20000")
        click(tax, R.id.bt_start_1)
        val result = start(TaxSalaryResultActivity::class.java, shadowOf(tax).nextStartedActivity)
        assertEquals(
            listOf("上海", "3500.00", "6732.00", "3000", "8500.00", "640.00", "15860.00"),
            texts(result, R.id.tv_location, R.id.tv_personal_insurance, R.id.tv_unit_insurance, R.id.tv_special, R.id.tv_taxable, R.id.tv_tax, R.id.tv_after_tax)
        )
    }

    @Test
    fun salaryTaxBracketsAtTheirEdgesAndTheThreshold() {
        val taxBySalary = linkedMapOf(
            "4000" to "0.00", "5000" to "0.00", "6500" to "45.00", "8000" to "90.00", "17000" to "990.00",
            "30000" to "3590.00", "40000" to "6090.00", "60000" to "12090.00", "85000" to "20840.00", "105000" to "29840.00"
        )
        assertEquals(taxBySalary.values.toList(), taxBySalary.keys.map { text(salaryResult(it), R.id.tv_tax) })
        assertEquals(listOf("0.00", "0.00", "4000.00"), texts(salaryResult("4000"), R.id.tv_taxable, R.id.tv_tax, R.id.tv_after_tax))
        assertEquals(listOf("0.00", "0.00"), texts(salaryResult("8000", 3000), R.id.tv_taxable, R.id.tv_tax))
    }

    @Test
    fun bonusTaxFromTheSecondTab() {
        val tax = start(TaxActivity::class.java)
        type(tax, R.id.et_awards, "36000")
        type(tax, R.id.et_month_salary, "8000")
        click(tax, R.id.bt_start_2)
        val result = start(TaxAwardsResultActivity::class.java, shadowOf(tax).nextStartedActivity)
        assertEquals(listOf("36000.00", "8000.00", "1080.00", "34920.00"), texts(result, R.id.tv_awards, R.id.tv_month_salary, R.id.tv_tax, R.id.tv_after_tax))
    }

    @Test
    fun bonusRuleTakesTheGapBelow5000OffTheBonus() {
        assertEquals(listOf("5590.00", "54410.00"), texts(awardsResult("60000", "3000"), R.id.tv_tax, R.id.tv_after_tax))
        // 37000 / 12 would be taxed at 10%; less the 2000 gap it stays at 3%
        assertEquals("1050.00", text(awardsResult("37000", "3000"), R.id.tv_tax))
        // A 1 gap taxes 35999 × 3% = 1079.97; a gap of 4000 exceeds a bonus of 1000, so no tax is
        // due.
        assertEquals("1079.97", text(awardsResult("36000", "4999"), R.id.tv_tax))
        assertEquals("1080.00", text(awardsResult("36000", "5000"), R.id.tv_tax))
        assertEquals(listOf("0.00", "1000.00"), texts(awardsResult("1000", "1000"), R.id.tv_tax, R.id.tv_after_tax))
    }

    @Test
    fun taxRefusesEmptyZeroAndNonNumericAmounts() {
        val tax = start(TaxActivity::class.java)
        assertEquals("请输入税前工资！", toastOf(tax, R.id.bt_start_1))
        assertEquals("税前工资不能为0！", toastOf(tax, R.id.bt_start_1, R.id.et_salary to "0"))
        assertEquals("请输入年终奖！", toastOf(tax, R.id.bt_start_2))
        assertEquals("年终奖不能为0！", toastOf(tax, R.id.bt_start_2, R.id.et_awards to "0"))
        assertEquals("请输入当月工资！", toastOf(tax, R.id.bt_start_2, R.id.et_awards to "36000"))
        assertEquals("当月工资不能为0！", toastOf(tax, R.id.bt_start_2, R.id.et_month_salary to "0"))
        assertEquals("当月工资不能为0！", toastOf(tax, R.id.bt_start_2, R.id.et_month_salary to "."))
        assertEquals("年终奖不能为0！", toastOf(tax, R.id.bt_start_2, R.id.et_awards to "."))
        assertEquals("税前工资不能为0！", toastOf(tax, R.id.bt_start_1, R.id.et_salary to "."))
        assertNull(shadowOf(tax).nextStartedActivity)
    }

    @Test
    fun tabsSwitchByButtonAndSwipeAndTheInsuranceListFolds() {
        val tax = start(TaxActivity::class.java)
        val pager = tax.findViewById<ViewPager>(R.id.viewPager)
        fun selectedTab() = listOf(R.id.tax_btn_one, R.id.tax_btn_two).map { tax.findViewById<Button>(it) }.single {
            it.currentTextColor == tax.getColor(R.color.color333333) && it.compoundDrawables[3] != null
        }.id
        assertEquals(R.id.tax_btn_one, selectedTab())
        click(tax, R.id.tax_btn_two)
        assertEquals(1, pager.currentItem)
        assertEquals(R.id.tax_btn_two, selectedTab())
        click(tax, R.id.tax_btn_one)
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.tax_btn_one, selectedTab())
        pager.currentItem = 1
        idle()
        assertEquals(R.id.tax_btn_two, selectedTab())
        assertTrue(tax.findViewById<Button>(R.id.tax_btn_two).compoundDrawables[3].bounds.width() > 0)

        val list = tax.findViewById<View>(R.id.ll_pay_item)
        assertEquals(View.GONE, list.visibility)
        click(tax, R.id.rl_pay_item)
        assertEquals(View.VISIBLE, list.visibility)
        click(tax, R.id.rl_pay_item)
        assertEquals(View.GONE, list.visibility)
    }
}
