/*
 * A spinning decision wheel screen: the user picks a title, spins a six-section wheel and each
 * result is saved as a history record. initView wires the click handlers, the status bar and a
 * banner, while initData restores the saved title, prepares the section icons, creates the wheel
 * builder and registers the rotation listener. initWheelSurfView uses the builder with a non-null
 * assertion, so it must run only after initData has assigned it. The title lives in shared
 * preferences, and the wheel's options come from HistoricalDecisionsRepository when it has any.
 */
package com.wd.box.nishang.ui.turntable

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.androidx.utils.PlateMmkvUtils
import com.wd.box.nishang.R
import com.wd.box.nishang.decision.data.HistoricalDecisionsRepository
import com.wd.box.nishang.ui.turntable.bean.HistoricalDecisions
import com.wd.box.nishang.decision.data.RotateCallback
import com.wd.box.nishang.ext.AppExt
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import com.wd.box.nishang.ui.turntable.dialog.ModifyDecidingDialog
import com.wd.box.nishang.ui.turntable.dialog.ModifyTitleDialog
import com.wd.box.nishang.ui.turntable.view.WheelSurfView
import com.wd.box.nishang.utils.ClickUtils
import com.wd.box.nishang.util.DisplayUtils
import com.wd.box.nishang.util.SharedPrefs.getString
import com.wd.box.nishang.util.SharedPrefs.putString
import com.wd.box.nishang.util.StatusBarUtils
import org.jetbrains.anko.startActivity
import java.util.Random

/**
 * 转盘
 */
class TurntableActivity : MXBJBaseActivity() {
    /**
     * Alternating fills for the six sections; its size also sets how many icons initData decodes,
     * one per section.
     */
    private val colors: Array<Int> =
        arrayOf(
            Color.parseColor("#ffffff"), Color.parseColor("#fff9cc"),
            Color.parseColor("#ffffff"), Color.parseColor("#fff9cc"),
            Color.parseColor("#ffffff"), Color.parseColor("#fff9cc")
        )
    /**
     * Created lazily on the first rotateEdit callback and reused afterwards.
     */
    private var modifyDecidingDialog: ModifyDecidingDialog? = null
    private var build: WheelSurfView.Builder? = null

    /**
     * Default options, used until the repository returns a non-empty list.
     */
    private var deses: Array<String> =
        arrayOf("徒步登山", "露营", "KTV", "烧烤", "看海", "看电影")
    /**
     * Default title, replaced in initData by the value stored under "xwtq_decision_title" if there
     * is one.
     */
    private var titleDecision: String = "晴天做什么" //转盘标题
    private var modifyTitleDialog: ModifyTitleDialog? = null

    /**
     * 添加历史决策
     */
    private fun toAddHistoricalDecisions(
        title: String,
        content: String
    ){
        val data: HistoricalDecisions = HistoricalDecisionsRepository.newRecord();
        // The date is joined as year-month-day with no zero padding, so single-digit months and
        // days stay one character long.
        data.setDate(
            data.getYear()
                .toString() + "-" + data.getMonth().toString() + "-" + data.getDay()
        )
        data.setTitle(title)
        data.setContent(content)
        HistoricalDecisionsRepository.insert(data);
    }

    /**
     * 创建转盘
     */
    private fun initWheelSurfView() {
        // An empty repository list keeps whatever deses already holds, either the defaults or an
        // earlier repository list.
        if (HistoricalDecisionsRepository.getDecisionOptions().isNotEmpty()) {
            deses = HistoricalDecisionsRepository.getDecisionOptions()
        }

        // The same builder is reconfigured on every call, including after an edit is confirmed, so
        // each setter overwrites the values from the previous build.
        build!!
            .setColors(colors)
            .setTexts(deses)
            .setBitmaps(mListBitmap)
            .setRotateTimes(1)
            .setSectionCount(6)
            .setDuration(100)
            .setTextColor(Color.parseColor("#B86200"))
            .setTextSize(DisplayUtils.dp(18f))
            .build()

        findViewById<WheelSurfView>(R.id.wheel_sv_turntable)!!.setConfig(build)
    }

    /**
     * Filled in initData with one icon per color, then replaced by the list that
     * WheelSurfView.rotateBitmaps returns.
     */
    private var mListBitmap: MutableList<Bitmap?> = ArrayList()

    override fun onResume() {
        super.onResume()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Both flags are set to true each time this screen is initialised.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst3", true)

        val relativeLayout: View =findViewById<RelativeLayout>(R.id.rl_turntable_top)

        StatusBarUtils.applyTopBar(this, relativeLayout)
        StatusBarUtils.setTransparent(this)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }


