/*
 * Selects tab 0: the adapter gets fragment.tabData(0), only iv_wardrobe_shangyi among the six
 * marker images stays visible, and refreshWardrobe runs last.
 */
package com.wd.box.nishang.ui.wardrobe

import android.view.View
import android.widget.ImageView
import com.wd.box.nishang.R

class ShowTopsOnlyAction(

    private val fragment: WardrobeFragment
) : () -> Unit {
    override fun invoke() {
        // The index passed to tabData matches the one visible image below; keep the two paired
        // when changing either.
        fragment.adapter?.setList(fragment.tabData(0))
        // Each image is looked up again through requireView, which fails if the fragment's view
        // has been destroyed.
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility = View.VISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).visibility = View.GONE
        fragment.refreshWardrobe()
    }
}
