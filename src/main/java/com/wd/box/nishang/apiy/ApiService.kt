/*
 * Declares the server calls as Retrofit suspend functions, so each must be called from a coroutine
 * and throws on network or non-2xx HTTP failure. Paths are relative to the base URL of the
 * RetrofitClientMXBJ that builds the service. @JvmSuppressWildcards keeps the map values typed as
 * plain Any in Java, which Retrofit needs in order to accept a map parameter.
 */
package com.wd.box.nishang.apiy

import com.wd.box.nishang.bean.MXBJFeedbackBean
import com.wd.box.nishang.bean.SolatTermDetail
import com.wd.box.nishang.bean.SolatTermList
import com.wd.box.nishang.bean.base.MXBJResponse
import com.wd.box.nishang.bean.base.SolatResponse
import com.wd.box.nishang.bean.weather.MojiDataBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    @POST("feedback")
    suspend fun submitFeedback(@Body bean: MXBJFeedbackBean): MXBJResponse<String>

    @GET("weather")
    suspend fun getWeather(
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any>
    ): MXBJResponse<MojiDataBean>

    @GET("jieqi/query")
    suspend fun getSolatTerm(@Query("appkey") appkey: String): SolatResponse<SolatTermList>

    @GET("jieqi/detail")
    suspend fun getSolatTermDetail(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): SolatResponse<SolatTermDetail>
}
