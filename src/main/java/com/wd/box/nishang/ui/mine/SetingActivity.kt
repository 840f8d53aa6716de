/*
 * Builds the settings screen: each row's click is routed through runAction to a toggle, a dialog
 * or another screen. The push switch writes its new state to SpUtils and PlateMmkvUtils, then
 * updatePush re-reads SpUtils to redraw the icon. Confirming account unregistration shows a toast
 * and schedules mExitTask, which clears login and preference state and closes every activity. The
 * companion object gives code outside the class access to the private dialogs, the exit handler,
 * the exit task and updatePush.
 */
package com.wd.box.nishang.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.wd.box.nishang.R
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.ext.initRootLayout
import com.wd.box.nishang.ext.launchActivity
import com.wd.box.nishang.ext.runAction
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.helper.account.AccountCleaner
import com.wd.box.nishang.ui.mine.dialog.DeleteDialogShuMXBJ
import com.wd.box.nishang.ui.mine.dialog.DeleteUserDialogShuMXBJ
import com.wd.box.nishang.ui.mine.dialog.NewVersionDialogQY
import com.wd.box.nishang.utils.AppVersionUtils
import com.wd.box.nishang.utils.ClickHelper
import com.wd.box.nishang.utils.SpUtils
import com.wd.box.nishang.utils.TitleBarHelper
import framework.core.base.common.ui.dialog.logout.LogoutDialog
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置
 */
@Suppress("DEPRECATION", "EXPERIMENTAL_API_USAGE")
class SetingActivity : MXBJBaseActivity() {
    //************************************************
    private val mHandler: Handler =
        Handler(Looper.getMainLooper())
    // Holds only the delayed exit task in the shown code; logout and the companion accessors share
    // it with outside callers.
    private var mExitHandler: Handler = Handler(Looper.getMainLooper())

