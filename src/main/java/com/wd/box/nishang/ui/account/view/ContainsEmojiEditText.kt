/*
 * Adds an input filter that walks each inserted text by code point and drops every code point
 * isEmoji matches.
 */
package com.wd.box.nishang.ui.account.view

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that refuses emoji: they are dropped from whatever is typed or pasted.
 */
class ContainsEmojiEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        // Appended to the existing filters, so filters from the layout, such as a length limit,
        // still apply.
        filters = filters + InputFilter { source, start, end, _, _, _ ->
            val kept = StringBuilder()
            var i = start
            while (i < end) {
                val cp = Character.codePointAt(source, i)
                if (!isEmoji(cp)) kept.appendCodePoint(cp)
                i += Character.charCount(cp)
            }
            // Returning null keeps the input unchanged; otherwise the shorter text replaces it.
            // For example, "a", U+1F600, "b" becomes "ab".
            if (kept.length == end - start) null else kept
        }
    }

    /**
     * Matches any code point above 0xFFFF, BMP symbols of type OTHER_SYMBOL, variation selectors,
     * the zero-width joiner and the combining keycap.
     */
    private fun isEmoji(cp: Int) = cp > 0xFFFF || Character.getType(cp) == Character.OTHER_SYMBOL.toInt() ||
            cp in 0xFE00..0xFE0F || cp == 0x200D || cp == 0x20E3
}
