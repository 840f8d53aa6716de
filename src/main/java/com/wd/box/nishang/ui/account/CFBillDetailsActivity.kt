/*
 * Shows one bill entry from the locally stored ledger and lets the user edit or delete it. The
 * bill's fields arrive as intent extras in initView and are held in the activity's mutable
 * properties. refreshData copies those properties into the views, and setColor picks the header
 * color and the category icon. Editing opens CFAppendBillActivity with the same fields and request
 * code 100; onActivityResult then overwrites the properties from the returned bean and redraws.
 * Deleting walks the stored month, day and entry levels, subtracts the amount from the day and
 * month totals, removes the entry, and writes the whole list back to BillStorage.
 */
package com.wd.box.nishang.ui.account

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.bumptech.glide.Glide
import com.umeng.analytics.MobclickAgent
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.account.bean.CFLocalBillInfo
import com.wd.box.nishang.ui.account.bean.CFSingleBillBean
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import java.math.BigDecimal
import lib.app.core.common.ext.adjustViewPadding
import lib.app.core.common.ext.withLoginCheck
import lib.app.core.common.util.DebounceHelper
import lib.app.core.common.util.ToastHelper
import app.client.core.module.feature.dialog.DeleteBillDialog
import lib.base.core.common.module.bill.storage.BillStorage

