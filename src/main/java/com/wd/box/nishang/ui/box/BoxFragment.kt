/*
 * Builds a tools screen of nine image tiles, each of which opens its own activity. Every tile's
 * click handler passes a lambda to checkLogin, and only that lambda starts the destination
 * activity. initView and onResume share the "isFirst3" flag in SharedPrefs. initView sets it to
 * true and onResume clears it, so the banner is shown once on the first resume after each initView
 * run rather than on every resume.
 */
package com.wd.box.nishang.ui.box

import android.os.Build
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import appcore.common.support.tools.ext.checkLogin
import appcore.common.support.tools.ext.showBanner
import com.wd.box.nishang.util.SharedPrefs
import appcore.common.support.tools.helper.TopBarHelper
import appcore.common.support.tools.helper.ViewClicks
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.CFAccountActivity
import com.wd.box.nishang.ui.base.MXBJBaseFragment
import com.wd.box.nishang.ui.box.tax.TaxActivity
import com.wd.box.nishang.ui.countdown.CountdownActivity
import com.wd.box.nishang.ui.mine.SetingActivity
import com.wd.box.nishang.ui.password.WifiPasswordJZActivity
import com.wd.box.nishang.ui.solar.SolatTermActivity
import com.wd.box.nishang.ui.turntable.TurntableActivity
import org.jetbrains.anko.support.v4.startActivity

class BoxFragment : MXBJBaseFragment() {
    override fun setLayoutResId(): Int {
        // fragment_box must contain every id looked up in initView, because the non-null ImageView
        // declarations throw if findViewById returns null.
        return R.layout.fragment_box

    }

    override fun initView() {
        // This is written on every initView call, so recreating the view (not just the fragment)
        // makes the banner show again on the next resume.
        SharedPrefs.put("isFirst3", true)
        TopBarHelper.bindTopBar(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_box_top))
        val ivSetting: ImageView = requireView().findViewById(R.id.iv_setting)
        // All nine tiles repeat this block. To add one, copy it with a new view id and activity
        // type; the activity is started through checkLogin's lambda, never directly.
        ViewClicks.setOnClick(ivSetting, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<SetingActivity>()
                }
            }
        })
        val ivCountdown: ImageView = requireView().findViewById(R.id.iv_countdown)
        ViewClicks.setOnClick(ivCountdown, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<CountdownActivity>()
                }
            }
        })
        val ivAccount: ImageView = requireView().findViewById(R.id.iv_account)
        ViewClicks.setOnClick(ivAccount, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<CFAccountActivity>()
                }
            }
        })
        val ivSolar: ImageView = requireView().findViewById(R.id.iv_solar)
        ViewClicks.setOnClick(ivSolar, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<SolatTermActivity>()
                }
            }
        })
        val ivQthd: ImageView = requireView().findViewById(R.id.iv_qthd)
        ViewClicks.setOnClick(ivQthd, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<TurntableActivity>()
                }
            }
        })
        val ivWfmm: ImageView = requireView().findViewById(R.id.iv_wfmm)
        ViewClicks.setOnClick(ivWfmm, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<WifiPasswordJZActivity>()
                }
            }
        })
        val ivBmi: ImageView = requireView().findViewById(R.id.iv_bmi)
        ViewClicks.setOnClick(ivBmi, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    // BLBMICalculatorActivity has no import because it is resolved from this same
                    // package; BLCalSCActivity below is handled the same way.
                    startActivity<BLBMICalculatorActivity>()
                }
            }
        })
        val ivTax: ImageView = requireView().findViewById(R.id.iv_tax)
        ViewClicks.setOnClick(ivTax, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<TaxActivity>()
                }
            }
        })
        val ivSc: ImageView = requireView().findViewById(R.id.iv_sc)
        ViewClicks.setOnClick(ivSc, object : ViewClicks.OnEventClickListener {
            override fun onEventClick() {
                checkLogin(requireActivity()) {
                    startActivity<BLCalSCActivity>()
                }
            }
        })
    }

    /**
     * The body is empty, so initData contributes nothing to this screen's setup.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // "isFirst3" is set in initView and cleared here before the banner is shown
        if (SharedPrefs.getBoolean("isFirst3")) {
            // The flag is cleared before showBanner runs, so later resumes skip the banner even if
            // this call fails or throws.
            SharedPrefs.put("isFirst3", false)
            // requireView throws if the fragment has no view, so this relies on onResume running
            // while the view from initView is still attached. fl_container is the layout slot the
            // banner is placed into.
            showBanner(requireActivity(),requireView().findViewById<FrameLayout>(R.id.fl_container))
        }
    }
}
