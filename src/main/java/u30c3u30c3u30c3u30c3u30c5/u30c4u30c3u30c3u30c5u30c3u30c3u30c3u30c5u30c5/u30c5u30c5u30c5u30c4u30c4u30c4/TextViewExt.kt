package u30c3u30c3u30c3u30c3u30c5.u30c4u30c3u30c3u30c5u30c3u30c3u30c3u30c5u30c5.u30c5u30c5u30c5u30c4u30c4u30c4

import android.widget.TextView
import androidx.annotation.ColorRes
import org.jetbrains.anko.textColorResource

// The text colour from a colour resource.
fun TextView.ッヅッツツッッ(@ColorRes colorRes: Int) {
    textColorResource = colorRes
}
