// Stand-in for the AMap location SDK (locating needs a device and its service): one location result (error code 0 = located).
package com.amap.api.location

class AMapLocation(
    private val errorCode: Int,
    private val province: String? = null,
    private val city: String? = null,
    private val district: String? = null,
    private val adCode: String? = null,
    private val errorInfo: String? = null
) {
    fun getErrorCode(): Int = errorCode
    fun getProvince(): String? = province
    fun getCity(): String? = city
    fun getDistrict(): String? = district
    fun getAdCode(): String? = adCode
    fun getErrorInfo(): String? = errorInfo
}
