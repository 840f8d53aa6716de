/*
 * Callback that sends the import button through the activity's requestPermission, passing an
 * OpenImportPickerAction for this fragment.
 */
package com.wd.box.nishang.ui.wardrobe

import app.common.base.base.permission.requestPermission

/**
 * 导入弹窗中的“导入”按钮逻辑，点击时先检查权限。
 */
internal class ImportDialogAction(
    private val fragment: WardrobeFragment,
) : () -> Unit {
    override fun invoke() {
        // Throws if the fragment is not attached.
        fragment.requireActivity().requestPermission(OpenImportPickerAction(fragment))
    }
}
