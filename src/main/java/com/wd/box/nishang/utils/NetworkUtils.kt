/*
 * Holds network helpers. safeApiCall turns a thrown exception into a result value, and
 * isInternetAvailable checks the kind of the device's active connection through the application
 * context.
 */
package com.wd.box.nishang.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import com.wd.box.nishang.app.MXBJMyApplication
import com.wd.box.nishang.bean.base.MXBJResultData

suspend fun <T: Any> safeApiCall(call: suspend () -> MXBJResultData<T>): MXBJResultData<T> {
    return try {
        // Any Exception thrown by call, including coroutine CancellationException, is returned as
        // MXBJResultData.Error instead of being rethrown.
        call()
    } catch (e: Exception) {
        MXBJResultData.Error(e)
    }
}

/**
 * 判断网络是否连接，手机是否能上网（WiFi、4G、电信2G/3G）
 */
fun isInternetAvailable(): Boolean {
    val connectivityManager = MXBJMyApplication.contextProperty.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val networkCapabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        // A missing connectivity service, no active network or no capabilities all mean offline.
        networkCapabilities ?: return false
        // Only the transport type is checked here, not whether the network actually reaches the
        // internet.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true       // 判断手机WiFi
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true   // 判断4G及电信2G/3G
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } else {
        // Below API 23 only WiFi and mobile types count, so ethernet reports false, and a null
        // network also gives false.
        return connectivityManager?.activeNetworkInfo?.let {
            return@let when (it.type) {
                ConnectivityManager.TYPE_WIFI -> true
                ConnectivityManager.TYPE_MOBILE -> true
                else -> false
            }
        } ?: false
    }
}
