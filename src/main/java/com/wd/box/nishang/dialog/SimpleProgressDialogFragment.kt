/*
 * Shows a progress dialog whose message comes from a string resource the caller chooses. The
 * custom show stores the resource id and cancelability on the instance, then calls
 * DialogFragment.show with a fixed tag. onViewCreated later reads the stored id to fill tvMessage
 * and falls back to R.string.loading when none is set.
 */
package com.wd.box.nishang.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.wd.box.nishang.R

class SimpleProgressDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(): SimpleProgressDialogFragment {
            return SimpleProgressDialogFragment()
        }

    }

    /**
     * Kept in a plain field rather than in fragment arguments; when it is null, onViewCreated
     * shows R.string.loading.
     */
    private var messageResId: Int? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )
            : View? {
        // 加载布局
        return inflater.inflate(R.layout.fragment_progress_dialog_sup, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取传入的消息资源 ID
        val message = messageResId

        // 设置消息文本
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = getString(message ?: R.string.loading)
    }

    @Suppress("SameParameterValue")
    fun show(
        fragmentManager: FragmentManager,
        @StringRes messageResId: Int,
        isCancelable: Boolean = false
    ) {
        this.messageResId = messageResId
        this.isCancelable =isCancelable

        // Any exception from the framework show is printed and swallowed, so the caller is not
        // told that the dialog failed to appear.
        try {
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            // 处理异常情况
            e.printStackTrace()
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
