/*
 * Callback that starts ChoosePictureQTBaseActivity with a plain explicit intent carrying no
 * extras.
 */
package com.wd.box.nishang.ui.wardrobe

import android.content.Intent

/**
 * 打开图片选择页面。
 */
internal class OpenChoosePictureAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        // Same target and intent as OpenImportPickerAction.
        fragment.startActivity(Intent(fragment.requireActivity(), ChoosePictureQTBaseActivity::class.java))
    }
}
