/*
 * Gives each tab fragment a fixed lifecycle order. The layout from setLayoutResId is inflated
 * without attaching it to the container. initView and initData then run in onViewCreated, when the
 * view already exists.
 */
package com.wd.box.nishang.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Base of the main screen's tabs: inflates setLayoutResId, then runs initView and initData once the view exists.
 */
abstract class MXBJBaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again each time the view is recreated, e.g. when the fragment returns from the back
        // stack.
        initView()
        initData()
    }

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()
}