class CFBillDetailsActivity : MXBJBaseActivity() {
    var remarks: String? = null
    /**
     * Matched against dailyBillDetail.id to find the day bucket that holds this bill. It is 0 when
     * the launch intent has no such extra.
     */
    var dailyBillId: Long = 0
    var billName: String? = null
    var billDate: String? = null
    /**
     * Matched against userAccountBook.id to find this single entry inside the day's
     * userAccountBooks.
     */
    var billId: Long = 0
    /**
     * Holds the type label "收入" or "支出". It is shown as text and also acts as a switch. Delete
     * reduces income totals only when it equals "收入", and setColor uses it for "礼金" and "其他".
     */
    var billTypeName: String = ""
    /**
     * Kept as a string so it can be shown exactly as received and parsed by BigDecimal on delete.
     * A non-numeric value makes the BigDecimal constructor throw NumberFormatException.
     */
    var billAmount: String = ""
    /**
     * Month key compared for equality with CFLocalBillInfo.date during delete. It stays empty
     * until set from the launch intent or from an edit result.
     */
    var chooseMonth: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (data != null) {
                    // 100 is the request code used when the editor is opened. The returned bean
                    // replaces every displayed field; dailyBillId and chooseMonth follow the bill
                    // when the edit moved it to another day or month.
                    val singleBillBean = data.getSerializableExtra("singleBillBean") as CFSingleBillBean
                    // A billType of 1 gives the income label. A null billType or any other value
                    // is treated as expense.
                    billTypeName = if (singleBillBean.billType != null && singleBillBean.billType == 1) {
                        "收入"
                    } else {
                        "支出"
                    }
                    billId = singleBillBean.id
                    billName = singleBillBean.billName
                    billAmount = singleBillBean.billAmount.toString()
                    billDate = singleBillBean.billDate
                    remarks = singleBillBean.remarks
                    // Keeps the current dailyBillId when the editor's result carries no such
                    // extra.
                    dailyBillId = data.getLongExtra("dailyBillId", dailyBillId)
                    // The first seven characters of the new date become the month key. A null
                    // billDate, or one shorter than seven characters, throws here.
                    chooseMonth = billDate!!.substring(0, 7)

                    refreshData()
                }
            }
        }

    }

    /**
     * Looks up each view by id on every call. It runs from initView and again after an edit
     * returns, so the layout must already be inflated. The !! on billName throws when the name is
     * null.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks
        setColor(billName!!, billTypeName)
    }


    fun setColor(billName: String, billTypeName: String) {
        // The defaults are color_2DBBE4 and the expense "其他" icon. They stay in effect for any
        // name that none of the branches below matches exactly.
        var colorId = R.color.color_2DBBE4
        var resId = R.mipmap.icon_expend_qt_selected

        // Matches exact category name strings. Each branch sets a header color and an icon, and
        // several categories share a color.
        when (billName) {
            "零食" -> {
                colorId = R.color.color_BD69DC
                resId = R.mipmap.icon_ls_selected
            }

            "餐饮" -> {
                colorId = R.color.color_FFA81E
                resId = R.mipmap.icon_cy_selected
            }

            "住房" -> {
                colorId = R.color.color_FD9036
                resId = R.mipmap.icon_zf_selected
            }

            "居家" -> {
                colorId = R.color.color_BD69DC
                resId = R.mipmap.icon_jj_selected
            }

            "礼物" -> {
                colorId = R.color.color_5A89E9
                resId = R.mipmap.icon_lw_selected
            }

            "服饰" -> {
                colorId = R.color.color_00D2D8
                resId = R.mipmap.icon_fs_selected
            }

            "美容" -> {
                colorId = R.color.color_FFA81E
                resId = R.mipmap.icon_mr_selected
            }

            "孩子" -> {
                colorId = R.color.color_2DBBE4
                resId = R.mipmap.icon_hz_selected
            }

            "兼职" -> {
                colorId = R.color.color_5A89E9
                resId = R.mipmap.icon_jianz_selected
            }

            "学习" -> {
                colorId = R.color.color_FD9036
                resId = R.mipmap.icon_xx_selected
            }

            "书籍" -> {
                colorId = R.color.color_F85D53
                resId = R.mipmap.icon_shuj_selected
            }

            "工资" -> {
                colorId = R.color.color_FFA81E
                resId = R.mipmap.icon_gz_selected
            }

            "快递" -> {
                colorId = R.color.color_FFA81E
                resId = R.mipmap.icon_kd_selected
            }

            "数码" -> {
                colorId = R.color.color_5A89E9
                resId = R.mipmap.icon_sm_selected
            }

            "通讯" -> {
                colorId = R.color.color_F75C90
                resId = R.mipmap.icon_tx_selected
            }

            "长辈" -> {
                colorId = R.color.color_F85D53
                resId = R.mipmap.icon_zb_selected
            }

            "办公" -> {
                colorId = R.color.color_F75C90
                resId = R.mipmap.icon_bg_selected
            }

            "汽车" -> {
                colorId = R.color.color_BD69DC
                resId = R.mipmap.icon_qc_selected
            }

            "交通" -> {
                colorId = R.color.color_00D2D8
                resId = R.mipmap.icon_jt_selected
            }

            "日用" -> {
                colorId = R.color.color_5A89E9
                resId = R.mipmap.icon_ry_selected
            }

            "水果" -> {
                colorId = R.color.color_FD9036
                resId = R.mipmap.icon_sg_selected
            }

            "蔬菜" -> {
                colorId = R.color.color_F85D53
                resId = R.mipmap.icon_sc_selected
            }

            "理财" -> {
                colorId = R.color.color_F75C90
                resId = R.mipmap.icon_lc_selected
            }

            "运动" -> {
                colorId = R.color.color_2DBBE4
                resId = R.mipmap.icon_yd_selected
            }

            "维修" -> {
                colorId = R.color.color_2DBBE4
                resId = R.mipmap.icon_wx_selected
            }

            "购物" -> {
                colorId = R.color.color_F75C90
                resId = R.mipmap.icon_gw_selected
            }

            "娱乐" -> {
                colorId = R.color.color_5A89E9
                resId = R.mipmap.icon_yl_selected
            }

            "旅行" -> {
                colorId = R.color.color_00D2D8
                resId = R.mipmap.icon_lx_selected
            }

            "烟酒" -> {
                colorId = R.color.color_FFA81E
                resId = R.mipmap.icon_yj_selected
            }

            "宠物" -> {
                colorId = R.color.color_00D2D8
                resId = R.mipmap.icon_cw_selected
            }

            "医疗" -> {
                colorId = R.color.color_2DBBE4
                resId = R.mipmap.icon_yil_selected
            }

            "社交" -> {
                colorId = R.color.color_F75C90
                resId = R.mipmap.icon_sj_selected
            }

            "礼金" -> {
                // "礼金" exists for both bill types, so the icon depends on billTypeName. Any label
                // other than "支出" gets the income icon.
                if (billTypeName == "支出") {
                    colorId = R.color.color_FFA81E
                    resId = R.mipmap.icon_expend_ljselected
                } else {
                    colorId = R.color.color_00D2D8
                    resId = R.mipmap.icon_income_lj_selected
                }

            }

            "亲友" -> {
                colorId = R.color.color_BD69DC
                resId = R.mipmap.icon_qy_selected
            }

            "捐赠" -> {
                colorId = R.color.color_F85D53
                resId = R.mipmap.icon_jz_selected
            }


            "其他" -> {
                // "其他" exists for both bill types and is split the same way as "礼金". Any label
                // other than "支出" gets the income variant.
                if (billTypeName == "支出") {
                    colorId = R.color.color_5A89E9
                    resId = R.mipmap.icon_expend_qt_selected
                } else {
                    colorId = R.color.color_F85D53
                    resId = R.mipmap.icon_income_qt_selected
                }
            }
        }


        // Glide loads the mipmap resource id chosen above into iv_type.
        Glide.with(this).load(resId).into(findViewById<ImageView>(R.id.iv_type))
        // The chosen color resource becomes the title bar's background.
        findViewById<RelativeLayout>(R.id.rl_title).setBackgroundResource(colorId)
    }


    override fun setLayoutId(): Int = R.layout.ac_bill_details

    override fun initView(savedInstanceState: Bundle?) {
        // Writes two persisted boolean flags as true each time this screen opens.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)

        MobclickAgent.onEvent(this, "billDetails")
        billId = intent.getLongExtra("billId", 0)
        // billTypeName and billAmount are unwrapped with !!, so launching without either extra
        // throws. The other string extras may be null.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        // chooseMonth is overwritten only when the extra is present. Otherwise it keeps its empty
        // default.
        if (intent.getStringExtra("chooseMonth")!=null){
            chooseMonth = intent.getStringExtra("chooseMonth")!!
        }

        // First render, using the values just read from the intent.
        refreshData()
    }


    override fun initData() {
        val rlBkContainer = findViewById<FrameLayout>(R.id.fl_billdetail_container)
        adjustViewPadding(this, rlBkContainer)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Edit taps pass through DebounceHelper and then withLoginCheck before the editor opens.
        // The editor intent carries every current field plus isAppend set to 2.
        DebounceHelper.setClickListener(findViewById<TextView>(R.id.tv_editor), object : DebounceHelper.OnEventClickListener {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@CFBillDetailsActivity, "editBill")
                withLoginCheck(this@CFBillDetailsActivity) {
                    val intent = Intent(this@CFBillDetailsActivity, CFAppendBillActivity::class.java)
                    intent.putExtra("isAppend",2)
                    intent.putExtra("billId",billId)
                    intent.putExtra("dailyBillId",dailyBillId)
                    intent.putExtra("billTypeName",billTypeName)
                    intent.putExtra("billName",billName)
                    intent.putExtra("billAmount",billAmount)
                    intent.putExtra("billDate",billDate)
                    intent.putExtra("remarks",remarks)
                    intent.putExtra("chooseMonth",chooseMonth)
                    // Request code 100 routes the editor's result to the matching branch in
                    // onActivityResult.
                    startActivityForResult(intent, 100)
                }
            }
        })

        // Delete also requires login. The stored data changes only when the dialog's delete
        // callback fires.
        DebounceHelper.setClickListener(findViewById<TextView>(R.id.tv_delete), object : DebounceHelper.OnEventClickListener {
            override fun onEventClick() {
                withLoginCheck(this@CFBillDetailsActivity) {
                    DeleteBillDialog(this@CFBillDetailsActivity).apply {

                        setDeleteClickListener(object : DeleteBillDialog.OnDeleteClickListener {
                            override fun delete() {
                                MobclickAgent.onEvent(this@CFBillDetailsActivity, "deleteBill")
                                // Reads the whole stored list under "billInfoList". When it is
                                // null, nothing is written and no toast is shown.
                                val list = BillStorage.getInstance().getList<CFLocalBillInfo>("billInfoList")
                                // Every loop level checks isSuccess, so only the first matching
                                // entry is removed and the remaining months and days are not
                                // touched.
                                var isSuccess = false
                                if (list != null) {
                                    for (localBillInfo in list) {

                                        //检索当前月日期
                                        if (chooseMonth == localBillInfo.date && !isSuccess) {
                                            // A month matched. Its jzHomeBillBean and
                                            // dailyBillDetailList are unwrapped with !!, so a
                                            // stored month missing either throws.
                                            val jzHomeBillBean = localBillInfo.jzHomeBillBean!!

                                            val dailyBillDetailList = jzHomeBillBean.dailyBillDetailList!!
                                            //检索当前日期的数据
                                            for (dailyBillDetail in dailyBillDetailList) {
                                                // The day matched. Its userAccountBooks list is
                                                // likewise required to be non-null.
                                                if (dailyBillDetail.id == dailyBillId && !isSuccess) {
                                                    val userAccountBooks = dailyBillDetail.userAccountBooks!!
                                                    //检索当前日期下的某一项账单
                                                    for (userAccountBook in userAccountBooks) {
                                                        if (userAccountBook.id == billId && !isSuccess) {
                                                            if (billTypeName == "收入") {
                                                                // Totals are stored as decimal strings and
                                                                // subtracted with BigDecimal, which gives exact
                                                                // decimal results. For example, a day income of
                                                                // "150.50" minus a bill of "20.25" becomes "130.25".
                                                                dailyBillDetail.incomeAmount =
                                                                    BigDecimal(dailyBillDetail.incomeAmount)
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        ).toString()
                                                                // The month's income total is reduced as well, so it
                                                                // stays consistent with the sum of its days.
                                                                jzHomeBillBean.totalIncomeAmount =
                                                                    BigDecimal(jzHomeBillBean.totalIncomeAmount)
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        ).toString()
                                                            } else {
                                                                // Any type label other than "收入" reduces the
                                                                // expenditure totals, both for the day and for the
                                                                // month.
                                                                dailyBillDetail.expenditureAmount =
                                                                    BigDecimal(dailyBillDetail.expenditureAmount)
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        ).toString()
                                                                jzHomeBillBean.totalExpenditureAmount =
                                                                    BigDecimal(jzHomeBillBean.totalExpenditureAmount)
                                                                        .subtract(
                                                                            BigDecimal(
                                                                                billAmount
                                                                            )
                                                                        ).toString()

                                                            }


                                                            // The entry is removed inside the for-each, and the
                                                            // break right after means the iterator is never
                                                            // advanced again. This avoids a
                                                            // ConcurrentModificationException.
                                                            userAccountBooks.remove(userAccountBook)
                                                            isSuccess = true
                                                            break
                                                        }
                                                    }
                                                    // Runs after the entry loop for the matched day. If
                                                    // the day has no entries left, the day itself is
                                                    // removed from the month. The break then stops
                                                    // iterating the list that was just modified.
                                                    if (userAccountBooks.size == 0) {
                                                        dailyBillDetailList.remove(dailyBillDetail)
                                                        break
                                                    }

                                                }
                                            }

                                        }
                                    }
                                    // The whole list is written back whether or not a match was
                                    // found.
                                    BillStorage.getInstance().putList("billInfoList", list)

                                    // The toast "删除成功" appears and the screen closes only when an
                                    // entry was actually removed. Otherwise the screen stays open
                                    // with no message.
                                    if (isSuccess) {
                                        ToastHelper.showToast("删除成功")
                                        finish()
                                    }
                                }
                            }
                        })
                        // The dialog is shown only after its delete listener has been attached.
                        show()
                    }
                }
            }
        })
    }

}
