/*
 * Lists the stored wifi passwords and routes each row's buttons to their actions. initView builds
 * the adapter and wires the add button and the row child clicks. initData reloads the whole list
 * from PasswordDao. It runs again when a screen returns RESULT_OK for request 999, and when
 * deletePassword removes an entry. Every row action gets the clicked entry wrapped in a
 * Ref.ObjectRef.
 */
package com.wd.box.nishang.ui.password

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wd.box.nishang.R
import com.wd.box.nishang.common.password.PasswordDao
import com.wd.box.nishang.common.password.PasswordInfo
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.RxUtils
import com.wd.box.nishang.utils.StatusBarUtils
import kotlin.jvm.internal.Ref

/** WiFi密码: the stored entries; add, edit, copy and delete them. */
class WifiPasswordJZActivity : MXBJBaseActivity() {

    /**
     * Set in initView. initData and deletePassword use it, so initView must run before either of
     * them.
     */
    private lateinit var adapter: JZPasswordAdapter

    override fun setLayoutId() = R.layout.activity_wifi_password

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        RxUtils.setOnEventClick(findViewById<ImageView>(R.id.iv_add), AddPasswordOnEvent(this))
        adapter = JZPasswordAdapter(this)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_password)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setEmptyView(R.layout.jz_empty_password)
        adapter.setOnItemChildClickListener { _, view, position ->
            val passwordInfo = Ref.ObjectRef<PasswordInfo>().apply { element = adapter.data[position] }
            // The entry comes from adapter.data at click time, so it matches the list as last
            // loaded. View ids other than these four do nothing.
            when (view.id) {
                R.id.iv_password_delete -> DeletePasswordAction(this, passwordInfo)()
                R.id.iv_password_edit -> EditPasswordAction(this, passwordInfo)()
                R.id.tv_password_copy_n -> CopyWifiNameAction(this, passwordInfo)()
                R.id.tv_password_copy_p -> CopyPasswordAction(this, passwordInfo)()
            }
        }
    }

    override fun initData() {
        adapter.setList(PasswordDao.loadAll())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and a cancelled result keep the current list.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) initData()
    }

    companion object {
        /** the delete confirmed: removes the entry from the store and the list */
        fun deletePassword(activity: WifiPasswordJZActivity, info: PasswordInfo) {
            PasswordDao.delete(info)
            activity.initData()
        }
    }
}
