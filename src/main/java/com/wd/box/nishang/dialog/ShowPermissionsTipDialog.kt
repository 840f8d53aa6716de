/*
 * Shows a permission tip dialog at 80% width with no enter or exit animations. init casts the
 * context to an Activity and passes it, the fy_perr container and 1 to setupPermissionLayout. It
 * also wires two buttons: bt_setting notifies the optional listener and then dismisses, while
 * tv_cancle only dismisses. setPermisstip replaces the tv_permission_content text with a camera,
 * storage or location explanation.
 */
package com.wd.box.nishang.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.wd.box.nishang.R

import common.base.ui.util.permission.setupPermissionLayout

class ShowPermissionsTipDialog(context: Context) : MXBJBaseDialog(context) {
    var listener: OnSelectQuitListener? = null
    private var mContext: Context? = context
    override val contentViewId: Int
        get() = R.layout.dialog_permission_tip_show

    override fun init() {
        // The constructor context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        val activity = mContext as Activity

        // 设置布局参数
        val frameLayoutFy = findViewById<FrameLayout>(R.id.fy_perr)

        setupPermissionLayout(activity, frameLayoutFy!!, 1)
        findViewById<TextView>(R.id.bt_setting)!!
            .setOnClickListener(View.OnClickListener { v: View? ->
                if (listener != null)
                    // The listener is notified first, and the dialog is then dismissed whether or
                    // not a listener was set.
                    listener!!.onSelectQuit()
                dismiss()
            })
        findViewById<TextView>(R.id.tv_cancle)!!
            .setOnClickListener(View.OnClickListener { v: View? -> dismiss() })
    }

    override fun setEnterAnim(): Void? {
        return null
    }

    override fun setExitAnim(): Void? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener?) {
        this.listener = listener
    }

    //region 添加权限提示语
    fun setPermisstip(type: Int) {
        // Types 1, 2 and 3 pick the camera, storage and location text; any other value leaves the
        // content text unchanged, as does a null view.
        when (type) {
            1 -> {
                val cameraPermission = findViewById<TextView>(R.id.tv_permission_content)
                if (cameraPermission != null)
                    cameraPermission.text = "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }

            2 -> {
                val storagePermission = findViewById<TextView>(R.id.tv_permission_content)
                if (storagePermission != null)
                    storagePermission.text = "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            }

            3 -> {
                val locationPermission = findViewById<TextView>(R.id.tv_permission_content)
                if (locationPermission != null)
                    locationPermission.text = "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"

            }
        }
    }

    interface OnSelectQuitListener {
        fun onSelectQuit()
    }
}
