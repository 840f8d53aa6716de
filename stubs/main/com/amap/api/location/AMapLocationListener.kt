// Stand-in for the AMap location SDK (not available): the location callback.
package com.amap.api.location

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
