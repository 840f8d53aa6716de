/*
 * Takes a height in centimetres and a weight, checks them, and shows a BMI with a category, a
 * level label and a remark. initView wires the back, reset and calculate buttons. Calculate checks
 * for empty fields, then numeric text, then height 50–300 and weight 0–300, before hiding the
 * keyboard and passing toShowData to showResult. toShowData reads the text fields again, so they
 * must still hold the checked values when that block runs. onPause sets two boolean flags in
 * SharedPrefs each time the screen pauses.
 */
package com.wd.box.nishang.ui.box

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import java.math.BigDecimal
import com.wd.box.nishang.util.SharedPrefs
import app.clock.base.common.utils.NumberUtils
import app.common.base.lib.util.ClickUtils
import app.common.base.lib.util.StatusBarUtils
import app.common.base.lib.ext.confirm
import app.common.base.lib.ext.loadAd
import app.common.base.lib.ext.showResult
import kotlinx.android.synthetic.main.activity_bmi.*

class BLBMICalculatorActivity : MXBJBaseActivity() {

    override fun initData() {
        StatusBarUtils.fitTopView(this, rl_top)
        StatusBarUtils.setStatusBarMode(this, true)
    }

    override fun initView(savedInstanceState: Bundle?) {

        loadAd(this, fl_a_container)

        iv_back.setOnClickListener { finish() }

        ClickUtils.setOnEventClick(tv_reset, object : ClickUtils.EventClickListener {
            override fun onEventClick() {
                // Hiding the result and clearing both fields happen only inside the block handed
                // to confirm.
                confirm(this@BLBMICalculatorActivity) {
                    con_result.visibility = View.GONE
                    et_height.setText("")
                    et_weight.setText("")
                }
            }
        })

        ClickUtils.setOnEventClick(bt_js, object : ClickUtils.EventClickListener {
            override fun onEventClick() {
                //开始计算
                if (et_height.text.toString().isEmpty() || et_weight.text.toString().isEmpty()) {
                    Toast.makeText(this@BLBMICalculatorActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                } else {
                    if (NumberUtils.isNumeric(et_height.text.toString()) && NumberUtils.isNumeric(et_weight.text.toString())) {
                        // Height is compared in centimetres with inclusive bounds, so 50 and 300
                        // pass and 49.9 is rejected.
                        if (et_height.text.toString().toDouble() < 50 || et_height.text.toString()
                                .toDouble() > 300
                        ) {
                            Toast.makeText(this@BLBMICalculatorActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                        } else {
                            // Both 0 and 300 pass this weight check.
                            if (et_weight.text.toString()
                                    .toDouble() < 0 || et_weight.text.toString().toDouble() > 300
                            ) {
                                Toast.makeText(this@BLBMICalculatorActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                            } else {
                                toHideSoft()
                                showResult(this@BLBMICalculatorActivity) {
                                    toShowData()
                                }
                            }
                        }
                    } else {
                        Toast.makeText(this@BLBMICalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    override fun setLayoutId(): Int = R.layout.activity_bmi

    // Hides the soft keyboard using the decor view's window token, with flags 0.
    private fun toHideSoft() {
        val view: View = window.peekDecorView()
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onPause() {
        super.onPause()
        SharedPrefs.put("isFirst",true)
        SharedPrefs.put("isFirst3",true)
    }

    //显示结果
    private fun toShowData() {
        con_result.visibility = View.VISIBLE
        //体重BMI=体重（公斤）/身高（米）^2
        val heightSquared = BigDecimal(et_height.text.toString().toDouble()/100) * BigDecimal(et_height.text.toString().toDouble()/100)
        // Rounds to two decimals, half up: weight 65 over 2.89 gives 22.49.
        val bmi = et_weight.text.toString().toBigDecimal().divide(heightSquared,2, BigDecimal.ROUND_HALF_UP)
        tv_bmi_value.text = bmi.toString()

        // Standard weight is (height − 100) × 0.9, formatted to two decimals: 170 gives 63.00.
        tv_bz_weight.text =String.format("%.2f", ((et_height.text.toString().toDouble() - 100) * 0.9))

        // The bounds are strict: 22.49 lands in the second branch, while exactly 23.00 falls to
        // the third.
        if(bmi.toDouble()<18.5){
            tv_zk.text = "偏瘦"
            tv_jb.text =  "低"
            tv_hs.text = "你的体型适合当模特"
        }else if (bmi.toDouble() < 23.0){
            tv_zk.text = "正常"
            tv_jb.text =  "低"
            tv_hs.text = "哇，你的体型好标准"
        }else if (bmi.toDouble() < 30.0){
            tv_zk.text = "过重"
            tv_jb.text =  "略高"
            tv_hs.text = "您的体型在大唐是标准身材哦"
        }else {
            tv_zk.text = "肥胖"
            tv_jb.text =  "高"
            tv_hs.text = "额～自己开心就好！o(π--π)o"
        }
    }
}
