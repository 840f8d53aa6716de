// Stand-in for the AMap location SDK (locating needs a device and its service): start() reports, on the main thread, the location
// given by the system properties nishang.location.city / .citycode (.province, .district optional), else an error.
package com.amap.api.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class AMapLocationClient(context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private var listener: AMapLocationListener? = null

    fun setLocationListener(listener: AMapLocationListener) {
        this.listener = listener
    }

    fun setLocationOption(option: AMapLocationClientOption) {}

    fun startLocation() {
        val city = System.getProperty("nishang.location.city")
        val location = if (city.isNullOrEmpty()) AMapLocation(12, errorInfo = "no location setting")
        else AMapLocation(0, System.getProperty("nishang.location.province"), city,
            System.getProperty("nishang.location.district"), System.getProperty("nishang.location.citycode"))
        handler.post { listener?.onLocationChanged(location) }
    }

    fun stopLocation() {
        // Only drops a result not yet delivered; AMap's stopLocation stops its ongoing locating.
        handler.removeCallbacksAndMessages(null)
    }
}
