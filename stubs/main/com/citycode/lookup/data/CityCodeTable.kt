// Stand-in for the city-code lookup library (not available): a small table of area codes to city names.
package com.citycode.lookup.data

object CityCodeTable {
    private val names = mapOf(
        "110000" to "北京市", "120000" to "天津市", "310000" to "上海市", "500000" to "重庆市",
        "320100" to "南京市", "330100" to "杭州市", "420100" to "武汉市", "440100" to "广州市",
        "440300" to "深圳市", "510100" to "成都市", "610100" to "西安市",
        "810000" to "香港特别行政区", "820000" to "澳门特别行政区"
    )

    fun getCityName(code: String?): String? = names[code]
}
