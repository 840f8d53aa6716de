/*
 * Loads tabData(5) into the adapter, leaves only iv_wardrobe_xiezi visible among six header
 * images, then calls refreshWardrobe; all state lives in WardrobeFragment.
 */
package com.wd.box.nishang.ui.wardrobe

import android.view.View
import android.widget.ImageView
import com.wd.box.nishang.R

/**
 * 衣柜“只显示鞋子”按钮逻辑。
 */
internal class ShowShoesOnlyAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        // If adapter is null, this call is skipped, but the views below still change.
        fragment.adapter?.setList(fragment.tabData(5))

        // requireView throws if the fragment has no view; GONE also removes the image's layout
        // space.
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).visibility = View.VISIBLE
        // Runs after the list and image changes.
        fragment.refreshWardrobe()
    }
}
