// Stand-in for the AMap location SDK (locating needs a device and its service): the location callback.
package com.amap.api.location

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation?)
}
