/*
 * Extends the base screen with a ViewModel hook. super.onCreate runs setContentView, initView and
 * initData, and then startObserve runs.
 */
package com.wd.box.nishang.ui.base

import android.os.Bundle
import com.wd.box.nishang.vm.base.MXBJBaseViewModel

/**
 * A screen with a ViewModel: mViewModel comes from initVM on first use, startObserve runs after initData.
 */
abstract class MXBJBaseVMActivity<VM : MXBJBaseViewModel> : MXBJBaseActivity() {

    /**
     * Created by initVM on first access, which may already happen during initView or initData.
     */
    val mViewModel: VM by lazy { initVM() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
