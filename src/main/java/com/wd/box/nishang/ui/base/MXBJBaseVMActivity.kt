package com.wd.box.nishang.ui.base

import android.os.Bundle
import com.wd.box.nishang.vm.base.MXBJBaseViewModel

/**
 * A screen with a ViewModel: mViewModel is ready before initView, startObserve runs after initData.
 */
abstract class MXBJBaseVMActivity<VM : MXBJBaseViewModel> : MXBJBaseActivity() {

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }

    abstract fun initVM(): VM

    abstract fun startObserve()
}
