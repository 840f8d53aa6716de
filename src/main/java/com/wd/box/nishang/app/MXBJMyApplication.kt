/*
 * Prepares the application process before any screen runs. onCreate stores the application
 * context, initializes MMKV and PlateContextUtils, and on Android P and later gives each non-main
 * process its own WebView data directory. Every process other than the main package process then
 * returns early. Only the main process starts Koin, configures the Plate SDK with the install
 * channel, starts Umeng when AppConfig allows it, and exempts the ad SDK stub activities from
 * AutoSize adaptation. Starting Umeng is also what registers this class for activity lifecycle
 * callbacks, so resumed activities are only recorded when Umeng is enabled. The getResources
 * override keeps the font scale at 1.0.
 */
package com.wd.box.nishang.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.androidx.plate.PlateTools
import com.androidx.plate.user.PlateBuilder
import com.androidx.utils.PlateContextUtils
import com.androidx.utils.PlateInsideActivityUtil
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import app.main.core.base.common.AppConfig
import com.wd.box.nishang.util.SharedPrefs
import shared.common.core.core.shared.channel

class MXBJMyApplication : Application(), Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException, because the
         * notNull delegate has no initial value.
         */
        var CONTEXT: Context by Delegates.notNull()
        val contextProperty: Context get() = CONTEXT
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        MMKV.initialize(this)
        PlateContextUtils.setContext(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = readProcessName(this)
            if (packageName != processName) {
                // Android P and later do not let two processes share one WebView data directory,
                // so each secondary process gets a suffix named after itself. This must run before
                // that process creates any WebView.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // A process's name equals the package name only in the main process. Service or ad
        // processes stop here and skip all of the SDK setup below.
        if (!TextUtils.equals(appPackage, readProcessName(this))) {
            return
        }
        startKoin {
            androidLogger(level = Level.INFO)
            androidContext(this@MXBJMyApplication)
            modules(appModules())
        }
        initPlateSdk()
        if (AppConfig.isUmengEnabled()) {
            initUmeng()
        }
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance().getExternalAdaptManager()
            .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * This is compared with the current process name to detect the main process.
     */
    val appPackage = "com.wd.box.nishang"

    /**
     * Gives the current process name, or null if /proc cannot be read.
     */
    private fun readProcessName(context: Context): String? {
        return try {
            val br = BufferedReader(
                FileReader(File("/proc/self/cmdline"))
            )
            // cmdline separates its arguments with NUL and has no newline, so readLine returns the
            // whole buffer, including the trailing NUL padding.
            val raw = br.readLine()
            br.close()
            // Strip leading and trailing whitespace and NUL padding
            var start = 0
            var end = raw.length - 1
            var endTrimming = false
            // Moves start forward past characters at or below a space, which includes NUL, then
            // moves end back the same way. For "com.x\0", the first character is kept, so trimming
            // switches to the end; end drops from 5 to 4 and stops at 'x', giving "com.x".
            while (start <= end) {
                val isIgnorable = raw[if (endTrimming) end else start].code <= ' '.code
                if (!endTrimming) {
                    if (!isIgnorable) {
                        endTrimming = true
                    } else {
                        start++
                    }
                } else {
                    if (!isIgnorable) {
                        break
                    } else {
                        end--
                    }
                }
            }
            return raw.subSequence(start, end + 1)
                .toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun initPlateSdk() {
        // Saves the channel under "cpt_chl" before the SDK initializes. Every builder field must
        // be set before PlateTools.initPlate reads the builder.
        SharedPrefs.put("cpt_chl", channel(this))
        val builder: PlateBuilder = PlateBuilder.instance()
        builder.app_source = "nshz"
        builder.app_channel = channel(this)
        builder.setDebug(false)
        builder.app_domain = "lxwdkj"
        builder.setDefaultSource(7)
        builder.toBixId = "YOUR_TOBIX_ID"
        builder.topOnId = "YOUR_TOPON_APP_ID"
        builder.topOnkey = "YOUR_TOPON_APP_KEY"
        PlateTools.initPlate(this, builder)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded. On API 21 and later the call does nothing.
        MultiDex.install(base)
    }


    override fun getResources(): Resources? {
        val resources: Resources = super.getResources()
        // If the system font size makes fontScale differ from 1.0 (for example 1.3), the
        // configuration is replaced with defaults, so fontScale returns to 1.0. Later calls then
        // find 1.0 and skip the update.
        if (resources.configuration.fontScale != 1.0f) {
            val configuration: Configuration = Configuration()
            configuration.setToDefaults() //设置默认
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Calls getResources before super so that a font size change made while the app runs is
        // reset at once.
        if (newConfig.fontScale != 1.0f) { //非默认值  当字体字号发生变化这里要重写
            getResources()
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Runs only after initUmeng has registered this class as a lifecycle callback.
     */
    override fun onActivityResumed(activity: Activity) {
        recordActivity(activity)
        Log.d("NameAAA", activity::class.java.name)
        // Ad activities are recognized by a substring of their fully qualified class name. Any
        // class whose name contains one of these package prefixes matches.
        if (activity::class.java.name.contains("com.qq.e")) {
            //广点通
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        } else if (activity::class.java.name.contains("com.bytedance.sdk.openadsdk")) {
            //字节跳动
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        } else if (activity::class.java.name.contains("com.kwad.sdk")) {
            //快手
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        } else if (activity::class.java.name.contains("com.baidu.mobads")) {
            //百度
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        } else if (activity::class.java.name.contains("com.sigmob.sdk")) {
            //sigmob
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        } else if (activity::class.java.name.contains("com.anythink.expressad.reward.player")) {
            //topon
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        }

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    fun initUmeng() {
        // preInit runs before init and uses the same key and channel.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", channel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            channel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        // Registering here ties activity tracking in onActivityResumed to Umeng being enabled.
        registerActivityLifecycleCallbacks(this)
    }

    private fun recordActivity(activity: Activity) {
        // Hands the activity to the shared PlateInsideActivityUtil instance. This happens for
        // every resumed activity, not only ad screens.
        PlateInsideActivityUtil.getInstance().addActivity(activity)

    }

}
