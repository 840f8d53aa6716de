// Stand-in for the AMap location SDK (locating needs a device and its service): the options are accepted and ignored.
package com.amap.api.location

class AMapLocationClientOption {
    enum class AMapLocationMode { Hight_Accuracy }

    fun setLocationMode(mode: AMapLocationMode) {}
    fun ヅッツヅツツヅ(value: Boolean) {}
    fun ヅッッヅツッッッツ(value: Boolean) {}
    fun ヅツヅヅツヅツ(value: Boolean) {}
    fun ヅヅッヅツヅヅツヅツ(millis: Long) {}
}
