/*
 * Callback that starts ChoosePictureQTBaseActivity; ImportDialogAction hands it to
 * requestPermission.
 */
package com.wd.box.nishang.ui.wardrobe

import android.content.Intent

/**
 * 权限通过后，打开图片选择页面。
 */
internal class OpenImportPickerAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        // The fragment must still be attached here.
        fragment.startActivity(Intent(fragment.requireActivity(), ChoosePictureQTBaseActivity::class.java))
    }
}
