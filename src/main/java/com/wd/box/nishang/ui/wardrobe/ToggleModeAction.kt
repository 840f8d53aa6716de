/*
 * Callback that delegates straight to the fragment's toggleWardrobeMode.
 */
package com.wd.box.nishang.ui.wardrobe

/**
 * 衣柜模式切换按钮逻辑。
 */
internal class ToggleModeAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.toggleWardrobeMode()
    }
}
