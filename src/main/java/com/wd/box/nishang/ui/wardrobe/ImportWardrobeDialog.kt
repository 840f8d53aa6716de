/*
 * Offers two ways to add clothing, by photo or from the album. Each choice closes the dialog and
 * then runs its callback.
 */
package com.wd.box.nishang.ui.wardrobe

import android.app.Activity
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.dialog.MXBJBaseDialog

/**
 * 添加衣服: 拍照 or 导入 from the album.
 */
class ImportWardrobeDialog(
    activity: Activity,
    private val onImport: () -> Unit,
    private val onCapture: () -> Unit
) : MXBJBaseDialog(activity) {
    override val contentViewId: Int = R.layout.dialog_wardrobe_import

    override fun init() {
        findViewById<TextView>(R.id.tv_wardrobe_import_take).setOnClickListener {
            // Dismissing first means the callback always runs with the dialog already closed,
            // whatever it opens next.
            dismiss()
            onCapture()
        }
        findViewById<TextView>(R.id.tv_wardrobe_import_choose).setOnClickListener {
            dismiss()
            onImport()
        }
        findViewById<TextView>(R.id.tv_wardrobe_import_cancel).setOnClickListener { dismiss() }
    }
}
