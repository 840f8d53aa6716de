/*
 * Holds the wheel's listener contract. A WheelSurfView user implements OnRotateListener to receive
 * section taps, the stop position with its text, centre-button taps and animator updates.
 */
package com.wd.box.nishang.decision.data

import android.animation.ValueAnimator
import android.widget.ImageView

interface RotateCallback {

    /** Events of WheelSurfView. */
    interface OnRotateListener {
        /** A section (1..n) was tapped. */
        fun rotateEdit(position: Int)

        /** The wheel stopped on the section position (1..n) showing des. */
        fun onRotateEnd(position: Int, des: String)

        /** The centre button was tapped. */
        fun onRotateCancel(view: ImageView?)

        fun onAnimationUpdate(animation: ValueAnimator?)
    }
}
