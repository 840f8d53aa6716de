/*
 * Callback that starts TakeCamWMActivity with the boolean extra isTake set to true;
 * CaptureDialogAction hands it to requestPermission.
 */
package com.wd.box.nishang.ui.wardrobe

import android.content.Intent

/**
 * 权限通过后，打开拍照页面。
 */
internal class OpenTakePhotoAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(fragment.requireActivity(), TakeCamWMActivity::class.java).apply {
            // The receiving activity must read this exact key.
            putExtra("isTake", true)
        }
        fragment.startActivity(intent)
    }
}
