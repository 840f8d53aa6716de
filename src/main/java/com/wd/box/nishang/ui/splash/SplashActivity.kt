/*
 * Gates entry on the user agreement. If AppConfig.agreedFlag is set, initData opens the main
 * screen at once. Otherwise it shows MXBJAgreementDialog, whose agree callback stores the flag,
 * starts Umeng and then opens the main screen.
 */
package com.wd.box.nishang.ui.splash

import android.content.Intent
import android.os.Bundle
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.R
import com.wd.box.nishang.app.MXBJMyApplication
import com.wd.box.nishang.ui.MainActivityMXBJ
import com.wd.box.nishang.ui.base.MXBJBaseActivity

/**
 * The launcher: asks for the user agreement until it is given, then opens the main screen.
 */
class SplashActivity : MXBJBaseActivity() {

    override fun setLayoutId() = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        if (AppConfig.agreedFlag) {
            openMain()
            return
        }
        MXBJAgreementDialog.show(this, object : MXBJAgreementDialog.AgreementListener {
            // The dialog stays open: the app is used only after agreeing.
            override fun onDisagree() {}

            override fun onAgree() {
                AppConfig.agreedFlag = true
                (application as MXBJMyApplication).initUmeng()
                openMain()
            }
        })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivityMXBJ::class.java))
        // Finishing removes the splash, so Back from the main screen does not return here.
        finish()
    }
}