        //活动
        val tvTurntableActivities: View =findViewById<ImageView>(R.id.tv_turntable_activities)
        ClickUtils.setOnEventClick(tvTurntableActivities, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                AppExt.checkLogin(this@TurntableActivity) {
                    startActivity<SunnyActivitiesActivity>()
                }
            }
        })

        //历史记录
        val tvTurntableHistory : View= findViewById<TextView>(R.id.tv_turntable_history)

        ClickUtils.setOnEventClick(tvTurntableHistory, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                AppExt.checkLogin(this@TurntableActivity) {
                    startActivity<HistoricalDecisionsActivity>()
                }
            }
        })

        //修改标题
        val tvTurntableActivityEdit : View= findViewById<ImageView>(R.id.tv_turntable_activity_edit)
        ClickUtils.setOnEventClick(tvTurntableActivityEdit, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                // The dialog is built once with the title shown at that moment and then reused;
                // the listener is reassigned on every click.
                if (modifyTitleDialog == null) {
                    modifyTitleDialog = ModifyTitleDialog(
                        this@TurntableActivity,
                        findViewById<TextView>(R.id.tv_turntable_activity).text.toString()
                    )
                }
                modifyTitleDialog!!.setOnModifyListener(object :
                    ModifyTitleDialog.OnClickListener {
                    override fun onModify(content: String) {
                        AppExt.checkLogin(this@TurntableActivity) {
                            // Saved under the same key that initData reads, so the new title
                            // survives a restart of the screen.
                            putString("xwtq_decision_title", content)
                            findViewById<TextView>(R.id.tv_turntable_activity).text = content
                            modifyTitleDialog?.dismiss()
                        }
                    }

                })
                modifyTitleDialog!!.show()
            }
        })

        //开始决策
        val tvTurntableStartDeciding : View =findViewById<TextView>(R.id.tv_turntable_start_deciding)
        ClickUtils.setOnEventClick(tvTurntableStartDeciding, object : ClickUtils.OnEventClickListener {
            override fun onEventClick() {
                AppExt.checkStartDeciding(this@TurntableActivity) {
                    // nextInt(6) gives 0 to 5, so random is 1 to 6; for example, a draw of 0 gives
                    // 1. This range matches the section count of 6.
                    val random = Random().nextInt(6) + 1
                    findViewById<WheelSurfView>(R.id.wheel_sv_turntable).rotateTo(random)
                }
            }
        })

        // Loads a banner into the fy_n_a container.
        AppExt.loadBanner(this, findViewById<FrameLayout>(R.id.fy_n_a))

    }

    override fun initData() {
        // The stored value is read twice: once for the null check and again for the assignment.
        if (getString("xwtq_decision_title") != null) {
            titleDecision = getString("xwtq_decision_title")!!
        }
        findViewById<TextView>(R.id.tv_turntable_activity).text = titleDecision

        for (i in colors.indices) {
            mListBitmap.add(BitmapFactory.decodeResource(resources, R.mipmap.icon_edit))
        }
        // Builds the icon list before the builder is created, because initWheelSurfView passes
        // mListBitmap to setBitmaps.
        mListBitmap = WheelSurfView.rotateBitmaps(mListBitmap)



        // Must be assigned before initWheelSurfView, which asserts that build is non-null.
        build = WheelSurfView.Builder()

        initWheelSurfView()

        findViewById<WheelSurfView>(R.id.wheel_sv_turntable).setRotateListener(object : RotateCallback.OnRotateListener {
            // Opens the option editor. The dialog keeps the deses array it was first created with.
            override fun rotateEdit(position: Int) {

                if (modifyDecidingDialog == null) {
                    modifyDecidingDialog = ModifyDecidingDialog(this@TurntableActivity, deses)
                }

                modifyDecidingDialog!!.setOnModifyListener(object : ModifyDecidingDialog.OnClickListener {
                    override fun cancel() {
                        AppExt.checkLogin(this@TurntableActivity) {
                            // 仅做检查，无后续操作
                        }
                    }

                    // Rebuilds the wheel, which reloads the options from the repository, and
                    // closes the dialog only after checkLogin runs the block.
                    override fun onConfirm() {
                        AppExt.checkLogin(this@TurntableActivity) {
                            initWheelSurfView()
                            modifyDecidingDialog?.dismiss()
                        }
                    }

                })
                modifyDecidingDialog!!.show()


            }

            // Saves the title currently on screen together with the section text the wheel landed
            // on.
            override fun onRotateEnd(position: Int, des: String) {
                toAddHistoricalDecisions(
                    findViewById<TextView>(R.id.tv_turntable_activity).text.toString(),
                    des
                )
            }

            override fun onRotateCancel(view: ImageView?) {
            }

            override fun onAnimationUpdate(animation: ValueAnimator?) {
            }
        })

    }

    /**
     * This activity uses the fragment_turntable layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_turntable
    }
}
