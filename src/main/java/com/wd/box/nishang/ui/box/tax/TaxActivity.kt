/*
 * Collects input for two tax calculations on a two-page ViewPager and hands it to result screens.
 * initView inflates both pages and wires the two tab buttons and the pager listener so that only
 * the selected tab has dark text and an underline. Page one launches two pickers with request
 * codes; onActivityResult fills the rate fields from the location pick and stores sum and itemList
 * from the item pick. Both later feed the TaxBean. Each start button checks its inputs and toasts
 * on the first failure before launching its result activity.
 */
package com.wd.box.nishang.ui.box.tax

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

import com.wd.box.nishang.util.SharedPrefs
import lib.common.core.base.model.bean.tax.TaxBean
import lib.common.core.base.util.ClickHelper
import lib.common.core.base.util.StatusBarHelper
import lib.common.core.base.ext.bindTaxView
import lib.common.core.base.ext.runChecked
import lib.common.core.base.ext.trackEvent

class TaxActivity : MXBJBaseActivity() {
    private lateinit var tab01: View
    private lateinit var tab02: View
    /**
     * Underline shape drawn under the selected tab button. Its bounds are set once in initView,
     * because setCompoundDrawables draws only within bounds already set on the drawable.
     */
    private var drawable: Drawable? = null
    /**
     * Whether the pay-item section is expanded. Only the rl_pay_item click reads and flips it, so
     * false means the next click expands the section.
     */
    private var isShowItem = false

    /**
     * Nullable because the activity exists before initView inflates tab01. initView assigns these
     * from tab01, and onActivityResult writes into them.
     */
    private var tv_select_location: TextView? = null
    private var tv_select_item: TextView? = null

    /**
     * Rate fields come in personal/unit pairs per category. They are kept as properties because
     * the location pick overwrites all of them at once.
     */
    private var et_personal_pension: EditText? = null
    private var et_unit_pension: EditText? = null

    private var et_personal_treatment: EditText? = null
    private var et_unit_treatment: EditText? = null

    private var et_personal_unemployment: EditText? = null
    private var et_unit_unemployment: EditText? = null

    private var et_personal_injury: EditText? = null
    private var et_unit_injury: EditText? = null

    private var et_personal_fertility: EditText? = null
    private var et_unit_fertility: EditText? = null

    private var et_personal_provident_fund: EditText? = null
    private var et_unit_provident_fund: EditText? = null

    private var mAdapter: PagerAdapter? = null

    /**
     * Holds tab01 then tab02, so an index here equals the pager position and the tab button it
     * belongs to.
     */
    private val mViews: MutableList<View> = ArrayList()

    /**
     * Total from the item picker. It is nullable because it is read through data?, and the TaxBean
     * receives 0 in place of null.
     */
    private var sum: Int? = 0

    /**
     * Request codes that let onActivityResult tell the two pickers apart.
     */
    private val REQUEST_CODE_TAX_SELECT_CITY = 10000
    private val REQUEST_CODE_TAX_SELECT_ITEM = 10001

    /**
     * The last selection from the item picker. It is sent back to the picker when it reopens, so
     * earlier choices carry over.
     */
    private var itemList: List<SpecialItem>? = ArrayList()

