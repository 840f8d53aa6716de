// Stand-in for the AMap location SDK (not available): one location result (error code 0 = located).
package com.amap.api.location

class AMapLocation(
    private val errorCode: Int,
    private val province: String? = null,
    private val city: String? = null,
    private val district: String? = null,
    private val adCode: String? = null,
    private val errorInfo: String? = null
) {
    /** getErrorCode */
    fun ツヅッツヅッツ(): Int = errorCode
    /** getProvince */
    fun ツツヅヅツツヅッ(): String? = province
    /** getCity */
    fun ッヅヅヅッヅッッ(): String? = city
    /** getDistrict */
    fun ツッツヅッヅッツ(): String? = district
    /** getAdCode */
    fun ツツッヅ(): String? = adCode
    /** getErrorInfo */
    fun ツツヅツッツヅヅツヅ(): String? = errorInfo
}
