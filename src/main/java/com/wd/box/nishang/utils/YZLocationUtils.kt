/*
 * Finds the device's city from two sources and reports it to java.util.Observer listeners through
 * one shared instance. startLocation() runs an AMap location fix whose callback goes to
 * onLocationChanged(). getIpLocation() makes an OkHttp request whose background callback posts
 * message 1 (failure) or 2 (success) to a main-looper handler. Both paths write into the same city
 * bean, set state to 1 on success or 0 on failure, then call setChanged() and notifyObservers()
 * with no argument. Observers therefore receive a null arg and read getInstance().city, so they
 * should be added with setObserver() before a lookup starts.
 */
package com.wd.box.nishang.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.citycode.lookup.data.CityCodeTable
import com.google.gson.Gson
import com.wd.box.nishang.app.MXBJMyApplication
import com.wd.box.nishang.bean.ZNCityBean
import com.wd.box.nishang.bean.ZNIpCityBean
import java.io.IOException
import java.util.Observable
import java.util.Observer
import kotlin.LazyThreadSafetyMode
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class YZLocationUtils private constructor() :
    Observable() {
    lateinit var mLocationOption: AMapLocationClientOption
    lateinit var mLocationClient: AMapLocationClient
    /**
     * One mutable bean is shared by both lookup paths. A failure only sets state to 0, so fields
     * from an earlier success remain.
     */
    var city: ZNCityBean = ZNCityBean()
    var mLocationListener: AMapLocationListener = AMapLocationListener { location -> onLocationChanged(location) }
    /**
     * A null location notifies no one. The client is stopped after every callback, so each
     * startLocation() yields at most one result.
     */
    private fun onLocationChanged(location: AMapLocation?) {
        if (location != null) {
            if (location.getErrorCode() == 0) {
                Log.e(
                    "LocationUtils",
                    "province:" + location.getProvince() + "=city:" + location.getCity() + "=district" + location.getDistrict()
                )
                // An empty getAdCode() counts as failure even when getErrorCode() is 0.
                if (TextUtils.isEmpty(location.getAdCode())) {
                    val errorInfo = location.getErrorInfo()
                    Log.e("LocationUtils", "失败$errorInfo")
                    city.state = 0
                    setChanged()
                    notifyObservers()
                } else {
                    // For a city name containing either fixed string, only city, state and a
                    // hard-coded code are written. Province and district keep their previous
                    // values.
                    if (location.getCity()!!.contains("香港")) {
                        city.city = location.getCity()
                        city.state = 1
                        city.code = "810000"
                    } else if (location.getCity()!!.contains("澳门")) {
                        city.city = location.getCity()
                        city.state = 1
                        city.code = "820000"
                    } else {
                        // For any other city, the code is the AMap adcode.
                        city.province = location.getProvince()
                        city.city = location.getCity()
                        city.district = location.getDistrict()
                        city.state = 1
                        city.code = location.getAdCode()
                    }
                    setChanged()
                    notifyObservers()
                }
            } else {
                Log.e(
                    "LocationUtils",
                    "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo()
                )
                city.state = 0
                setChanged()
                notifyObservers()
            }
        }
        // The stop happens after the observers have been notified.
        mLocationClient?.stopLocation()
    }

    init {
        initLocation()
    }

    private fun initLocation() {
        // This requires MXBJMyApplication.contextProperty to be set before the first getInstance()
        // call, because the client is built during construction.
        mLocationClient = AMapLocationClient(MXBJMyApplication.contextProperty)
        mLocationClient.setLocationListener(mLocationListener)
        mLocationOption = AMapLocationClientOption()
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        mLocationOption.ヅッツヅツツヅ(true)
        mLocationOption.ヅッッヅツッッッツ(true)
        mLocationOption.ヅツヅヅツヅツ(true)
        mLocationOption.ヅヅッヅツヅヅツヅツ(10 * 1000)
        mLocationClient.setLocationOption(mLocationOption)
    }

    /**
     * Observable ignores an observer that is already registered, so calling this again does not
     * cause double notification.
     */
    fun setObserver(observer: Observer) {
        addObserver(observer)
    }

    fun startLocation() {
        if (mLocationClient != null) {
            // stopLocation() runs before startLocation() on every start.
            mLocationClient.stopLocation()
            mLocationClient.startLocation()
        }
    }

    //获取当前ip所在的地址
    fun getIpLocation() {
        // A new client is built on each call. Its callbacks run off the main thread, so results go
        // through the main-looper handler rather than touching observers directly.
        val client = OkHttpClient()
        val request: Request = Request.Builder().url("http://pv.sohu.com/cityjson?ie=utf-8").build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                getHandler().sendEmptyMessage(1)
            }

            override fun onResponse(call: Call, response: Response) {
                val result = response.body()?.string()
                Log.e("LocationUtils", result!!)
                try {
                    // The reply is expected to look like "var returnCitySN = {...};". The prefix
                    // and every ";" are removed, which leaves the JSON object.
                    if (!TextUtils.isEmpty(result) && result.contains("var returnCitySN = ")) {
                        val responseString =
                            result.replace("var returnCitySN = ", "")
                                .replace(";", "")
                        Log.e("LocationUtils=", responseString)
                        // The first, untyped parse rejects a remainder that Gson turns into null.
                        // Such a remainder is sent as message 1 instead of being parsed into a
                        // bean.
                        if (Gson().fromJson(responseString, Any::class.java) != null) {
                            val bean: ZNIpCityBean =
                                Gson().fromJson(responseString, ZNIpCityBean::class.java)
                            //获得了ipcity数据
                            val message = Message.obtain()
                            message.what = 2
                            message.obj = bean
                            getHandler().sendMessage(message)
                        } else {
                            getHandler().sendEmptyMessage(1)
                        }
                    } else {
                        getHandler().sendEmptyMessage(1)
                    }
                } catch (e: Exception) {
                    getHandler().sendEmptyMessage(1)
                }
            }
        })
    }

    companion object {
        /**
         * Both messages are handled on the main thread, so observers of the IP path are notified
         * there.
         */
        private val handler = Handler(
            Looper.getMainLooper()
        ) { msg ->
            when (msg.what) {
                1 -> {
                    // Message 1 only sets state to 0 and leaves the other city fields untouched.
                    getInstance().city.state = 0
                    getInstance().setChanged()
                    getInstance().notifyObservers()
                }
                2 -> {
                    val bean: ZNIpCityBean = msg.obj as ZNIpCityBean
                    // Only the city name comes from the IP lookup. Province, district and code
                    // keep earlier values. An unknown code is a failure (message 1).
                    val city = CityCodeTable.getCityName(bean.cid) ?: return@Handler getHandler().sendEmptyMessage(1)
                    Log.e("LocationUtils==", city)
                    getInstance().city.state = 1
                    getInstance().city.city = city
                    getInstance().setChanged()
                    getInstance().notifyObservers()
                }
            }
            // Returning true marks the message as handled for every value of what.
            true
        }

        /**
         * The JvmName gives the delegated getter a JVM name different from getInstance() below.
         * The lazy block builds the single instance once, under a lock, on first access.
         */
        @get:JvmName("lazyInstance")
        private val instance: YZLocationUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { YZLocationUtils() }

        fun getHandler(): Handler {
            return handler
        }

        fun getInstance(): YZLocationUtils {
            return instance
        }
    }
}
