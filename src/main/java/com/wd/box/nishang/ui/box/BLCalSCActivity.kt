/*
 * Takes a height, checks it and shows a standard weight plus waist, chest, hip, thigh and calf
 * sizes derived from it. initView wires the back button, a unit picker, the calculate button and a
 * reset, and the calculate path ends in toShowData. The text of the unit label tv_height_unit is
 * the state these paths share: the picker and the reset write it, and toShowData compares it to
 * pick its formulas. onPause records two flags in SharedPrefs.
 */
package com.wd.box.nishang.ui.box

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

import com.wd.box.nishang.util.SharedPrefs
import app.clock.base.common.utils.NumberUtils
import toolkit.core.common.common.toolkit.ListenerHelper
import toolkit.core.common.common.toolkit.StatusBarUtil
import toolkit.core.common.common.ext.showAd
import toolkit.core.common.common.ext.withAd
import toolkit.core.common.common.ext.withAdCalc
import toolkit.core.common.common.widget.widget.SelectDialog

/**
 * 标准体重计算
 */
class BLCalSCActivity : MXBJBaseActivity() {

    /**
     * Every findViewById call below expects its id in this layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.ac_cal_sc
    }


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.setStatusBarDark(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Index 0 writes "cm" and index 1 writes "in" to tv_height_unit, and toShowData compares
        // against exactly these strings. Any other index leaves both labels unchanged.
        ListenerHelper.setOnEventClick(findViewById<RelativeLayout>(R.id.rl_select_unit), object : ListenerHelper.OnEventClickListener {
            override fun onEventClick() {
                withAd {
                    val mList = arrayListOf<String>("厘米", "英寸")
                    val dialog = SelectDialog(this@BLCalSCActivity, mList, "选择单位")
                    dialog.setOnSelectListener(object : SelectDialog.OnSelectListener {
                        override fun onSelect(index: Int) {
                            when(index){
                                0 -> {
                                    findViewById<TextView>(R.id.tv_height_unit).text = "cm"
                                    findViewById<TextView>(R.id.tv_select_unit).text = "厘米"
                                }
                                1 -> {
                                    findViewById<TextView>(R.id.tv_height_unit).text = "in"
                                    findViewById<TextView>(R.id.tv_select_unit).text = "英寸"
                                }
                            }
                        }

                    })
                    dialog.show()
                }
            }
        })

        // The checks run in order: empty text, then NumberUtils.isValidNumber, then the range
        // check. Each failure shows a toast and returns without showing results.
        findViewById<TextView>(R.id.bt_js).setOnClickListener {
            if (findViewById<EditText>(R.id.et_height).text.toString().isEmpty()) {
                Toast.makeText(this, "条件不足！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (!NumberUtils.isValidNumber(findViewById<EditText>(R.id.et_height).text.toString())) {
                Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_height).text.toString().toDouble() < 50 || findViewById<EditText>(R.id.et_height).text.toString().toDouble() > 250) {
                Toast.makeText(this, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The keyboard is hidden before withAdCalc runs the calculation that reveals the
            // result panel.
            toHideSoft()
            withAdCalc {
                toShowData()
            }
        }

        // Reset hides the results, clears the height and puts the label back to "cm", so the next
        // calculation uses the centimetre formulas.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            withAd {
                findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.GONE
                findViewById<EditText>(R.id.et_height).setText("")
                findViewById<TextView>(R.id.tv_height_unit).text = "cm"
                findViewById<TextView>(R.id.tv_select_unit).text = "厘米"
            }
        }
    }

    override fun initData() {
        // Ads are placed into fl_a_container once the views are set up.
        showAd(findViewById<FrameLayout>(R.id.fl_a_container))
    }

    /**
     * Re-reads the height text for every value, so it relies on the checks in the calculate
     * handler having passed. Each value is rounded to two decimals by String.format with the
     * default locale.
     */
    private fun toShowData() {

        findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.VISIBLE
        var standardWeight = ""
        var waist = ""
        var chest = ""
        var hip = ""
        var thigh = ""
        var calf = ""

        // The branch is chosen by the unit label's text. If it is neither "cm" nor "in", every
        // standardWeight stays empty and only the unit suffixes are shown.
        if (findViewById<TextView>(R.id.tv_height_unit).text == "cm") {
            // Example for 170 cm: (170 - 100) * 0.9 = 63.00 kg, waist 170 * 0.37 = 62.90 cm, thigh
            // 170 * 0.26 + 7.8 = 52.00 cm.
            standardWeight = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 100) * 0.9)
            waist = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.37)
            chest = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.53)
            hip = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.54)
            thigh = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.26 + 7.8)
            calf = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.18)
        } else if (findViewById<TextView>(R.id.tv_height_unit).text == "in") {
            // Inches are first converted to centimetres (times 2.54), and then the same formulas
            // as the cm branch are used. For example, 70 in gives 177.8 cm, weight (177.8 - 100) *
            // 0.9 = 70.02 kg and waist 177.8 * 0.37 = 65.79 cm.
            standardWeight = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 - 100) * 0.9)
            waist = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54) * 0.37)
            chest = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54) * 0.53)
            hip = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54) * 0.54)
            thigh = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54) * 0.26 + 7.8)
            calf = String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54) * 0.18)
        }

        // The suffixes are fixed: kg for the weight and cm for every body size, even when the
        // input was in inches.
        findViewById<TextView>(R.id.tv_bz_weight).text = standardWeight + "kg"

        findViewById<TextView>(R.id.tv_bz_yw).text = waist + "cm"

        findViewById<TextView>(R.id.tv_bz_xw).text = chest + "cm"

        findViewById<TextView>(R.id.tv_bz_tw).text = hip + "cm"
        findViewById<TextView>(R.id.tv_bz_dt).text = thigh + "cm"

        findViewById<TextView>(R.id.tv_bz_xt).text = calf + "cm"
    }


    /**
     * Hides the soft keyboard using the decor view's window token with no flags. The !! throws if
     * the input method service lookup returns null.
     */
    private fun toHideSoft() {
        val v = window.peekDecorView()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        imm!!.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Both flags are written as true every time this screen pauses, not only the first time.
     */
    override fun onPause() {
        super.onPause()
        SharedPrefs.put("isFirst", true)
        SharedPrefs.put("isFirst3", true)
    }

}