    /**退出*/
    private val mExitTask = Runnable {
        // Each confirm posts another copy of this task, so the first run drops any copies still
        // pending on mExitHandler before logging out.
        mExitHandler.removeCallbacksAndMessages(null)
        // State is reset in this order: login flag off, push and hide preferences off, then
        // AccountCleaner. popAllActivity comes last, so every screen closes only after the account
        // state is already cleared.
        AppConfig.setLogin(false)
        SpUtils.put("isPush", false)
        SpUtils.put("person_hide", false)
        AccountCleaner.clear()
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }
    // Each dialog is built on first use and cached in these fields. deleteUserDialog is read and
    // written only through the companion accessors.
    private var unRegistAccountDialog: DeleteDialogShuMXBJ? = null
    private var unRegistAccountDialogTwo: DeleteDialogShuMXBJ? = null
    private var deleteUserDialog: DeleteUserDialogShuMXBJ? = null
    //************************************************
    override fun setLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initView(savedInstanceState: Bundle?) {
        initRootLayout(fy_setting)
        // Written as true every time this screen's view is set up.
        SpUtils.put("isRcNatice", true)
        TitleBarHelper.adjustTitleBar(this, rl_pro_top)
        tv_version.text = "V " + AppVersionUtils.getVersionName()
        // Draws the switch from the stored value before any click handler is attached.
        updatePush()
        // 推送开关
        iv_check.setOnClickListener {
            runAction(this) {
                // The current selection decides the new value, which goes to both stores: a
                // boolean in SpUtils and a 0/1 int in MMKV. For example, a selected switch writes
                // isPush=false and IsNotification=0, and updatePush then unselects it and shows
                // the "no" icon.
                if (iv_check.isSelected) {
                    SpUtils.put("isPush", false)
                    PlateMmkvUtils.set("IsNotification", 0)
                } else {
                    SpUtils.put("isPush", true)
                    PlateMmkvUtils.set("IsNotification", 1)
                }
                // The icon is redrawn from SpUtils rather than toggled locally, so the switch
                // always matches what was saved.
                updatePush()
            }
        }
        ClickHelper.setOnEventClick(ll_beian, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    OpenIcpRecordAction(this@SetingActivity)()
                }
            }
        })

        ClickHelper.setOnEventClick(rl_update1, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    // The dialog is built once and reused on later clicks; its callback finishes
                    // this activity.
                    if (versionDialog == null) {
                        versionDialog = NewVersionDialogQY(this@SetingActivity) {
                            finish()
                        }
                    }
                    versionDialog!!.show()
                }
            }
        })

        ClickHelper.setOnEventClick(rl_invite1, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    launchActivity(
                        this@SetingActivity,
                        InviteActivity::class.java,
                        null,
                        false
                    )
                }
            }
        })
        ClickHelper.setOnEventClick(rl_gywm, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    launchActivity(
                        this@SetingActivity,
                        AboutActivity::class.java,
                        null
                    )
                }
            }
        })
        ClickHelper.setOnEventClick(rl_yjfk, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    launchActivity(
                        this@SetingActivity,
                        FeedbackActivityShuMXBJ::class.java,
                        Bundle().apply { putString("title", "意见反馈") }
                    )
                }
            }
        })
        ClickHelper.setOnEventClick(rl_ys, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    // nishangWang() picks which of the two agreement screens opens.
                    if (nishangWang()) {
                        launchActivity(
                            this@SetingActivity,
                            acUserXieYi2::class.java,
                            null
                        )
                    } else {
                        launchActivity(
                            this@SetingActivity,
                            acUserXieYi::class.java,
                            null
                        )
                    }
                }
            }
        })
        ClickHelper.setOnEventClick(rl_sdk, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    launchActivity(
                        this@SetingActivity,
                        acSDKPersonList::class.java,
                        null
                    )
                }
            }
        })
        ClickHelper.setOnEventClick(rl_detailed, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    // The page address is built from the channel value returned by
                    // ChannelUtils.getQuDao(), so each channel opens its own page.
                    val bundle = Bundle()
                    bundle.putString("url", "https://docs.example/privacy_${ChannelUtils.getQuDao()}.html")
                    bundle.putString("title","儿童个人信息保护规则说明")
                    launchActivity(this@SetingActivity, acShuaNewsWeb::class.java, bundle)
                }
            }
        })
        ClickHelper.setOnEventClick(rl_logout, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    // Logout and account deletion are handed to action objects, which take this
                    // activity and run through their invoke operator.
                    LogoutAction(this@SetingActivity)()
                }
            }
        })
        ClickHelper.setOnEventClick(rl_account_unregist, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    showUnRegistAccoutTwo()
                }
            }
        })
        ClickHelper.setOnEventClick(rl_delete_user, object : ClickHelper.Listener() {
            override fun onEventClick() {
                runAction(this@SetingActivity) {
                    DeleteAccountAction(this@SetingActivity)()
                }
            }
        })
    }

    override fun initData() {
        // 返回
        iv_pro_back.setOnClickListener { finish() }
    }

    /**检查是否推送*/
    private fun updatePush() {
        // The stored boolean is the single source of truth; both the selection state and the icon
        // are derived from it.
        iv_check.isSelected = SpUtils.getBoolean("isPush")
        if (iv_check.isSelected) {
            iv_check.setImageResource(R.mipmap.iv_switch_yes)
        } else {
            iv_check.setImageResource(R.mipmap.iv_switch_no)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only mHandler is cleared here; mExitHandler is left untouched.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        // Both MMKV flags are set to true each time this screen stops, including when it goes to
        // the background.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)
    }

    // The dialog is created with argument 1 only on the first call. The confirm listener is set
    // again on every call, replacing the previous one, so one listener is active at a time.
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialog == null) {
            unRegistAccountDialog = DeleteDialogShuMXBJ(this, 1)
        }
        unRegistAccountDialog!!.setOnConfirmListener(object : DeleteDialogShuMXBJ.OnConfirmListener {
            override fun onConfirm() {
                Toast.makeText(this@SetingActivity, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // The 3000 ms delay matches the three seconds promised in the toast. The task is
                // posted to mExitHandler, not mHandler, so clearing mHandler in onDestroy does not
                // cancel it.
                mExitHandler.postDelayed(mExitTask, 3000L)
            }
        })
        // The exit is scheduled only after confirmation; closing the dialog without confirming
        // leaves the session as it was.
        unRegistAccountDialog!!.show()
    }

    private var versionDialog: NewVersionDialogQY? = null

    private var logoutDialog: LogoutDialog? = null

    // Runs the exit task straight away on the calling thread. Because the task first clears
    // mExitHandler, a delayed exit still pending from an unregistration is cancelled rather than
    // run a second time.
    fun logout() = mExitTask.run()

    // These functions take the activity as a parameter and read or replace its private fields. A
    // setter overwrites whatever dialog was cached before, and updatePushState redraws the switch
    // from SpUtils.
    companion object {
        fun getDeleteDialog(activity: SetingActivity) = activity.deleteUserDialog
        fun setDeleteDialog(activity: SetingActivity, dialog: DeleteUserDialogShuMXBJ) { activity.deleteUserDialog = dialog }
        fun getHandler(activity: SetingActivity) = activity.mExitHandler
        fun getExitRunnable(activity: SetingActivity) = activity.mExitTask
        fun getLogoutDialog(activity: SetingActivity) = activity.logoutDialog
        fun setLogoutDialog(activity: SetingActivity, dialog: LogoutDialog) { activity.logoutDialog = dialog }
        fun updatePushState(activity: SetingActivity) = activity.updatePush()
    }


}
