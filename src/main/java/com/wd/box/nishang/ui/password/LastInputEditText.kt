/*
 * Keeps a plain cursor pinned to the end of the text.
 */
package com.wd.box.nishang.ui.password

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An EditText whose cursor stays after the last character. */
class LastInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: 0
        // Ranges are kept as they are. setSelection re-enters here with both ends at length and
        // stops. Example: with length 5, a tap at 2 moves the cursor to 5.
        if (selStart == selEnd && selStart != length) setSelection(length)
    }
}
