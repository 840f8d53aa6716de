/*
 * Screen for creating or editing a countdown entry, made up of a title, a date picked in a dialog
 * and an incident category. start() hands in the bean to edit through the companion's shared
 * field. initData reads that bean to choose between new and edit mode, then sets countdownId and
 * fills the views. save checks the input, writes the chosen values back into the bean, passes it
 * to CountdownRepo.update and closes the screen. New entries are numbered from a running highest
 * id kept in SharedPrefs under "countdown_id", and the date picker, the incident picker and saving
 * all run only behind the login helpers.
 */
package com.wd.box.nishang.ui.countdown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.box.common.lib.helper.requireLogin
import com.box.common.lib.helper.requireLoginSave
import com.box.common.lib.helper.showBanner
import com.wd.box.nishang.ui.countdown.bean.CountdownBean
import com.box.common.lib.module.countdown.db.CountdownRepo
import app.main.core.base.ui.dialog.date.DatePickerDialog
import app.box.ui.main.countdown.dialog.popup.IncidentSelectDialog as IncidentDialog
import com.box.common.lib.util.ClickBinder
import com.wd.box.nishang.util.SharedPrefs
import com.box.common.lib.util.StatusBarUtil
import com.box.common.lib.util.ToastUtil
import com.wd.box.nishang.R
import com.wd.box.nishang.ui.base.MXBJBaseActivity

/**
 * @description 添加事件页面
 */
class AddCountdownActivity : MXBJBaseActivity() {

    /**
     * Year, month and day stay 0 until a date is picked or loaded, and save refuses to continue
     * while any of them is 0.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    private var selectedDay = 0
    /**
     * Set in initData: a new entry gets the next free number, and an edited entry keeps its own
     * id.
     */
    private var countdownId = 0
    /**
     * Default label, also used when a loaded bean has no incident.
     */
    private var selectedIncident = "事件"

    companion object {
        /**
         * Shared by every instance and kept after finish(), so the last bean stays here until
         * start() replaces it.
         */
        var countdownBean: CountdownBean? = null
        
        /**
         * The bean is stored before launching, and save later changes this same object in place,
         * so the caller's reference sees the edits; a bean whose id is 0 opens the screen in new
         * mode.
         */
        fun start(activity: Activity, countdownBean: CountdownBean) {
            this.countdownBean = countdownBean
            val intent = Intent(activity, AddCountdownActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Highest id handed out so far, read back from SharedPrefs.
     */
    fun getCountdownId(): Int {
        return SharedPrefs.getInt("countdown_id")
    }
    
    fun setCountdownId(id: Int) {
        SharedPrefs.putInt("countdown_id", id)
    }

    private fun save() {
        val title = findViewById<EditText>(R.id.edt_title).text.toString().trim()
        
        if (title.isEmpty()) {
            ToastUtil.showToast("请输入标题")
            return
        }
        
        if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0) {
            ToastUtil.showToast("请选择日期")
            return
        }
        
        // 保存数据
        setCountdownId(maxOf(getCountdownId(), countdownId))
        
        // 更新 countdownBean; after a process restart the handed-over bean is gone, and the entry
        // is saved as a new one, as the screen showed it.
        if (countdownBean == null) countdownBean = CountdownBean()
        // The stored maximum was just raised to cover countdownId: with 5 stored, a new entry
        // numbered 6 raises it to 6, while editing entry 3 leaves it at 5.
        countdownBean?.apply {
            id = countdownId
            this.title = title
            year = selectedYear
            month = selectedMonth
            day = selectedDay
            incident = selectedIncident
        }
        
        // 更新数据库
        countdownBean?.let { bean ->
            CountdownRepo.update(bean)
        }
        
        // Reached only after the update; the validation failures above return early and leave the
        // screen open.
        finish()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_add_countdown
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 适配沉浸式状态栏
        StatusBarUtil.applyStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.setLightMode(this, true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The picker opens preset to the current selection, which is zeros in new mode, and the
        // label is written as year.month.day with no zero padding.
        ClickBinder.bind(findViewById<TextView>(R.id.tv_date), object : ClickBinder.Listener {
            override fun onEventClick() {
                requireLogin(this@AddCountdownActivity) {
                    val dialog = DatePickerDialog(
                        this@AddCountdownActivity,
                        selectedYear,
                        selectedMonth,
                        selectedDay
                    )
                    dialog.setOnDateSelectedListener(object : DatePickerDialog.OnDateSelectedListener {
                        override fun onDateSelected(year: Int, month: Int, day: Int) {
                            selectedYear = year
                            selectedMonth = month
                            selectedDay = day
                            findViewById<TextView>(R.id.tv_date).text = "${selectedYear}.${selectedMonth}.${selectedDay}"
                        }
                    })
                    dialog.show()
                }
            }
        })

        // The picked incident replaces the label, and save later stores it.
        ClickBinder.bind(findViewById<TextView>(R.id.tv_incident), object : ClickBinder.Listener {
            override fun onEventClick() {
                requireLogin(this@AddCountdownActivity) {
                    val dialog = IncidentDialog(this@AddCountdownActivity, selectedIncident)
                    dialog.attachListener(object : IncidentDialog.OnItemSelectedListener {
                        override fun onItemSelected(incident: String) {
                            selectedIncident = incident
                            findViewById<TextView>(R.id.tv_incident).text = selectedIncident
                        }
                    })
                    dialog.show()
                }
            }
        })

        // Saving uses requireLoginSave rather than requireLogin, so save() runs only through that
        // helper.
        ClickBinder.bind(findViewById<ImageView>(R.id.iv_save), object : ClickBinder.Listener {
            override fun onEventClick() {
                requireLoginSave(this@AddCountdownActivity) {
                    save()
                }
            }
        })
        
        showBanner(findViewById<FrameLayout>(R.id.fl_a_r))
    }

    override fun initData() {
        // Edit mode needs a bean with a non-zero id; a missing bean or id 0 means a new entry.
        if (countdownBean == null || countdownBean!!.id == 0) {
            // 新建事件模式
            // 获取全部事件
            val allEvents = CountdownRepo.getAllCountdown()
            // An empty table restarts numbering at 1 whatever the stored counter holds; otherwise
            // the next id is the stored maximum plus one, so a stored 7 gives 8.
            countdownId = (allEvents.size==0).let {
                if (it) {
                    1
                } else {
                    getCountdownId() + 1
                }
            }
            
            findViewById<TextView>(R.id.tv_title).text = "新建事件"
            findViewById<TextView>(R.id.tv_date).text = "请选择日期"
        } else {
            // 编辑事件模式
            val bean = countdownBean!!
            // Copying the bean's fields means saving without changes writes the same values back
            // under the same id.
            countdownId = bean.id
            selectedYear = bean.year
            selectedMonth = bean.month
            selectedDay = bean.day
            selectedIncident = bean.incident ?: "事件"
            
            findViewById<TextView>(R.id.tv_title).text = "事件详情"
            findViewById<EditText>(R.id.edt_title).setText(bean.title)
            findViewById<TextView>(R.id.tv_date).text = "${selectedYear}.${selectedMonth}.${selectedDay}"
            findViewById<TextView>(R.id.tv_incident).text = selectedIncident
        }
    }
}
