/*
 * Forwards a weather request, with its headers and query map, to the remote data source and
 * returns that result unchanged, whether it succeeded or not.
 */
package com.wd.box.nishang.repository

import com.wd.box.nishang.bean.base.MXBJResultData
import com.wd.box.nishang.bean.weather.MojiDataBean
import com.wd.box.nishang.repository.datasource.MXBJRemoteDataSource

class ZNWeatherRepository(private val remoteDataSource: MXBJRemoteDataSource) {
    suspend fun getWeatherInfo(
        headers: Map<String, Any>,
        map: Map<String, @JvmSuppressWildcards Any>
    ): MXBJResultData<MojiDataBean> {
        // The caller receives this exact object, and nothing is cached or converted here.
        val result = remoteDataSource.getWeatherInfo(headers, map)
        if (result is MXBJResultData.Success) {
        }
        return result
    }
}
