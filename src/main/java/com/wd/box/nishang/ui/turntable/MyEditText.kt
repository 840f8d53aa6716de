/*
 * Makes getText non-null for Kotlin callers.
 */
package com.wd.box.nishang.ui.turntable

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The input box of the turntable dialogs; its text is never null (empty before any is set). */
class MyEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    /**
     * The fallback is a fresh builder that is not attached to the view, so writing into it changes
     * nothing on screen.
     */
    override fun getText(): Editable = super.getText() ?: SpannableStringBuilder()
}
