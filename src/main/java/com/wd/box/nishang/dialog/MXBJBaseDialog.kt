/*
 * Shared dialog setup: every subclass gets a transparent, width-scaled window and an optional
 * enter animation before its own init runs.
 */
package com.wd.box.nishang.dialog

import android.animation.Animator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

/**
 * Base of the app's dialogs. The layout id is read in onCreate (subclasses may set it in their own init),
 * the window is setWidthScale() of the screen wide, then init() binds the views.
 */
abstract class MXBJBaseDialog(context: Context) : Dialog(context) {

    abstract val contentViewId: Int

    abstract fun init()

    open fun setWidthScale(): Float = 0.8f

    open fun setEnterAnim(): Any? = null

    open fun setExitAnim(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewId)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // With the default 0.8 on a 1080-pixel-wide screen the width is 864, and the height wraps
        // the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        (setEnterAnim() as? Animator)?.run { setTarget(window?.decorView); start() }
        init()
    }
}
