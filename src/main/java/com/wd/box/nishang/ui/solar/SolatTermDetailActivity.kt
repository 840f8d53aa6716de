/*
 * Shows the detail page for one solar term, chosen by an integer id from the launching intent.
 * initView records two preference flags, fits the header under the status bar and reads that id,
 * so it must run before initData, which builds the query from it. initData adds a stored appkey
 * and fetches the record on a coroutine held in launchJob. When the reply's msg is "ok", setView
 * fills the screen from the result. onDestroy cancels that coroutine.
 */
package com.wd.box.nishang.ui.solar

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.lib.util.util.app.DateUtils
import com.wd.box.nishang.util.SharedPrefs
import app.lib.util.util.app.StatusBar
import app.lib.util.util.ext.setPaddingTop
import com.wd.box.nishang.R
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import com.wd.box.nishang.bean.SolatTermDetail
import com.wd.box.nishang.ui.base.MXBJBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

class SolatTermDetailActivity : MXBJBaseActivity() {

    /**
     * Stays 0 when the intent has no "jieqiid" extra, and the request is still sent with 0.
     */
    private var jieqiId: Int = 0
    private var launchJob: Job? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_solat_term_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        SharedPrefs.put("isFirst", true)
        SharedPrefs.put("is_solat", true)
        val statusBar = findViewById<LinearLayout>(R.id.rl_top)
        StatusBar.setPaddingSmart(this, statusBar)
        if (intent != null)
            jieqiId = intent.getIntExtra("jieqiid", 0)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val fyPaddingTop = findViewById<FrameLayout>(R.id.fy_solat)
        setPaddingTop(fyPaddingTop)
    }

    override fun initData() {
        val queryMap = HashMap<String, Any>()
        queryMap["jieqiid"] = jieqiId
        // A missing appkey becomes an empty string, so the query map never holds a null value.
        val appkey = SharedPrefs.getString("appkey") ?: ""
        queryMap["appkey"] = appkey
        // Runs on the main thread; a network or parse failure is logged and leaves the screen
        // showing only its layout defaults.
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val apiService = RetrofitClientMXBJ(3).getApiService()
                val bean = apiService.getSolatTermDetail(queryMap)
                // Only an exact "ok" counts as success; any other msg is logged and no view is
                // filled in.
                if (bean.msg == "ok")
                    setView(bean.result)
                else
                    LogUtils.e(bean.msg)
            } catch (e: Exception) {
                LogUtils.e(e.toString())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A request still pending at this point is cancelled, so its coroutine ends in the catch
        // block and never reaches setView on a destroyed screen.
        launchJob?.cancel()
    }

    private fun setView(result: SolatTermDetail) {
        // Maps each of the 24 term names to its numbered icon, counting from 小寒 as 1 through 冬至 as
        // 24. An unknown or null name falls back to icon 1, the same image as 小寒.
        val solatTermId = when (result.name) {
            "小寒" -> R.mipmap.icon_solat_big_1
            "大寒" -> R.mipmap.icon_solat_big_2
            "立春" -> R.mipmap.icon_solat_big_3
            "雨水" -> R.mipmap.icon_solat_big_4
            "惊蛰" -> R.mipmap.icon_solat_big_5
            "春分" -> R.mipmap.icon_solat_big_6
            "清明" -> R.mipmap.icon_solat_big_7
            "谷雨" -> R.mipmap.icon_solat_big_8
            "立夏" -> R.mipmap.icon_solat_big_9
            "小满" -> R.mipmap.icon_solat_big_10
            "芒种" -> R.mipmap.icon_solat_big_11
            "夏至" -> R.mipmap.icon_solat_big_12
            "小暑" -> R.mipmap.icon_solat_big_13
            "大暑" -> R.mipmap.icon_solat_big_14
            "立秋" -> R.mipmap.icon_solat_big_15
            "处暑" -> R.mipmap.icon_solat_big_16
            "白露" -> R.mipmap.icon_solat_big_17
            "秋分" -> R.mipmap.icon_solat_big_18
            "寒露" -> R.mipmap.icon_solat_big_19
            "霜降" -> R.mipmap.icon_solat_big_20
            "立冬" -> R.mipmap.icon_solat_big_21
            "小雪" -> R.mipmap.icon_solat_big_22
            "大雪" -> R.mipmap.icon_solat_big_23
            "冬至" -> R.mipmap.icon_solat_big_24
            else -> R.mipmap.icon_solat_big_1
        }
        findViewById<ImageView>(R.id.bv_solat_img).setImageResource(solatTermId)
        val tvName = findViewById<TextView>(R.id.tv_name)
        tvName.text = result.name
        // The server date is expected in month.day form, for example "01.05", and is reformatted
        // with the pattern MM-dd. A null date becomes an empty string, which fails to parse, so
        // tv_time keeps its layout text.
        val dateFormat = SimpleDateFormat("MM.dd")
        try {
            val date = dateFormat.parse(result.date ?: "")
            val newDate = DateUtils.format(date, "MM-dd")
            findViewById<TextView>(R.id.tv_time).text = newDate
        } catch (e: ParseException) {
        }
        val jianjie = result.jianjie
        // Each of the three sections is made visible only when its text is non-null and non-empty.
        // Otherwise its visibility is left as the layout sets it.
        if (jianjie != null && jianjie.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ly_jianjie).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_jianjie).text = result.jianjie
        }
        val youlai = result.youlai
        if (youlai != null && youlai.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ly_laiyi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_laiyi).text = result.youlai
        }
        val xisu = result.xisu
        if (xisu != null && xisu.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.ly_xisu).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_xisu).text = result.xisu
        }
    }
}
