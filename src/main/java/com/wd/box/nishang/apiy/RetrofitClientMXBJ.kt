/*
 * Builds an ApiService for one server, chosen by type from the shared baseUrls map, with Gson
 * decoding the replies. Each getApiService call builds a new Retrofit, reading baseUrls at that
 * moment, and a type with no entry makes getValue throw NoSuchElementException.
 */
package com.wd.box.nishang.apiy

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The API of one server: 1 = the app's own server (feedback, weather), 3 = the solar-term API. */
class RetrofitClientMXBJ(private val type: Int) {

    fun getApiService(): ApiService = Retrofit.Builder()
        .baseUrl(baseUrls.getValue(type))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    companion object {
        /** Base URL of each server, settable (tests and the host driver point them at a local server). */
        val baseUrls = mutableMapOf(1 to "https://api.example.com/", 3 to "https://jieqi.example.com/")
    }
}
