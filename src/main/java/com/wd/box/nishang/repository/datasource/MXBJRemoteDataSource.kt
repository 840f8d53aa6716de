/*
 * Sends feedback and fetches weather data through the API service, turning each response into a
 * success or error result. Each public suspend method hands its private request method to
 * safeApiCall, and each request method checks the response code itself.
 */
package com.wd.box.nishang.repository.datasource

import android.util.Log
import app.core.util.util.app.MessageUtils
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import com.wd.box.nishang.bean.MXBJFeedbackBean
import com.wd.box.nishang.bean.base.MXBJResultData
import com.wd.box.nishang.bean.weather.MojiDataBean
import com.wd.box.nishang.utils.safeApiCall
import java.io.IOException

class MXBJRemoteDataSource {


    suspend fun feedback(bean: MXBJFeedbackBean): MXBJResultData<String> = safeApiCall {
        requestFeedback(bean)
    }

    private suspend fun requestFeedback(bean: MXBJFeedbackBean): MXBJResultData<String> {
        val api = RetrofitClientMXBJ(1).getApiService()
        val result =  api.submitFeedback(bean)
        // Only code 200 yields Success with the response data; any other code yields an Error
        // whose IOException text is the fixed prefix followed by the server message.
        if (result.code ==200){
            return MXBJResultData.Success(result.data)
        }else{
            return MXBJResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }

    private suspend fun getWeather(headers: Map<String, Any>, map: Map<String, Any>): MXBJResultData<MojiDataBean> {
        val api = RetrofitClientMXBJ(1).getApiService()
        val result =  api.getWeather(headers,map)
        Log.e("天气数据" ,"获取数据" + result.code)
        if (result.code==200){
            return MXBJResultData.Success(result.data)
        }else{
            // Unlike feedback, a weather failure also passes the server message to
            // MessageUtils.show before the Error is returned.
            MessageUtils.show(result.message)
            return MXBJResultData.Error(IOException("Failed to get weather" + result.message))
        }
    }

    suspend fun getWeatherInfo(headers: Map<String, Any>, map: Map<String, Any>): MXBJResultData<MojiDataBean> = safeApiCall {
        getWeather(headers,map)
    }


}
