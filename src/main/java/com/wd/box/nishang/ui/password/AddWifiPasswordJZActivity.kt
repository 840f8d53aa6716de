/*
 * Fills in and saves a wifi password form. initData takes "password_id" from the intent. When
 * PasswordDao.find returns an entry, initData loads its type, name, password and remarks and sets
 * the edit title. save checks the fields and stores a PasswordInfo built with that same
 * passwordId. It then returns RESULT_OK, which makes the list screen reload.
 */
package com.wd.box.nishang.ui.password

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.wd.box.nishang.R
import com.wd.box.nishang.common.password.PasswordDao
import com.wd.box.nishang.common.password.PasswordInfo
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.utils.StatusBarUtils
import util.core.common.common.util.ToastUtils

/** The wifi password form: "password_id" -1 adds an entry, an entry's id edits it. */
class AddWifiPasswordJZActivity : MXBJBaseActivity() {

    /**
     * Type codes are positions in this array, so type 0 is rb_type_1 and type 3 is rb_type_4.
     * initData indexes the array with the stored type, and save maps the checked button back with
     * indexOf.
     */
    private val typeIds = intArrayOf(R.id.rb_type_1, R.id.rb_type_2, R.id.rb_type_3, R.id.rb_type_4)

    private var passwordId = -1

    override fun setLayoutId() = R.layout.activity_add_wifi_password

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.applyPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
    }

    override fun initData() {
        passwordId = intent.getIntExtra("password_id", -1)
        // A null result ends here and leaves the blank form with its layout title.
        val info = PasswordDao.find(passwordId) ?: return
        findViewById<TextView>(R.id.tv_title).text = "编辑WiFi密码"
        findViewById<RadioButton>(typeIds[info.type]).isChecked = true
        findViewById<EditText>(R.id.et_wifi_name).setText(info.wifiName)
        findViewById<EditText>(R.id.et_password).setText(info.password)
        findViewById<EditText>(R.id.et_remarks).setText(info.remarks)
    }

    private fun save() {
        val wifiName = findViewById<EditText>(R.id.et_wifi_name).text.toString().trim()
        // Only the name is trimmed, so the password is stored exactly as typed, surrounding spaces
        // included.
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (wifiName.isEmpty()) {
            ToastUtils.show("请输入WiFi名称")
            return
        }
        if (password.isEmpty()) {
            ToastUtils.show("请输入WiFi密码")
            return
        }
        val type = typeIds.indexOf(findViewById<RadioGroup>(R.id.rg_type).checkedRadioButtonId)
        val remarks = findViewById<EditText>(R.id.et_remarks).text.toString()
        PasswordDao.save(PasswordInfo(passwordId, type, wifiName, password, remarks))
        setResult(Activity.RESULT_OK)
        finish()
    }
}
