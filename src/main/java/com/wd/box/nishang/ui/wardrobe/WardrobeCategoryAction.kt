/*
 * Callback for one wardrobe position that shows its sub-category, then marks it selected.
 */
package com.wd.box.nishang.ui.wardrobe

/**
 * 选择衣柜单个分类。
 */
internal class WardrobeCategoryAction(
    private val fragment: WardrobeFragment,
    private val position: Int,
) : () -> Unit {
    override fun invoke() {
        // An out-of-range position throws here.
        fragment.showSubCategory(fragment.wardrobeList[position].title)
        fragment.adapter?.setSelected(position)
    }
}