    /**
     * Sets both tab buttons to grey text with no background. It leaves compound drawables alone,
     * so each caller afterwards darkens the chosen button and moves the underline itself.
     */
    private fun resetTabStyles() {
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_959595))
        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color_959595))
        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(0)
        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(0)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_tax
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves every field, sum and itemList
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_TAX_SELECT_CITY && resultCode == RESULT_OK) {
            val bean = data?.getSerializableExtra("CityBean") as CityBean
            // For ids below 8, the first two characters of the title are dropped. For example, a
            // title "abcde" shows "cde". Other ids show the full title.
            if (bean.id < 8) {
                tv_select_location?.run {
                    text = bean.title.substring(2, bean.title.length)
                }
            } else {
                tv_select_location?.run {
                    text = bean.title
                }
            }
            // Copies the bean's twelve rate strings into the matching fields, personal and unit
            // for each category. Anything the user typed there before is overwritten.
            et_personal_pension?.run {
                setText(bean.personalPension)
            }
            et_unit_pension?.run {
                setText(bean.unitPension)
            }
            et_personal_treatment?.run {
                setText(bean.personalTreatment)
            }
            et_unit_treatment?.run {
                setText(bean.unitTreatment)
            }
            et_personal_unemployment?.run {
                setText(bean.personalUnemployment)
            }
            et_unit_unemployment?.run {
                setText(bean.unitUnemployment)
            }
            et_personal_injury?.run {
                setText(bean.personalInjury)
            }
            et_unit_injury?.run {
                setText(bean.unitInjury)
            }
            et_personal_fertility?.run {
                setText(bean.personalFertility)
            }
            et_unit_fertility?.run {
                setText(bean.unitFertility)
            }
            et_personal_provident_fund?.run {
                setText(bean.personalProvidentFund)
            }
            et_unit_provident_fund?.run {
                setText(bean.unitProvidentFund)
            }
        } else if (requestCode == REQUEST_CODE_TAX_SELECT_ITEM && resultCode == RESULT_OK) {
            // count is used only in the label, while sum and itemList are kept for the next
            // launch. With count 3 and sum 2000, the label reads "3项(2000元)".
            val count = data?.getIntExtra("count", 0)
            sum = data?.getIntExtra("sum", 0)
            itemList = data?.getParcelableArrayListExtra("itemList")
            tv_select_item?.run {
                text = "${count}项(${sum}元)"
            }
        }
    }

    /**
     * Both flags are written as true on every pause. Nothing in this class reads them.
     */
    override fun onPause() {
        super.onPause()
        SharedPrefs.put("isFirst", true)
        SharedPrefs.put("isFirst3", true)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyTopPadding(this, rl_top)
        StatusBarHelper.setLightStatusBar(this, true)


        findViewById<TextView>(R.id.tv_title).text = "个税计算"

        findViewById<ImageView>(R.id.iv_back).run {
            setOnClickListener {
                finish()
            }
        }

        /**加载分页*/
        drawable = resources.getDrawable(R.drawable.shape_f16034, null)
        // Uses the drawable's minimum size as its bounds. Without bounds, setCompoundDrawables
        // would draw nothing.
        drawable?.run {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        // The starting look highlights tab one, which matches initData selecting page 0.
        findViewById<Button>(R.id.tax_btn_one).run {
            setTextColor(resources.getColor(R.color.color333333))
        }
        findViewById<Button>(R.id.tax_btn_one).run {
            setCompoundDrawables(null, null, null, drawable)
        }
        findViewById<Button>(R.id.tax_btn_two).run {
            setCompoundDrawables(null, null, null, null)
        }

        // The button restyles itself even though a page change also triggers onPageSelected.
        // Clicking the already selected tab changes no page and fires no callback, so this block
        // alone keeps the styling right in that case.
        findViewById<Button>(R.id.tax_btn_one).setOnClickListener {
            trackEvent {}
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
            resetTabStyles()
            findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color333333))
            findViewById<Button>(R.id.tax_btn_one).setCompoundDrawables(
                null, null, null, drawable
            )
            findViewById<Button>(R.id.tax_btn_two).setCompoundDrawables(
                null, null, null, null
            )
        }
        findViewById<Button>(R.id.tax_btn_two).setOnClickListener {
            trackEvent {}
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1)
            resetTabStyles()
            findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color333333))
            findViewById<Button>(R.id.tax_btn_one).setCompoundDrawables(
                null, null, null, null
            )
            findViewById<Button>(R.id.tax_btn_two).setCompoundDrawables(
                null, null, null, drawable
            )
        }


        // Both pages are inflated without a parent. The pager adapter attaches them to the
        // container later.
        val inflater = LayoutInflater.from(this@TaxActivity)
        tab01 = inflater.inflate(R.layout.layout_tax_one, null)
        tab02 = inflater.inflate(R.layout.layout_tax_two, null)

        tab01.findViewById<ViewGroup>(R.id.fl_container_1).apply {
            bindTaxView(this)
        }

        tab02.findViewById<ViewGroup>(R.id.fl_container_2).apply {
            bindTaxView(this)
        }

        // These lookups must run after tab01 is inflated. Only the picker labels and rate fields
        // are stored as properties; the toggle views stay local to the click listener.
        val ll_tax_one = tab01.findViewById<LinearLayout>(R.id.ll_tax_one)
        val rl_pay_item = tab01.findViewById<RelativeLayout>(R.id.rl_pay_item)
        val iv_arrow = tab01.findViewById<ImageView>(R.id.iv_arrow)
        val ll_pay_item = tab01.findViewById<LinearLayout>(R.id.ll_pay_item)
        tv_select_location = tab01.findViewById(R.id.tv_select_location)
        tv_select_item = tab01.findViewById(R.id.tv_select_item)
        et_personal_pension = tab01.findViewById(R.id.et_personal_pension)
        et_unit_pension = tab01.findViewById(R.id.et_unit_pension)
        et_personal_treatment = tab01.findViewById(R.id.et_personal_treatment)
        et_unit_treatment = tab01.findViewById(R.id.et_unit_treatment)
        et_personal_unemployment = tab01.findViewById(R.id.et_personal_unemployment)
        et_unit_unemployment = tab01.findViewById(R.id.et_unit_unemployment)
        et_personal_injury = tab01.findViewById(R.id.et_personal_injury)
        et_unit_injury = tab01.findViewById(R.id.et_unit_injury)
        et_personal_fertility = tab01.findViewById(R.id.et_personal_fertility)
        et_unit_fertility = tab01.findViewById(R.id.et_unit_fertility)
        et_personal_provident_fund = tab01.findViewById(R.id.et_personal_provident_fund)
        et_unit_provident_fund = tab01.findViewById(R.id.et_unit_provident_fund)

        // The arrow and visibility are set from the current flag before it flips. With false, the
        // first click shows the section with the up arrow and leaves the flag true.
        rl_pay_item.run {
            setOnClickListener {
                if (isShowItem) {
                    iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_down)
                    ll_pay_item.run {
                        visibility = View.GONE
                    }
                } else {
                    iv_arrow.setImageResource(R.mipmap.iv_arrow_gray_up)
                    ll_pay_item.run {
                        visibility = View.VISIBLE
                    }
                }
                isShowItem = !isShowItem
            }
        }
        // The !! relies on tab01's layout containing this id. The picker result comes back through
        // onActivityResult with REQUEST_CODE_TAX_SELECT_CITY.
        ClickHelper.onClick(tv_select_location!!, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                trackEvent {
                    startActivityForResult(
                        Intent(
                            this@TaxActivity,
                            SelectCityActivity::class.java
                        ), REQUEST_CODE_TAX_SELECT_CITY
                    )
                }
            }
        })
        // Passes the current itemList to the picker, whose result replaces itemList, sum and the
        // label text.
        ClickHelper.onClick(tv_select_item!!, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                trackEvent {
                    val intent = Intent(
                        this@TaxActivity, SelectItemActivity::class.java
                    )
                    intent.putParcelableArrayListExtra(
                        "itemList",
                        itemList as ArrayList<SpecialItem>
                    )
                    startActivityForResult(intent, REQUEST_CODE_TAX_SELECT_ITEM)
                }
            }
        })

        /**
         * 选项1
         * */
        val bt_start_1 = tab01.findViewById<View>(R.id.bt_start_1)
        ClickHelper.onClick(bt_start_1, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                // The salary is checked for empty text first and then for a positive value. Either
                // failure shows a toast and returns before anything is built.
                val salaryText = tab01.findViewById<EditText>(R.id.et_salary).text.toString()
                if (salaryText.length == 0) {
                    Toast.makeText(this@TaxActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                val salary = tab01.findViewById<EditText>(R.id.et_salary).text.toString().toDoubleOrNull() ?: 0.0
                // This rejects zero and negative salaries; an entry that is no number, such as a
                // lone dot, counts as zero. Only a positive amount reaches the result screen.
                if (salary <= 0) {
                    Toast.makeText(this@TaxActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The TaxBean receives the location label, the salary and rate texts exactly as
                // typed (not parsed), and sum. The argument order must match the TaxBean
                // constructor. Most rate fields are looked up again by id in tab01, so they are
                // the same views the properties hold.
                val taxBean = TaxBean(
                    tv_select_location?.text.toString(),
                    tab01.findViewById<EditText>(R.id.et_salary).text.toString(),
                    sum ?: 0,
                    et_personal_pension?.text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_pension).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_treatment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_treatment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_unemployment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_unemployment).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_injury).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_injury).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_fertility).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_fertility).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_personal_provident_fund).text.toString(),
                    tab01.findViewById<EditText>(R.id.et_unit_provident_fund).text.toString()
                )
                runChecked {
                    TaxSalaryResultActivity.start(this@TaxActivity, taxBean)
                }
            }
        })

        /**
         * 选项2
         * */
        val bt_start_2 = tab02.findViewById<View>(R.id.bt_start_2)
        ClickHelper.onClick(bt_start_2, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                val awardsText = tab02.findViewById<EditText>(R.id.et_awards).text.toString()
                // Each field is checked for emptiness before parsing, and the awards field is
                // checked before the monthly salary. The first failure shows its toast and stops;
                // an entry that is no number counts as zero.
                if (awardsText.length == 0) {
                    Toast.makeText(this@TaxActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                    return
                }
                val awards = tab02.findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0
                if (awards <= 0) {
                    Toast.makeText(this@TaxActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                val monthSalaryText = tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                if (monthSalaryText.length == 0) {
                    Toast.makeText(this@TaxActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                val monthSalary =
                    tab02.findViewById<EditText>(R.id.et_month_salary).text.toString().toDoubleOrNull() ?: 0.0
                if (monthSalary <= 0) {
                    Toast.makeText(this@TaxActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Both values go out as the raw text strings. The award text travels under the key
                // "preTaxIncome" and the monthly salary under "monthSalary".
                runChecked {
                    val intent = Intent(
                        this@TaxActivity,
                        TaxAwardsResultActivity::class.java
                    )
                    intent.putExtra(
                        "preTaxIncome",
                        tab02.findViewById<EditText>(R.id.et_awards).text.toString()
                    )
                    intent.putExtra(
                        "monthSalary",
                        tab02.findViewById<EditText>(R.id.et_month_salary).text.toString()
                    )
                    startActivity(intent)
                }
            }
        })

        // The order added here fixes page 0 as tab01 and page 1 as tab02, matching tax_btn_one and
        // tax_btn_two.
        mViews.add(tab01)
        mViews.add(tab02)
        /**Adapter*/
        mAdapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself, so an identity check is enough to
            // match a view to its key.
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun getCount(): Int {
                return mViews.size
            }

            // The pages stay in mViews for the activity's life. The adapter only adds them to and
            // removes them from the container, so typed text and stored field references survive a
            // page being destroyed.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                container.addView(mViews[position])
                return mViews[position]
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(mViews[position])
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = mAdapter
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Reads currentItem instead of position, which hold the same value once a page is
            // selected. Any value other than 0 or 1 would leave both buttons grey.
            override fun onPageSelected(position: Int) {
                val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
                resetTabStyles()
                if (currentItem == 0) {
                    findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color333333))
                    findViewById<Button>(R.id.tax_btn_one).setCompoundDrawables(
                        null, null, null, drawable
                    )
                    findViewById<Button>(R.id.tax_btn_two).setCompoundDrawables(
                        null, null, null, null
                    )
                } else if (currentItem == 1) {
                    findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color333333))
                    findViewById<Button>(R.id.tax_btn_one).run {
                        setCompoundDrawables(null, null, null, null)
                    }
                    findViewById<Button>(R.id.tax_btn_two).run {
                        setCompoundDrawables(null, null, null, drawable)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Selects page 0 at start. If the pager is already on page 0, nothing changes and no
     * page-change callback fires.
     */
    override fun initData() {
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
    }
}
