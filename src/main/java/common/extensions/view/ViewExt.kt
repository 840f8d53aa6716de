package common.extensions.view

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.textColorResource

fun TextView.setTextColorRes(@ColorRes id: Int) { textColorResource = id }

fun View.setBackgroundColorRes(@ColorRes id: Int) { backgroundColorResource = id }
