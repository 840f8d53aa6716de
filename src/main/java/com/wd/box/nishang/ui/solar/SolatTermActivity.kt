/*
 * Shows a list of solar terms fetched from a remote API and opens a detail screen for the tapped
 * item. initData first resolves the app key, either from SharedPrefs or through the KeyInfro
 * account callback, and only then calls getJiShu. getJiShu loads the list into the adapter inside
 * a coroutine held in launchJob, which onDestroy cancels. The is_solat flag set in initView lets
 * the following onResume show the tip once.
 */
package com.wd.box.nishang.ui.solar

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.core.lib.common.helper.checkAndRun
import app.core.lib.common.helper.showTipIfNeeded
import com.wd.box.nishang.util.SharedPrefs
import com.blankj.utilcode.util.StringUtils
import app.core.lib.common.utils.Utils
import com.androidx.utils.PlateMmkvUtils
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.wd.box.nishang.R
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import com.wd.box.nishang.bean.SolatTerm
import com.wd.box.nishang.ui.base.MXBJBaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.jessyan.autosize.utils.LogUtils

class SolatTermActivity : MXBJBaseActivity() {
    override fun setLayoutId() = R.layout.fragment_solat_term

    //显示数据

    private var solatAdapter: SolatAdapter?=null
    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        PlateMmkvUtils.set("isFirst",true)
        PlateMmkvUtils.set("isFirst3",true)
        //沉浸式
        Utils.setStatusBarColor(this,findViewById<RelativeLayout>(R.id.rl_cloud_top))
        //返回
         findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        //适配器
         solatAdapter = SolatAdapter()
        findViewById<RecyclerView>(R.id.recycler_cloud).adapter = solatAdapter
        solatAdapter!!.setOnItemClickListener { adapter, view, position ->
            checkAndRun(this) {
                val data = solatAdapter!!.data
                // All flags are cleared before the tapped one is set, so at most one item is
                // selected; for example, tapping position 2 after position 0 unsets 0 and sets 2.
                if (data != null && data.size>0){
                    for (i in data.indices){
                        data.get(i).setSelector(false)
                    }
                    data.get(position).setSelector(true)
                    // A full refresh is used because any row's selection state may have changed.
                    solatAdapter!!.notifyDataSetChanged()
                }
                // The tapped term's jieqiid goes to the detail screen as the "jieqiid" extra.
                startActivity(Intent(this, SolatTermDetailActivity::class.java).putExtra("jieqiid", solatAdapter!!.data.get(position).jieqiid))
            }
        }
        SharedPrefs.put("is_solat",true)
    }

    //节气列表
    private fun getJiShu() {
        launchJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val result = RetrofitClientMXBJ(3).getApiService().getSolatTerm(appkey ?: "")
                // Any msg other than "ok" is only logged and leaves the current list as it is.
                if (result.msg!="ok"){
                    LogUtils.e(result.msg)
                    return@launch
                }

                // Replaces the adapter's whole data set with the fetched list.
                solatAdapter!!.setNewData(result.result.list as MutableList<SolatTerm>)
            }catch (e: Exception){
                LogUtils.e(e.toString())
            }

        }
    }
    override fun onDestroy() {
        super.onDestroy()
       launchJob?.cancel()
    }
    private var appkey: String? = ""
    override fun onResume() {
        super.onResume()
        if (SharedPrefs.getBoolean("is_solat")) {
            // The flag is cleared before the tip is shown, so later resumes skip it until initView
            // sets it again.
            SharedPrefs.put("is_solat",false)
            showTipIfNeeded(this, findViewById<FrameLayout>(R.id.fy_solat_))
        }
    }
    private var launchJob: Job?=null
    override fun initData() {
        getSolarList()
    }
    private fun getSolarList() {
       appkey =SharedPrefs.getString("appkey")
        // An empty or null key triggers the account lookup, which caches the key so later launches
        // go straight to getJiShu.
        if (StringUtils.isEmpty(appkey)){
            getAccountInfro()
        }else{
            getJiShu()
        }
    }

    private fun getAccountInfro() {
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ACCOUNT", object : AccountCallBack {
            override fun jishuInfro(appid: String?) {
                appkey = appid ?: ""
                SharedPrefs.put("appkey",appid)
                getJiShu()
            }
        })
    }
}
