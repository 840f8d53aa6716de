/*
 * Subclasses supply the layout id and two init hooks. onCreate calls the hooks after
 * setContentView, so views can be found in initView. The loading dialog is held in a single field:
 * showLoading puts a new dialog there on the main thread, and hideLoading clears it.
 */
package com.wd.box.nishang.ui.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.wd.box.nishang.dialog.SimpleProgressDialogFragment

/**
 * Base of every screen: onCreate sets the layout, then runs initView and initData in that order.
 */
abstract class MXBJBaseActivity : AppCompatActivity() {

    /**
     * Holds at most one loading dialog; it is null when none has been shown or after hideLoading
     * has run.
     */
    private var loadingDialog: SimpleProgressDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    /**
     * Because of runOnUiThread, callers on any thread may show the dialog.
     */
    fun showLoading(@StringRes resId: Int) = runOnUiThread {
        hideLoading()
        loadingDialog = SimpleProgressDialogFragment.newInstance().also { it.show(supportFragmentManager, resId) }
    }

    // May be called from a background thread, so the dismissal is posted to the main thread.
    fun hideLoading() {
        Handler(Looper.getMainLooper()).post {
            loadingDialog?.dismissAllowingStateLoss()
            loadingDialog = null
        }
    }
}
