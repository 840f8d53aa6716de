/*
 * Loads weather data on the IO dispatcher through the repository and publishes the outcome to one
 * LiveData, either the data or an exception.
 */
package com.wd.box.nishang.vm

import androidx.lifecycle.MutableLiveData
import com.wd.box.nishang.bean.base.MXBJResultData
import com.wd.box.nishang.repository.ZNWeatherRepository
import com.wd.box.nishang.vm.base.MXBJBaseViewModel
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class WeatherViewModelYZ(private val weatherRepository: ZNWeatherRepository) : MXBJBaseViewModel(){
    /**
     * Observers must check the runtime type, since this holds either fetched data or an exception.
     */
    val weather = MutableLiveData<Any>()

    fun getWeatherInfo(headers: MutableMap<String, Any>, map: MutableMap<String, Any>) : Job{
        return launch{
            // Only the repository call runs on IO; the branches below resume in launch's context,
            // which must be the main thread for setting value.
            when(val result = withContext(Dispatchers.IO){
                weatherRepository.getWeatherInfo(headers, map)
            }){
                is MXBJResultData.Success -> {
                    // A null success payload is reported as an IOException, so observers never
                    // receive null here.
                    if(result.data == null){
                        weather.value = IOException("Failed to get data")
                        return@launch
                    }
                    weather.value = result.data
                }
                is MXBJResultData.Error -> {
                    weather.value = result.exception
                }
            }
        }
    }
}
