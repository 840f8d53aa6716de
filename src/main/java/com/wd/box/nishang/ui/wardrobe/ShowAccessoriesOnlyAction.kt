/*
 * Switches the wardrobe to tab 4. It loads that tab's data into the fragment's adapter, leaves
 * only the peishi indicator visible, then calls refreshWardrobe.
 */
package com.wd.box.nishang.ui.wardrobe

import android.view.View
import android.widget.ImageView
import com.wd.box.nishang.R

/**
 * Handler for tab index 4; only the peishi indicator ends up visible.
 */
class ShowAccessoriesOnlyAction(

    private val fragment: WardrobeFragment
) : () -> Unit {
    override fun invoke() {
        // A null adapter skips only this call; indicators and refresh still run.
        fragment.adapter?.setList(fragment.tabData(4))
        // All six indicators are set each time, so coming from any tab leaves exactly one visible.
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_shangyi).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiazhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_taozhuang).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_waitao).visibility = View.GONE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_peishi).visibility = View.VISIBLE
        fragment.requireView().findViewById<ImageView>(R.id.iv_wardrobe_xiezi).visibility = View.GONE
        // Runs last, after the list and the indicators are updated.
        fragment.refreshWardrobe()
    }
}
