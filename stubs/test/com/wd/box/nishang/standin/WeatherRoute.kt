// Stand-in for the app server's weather endpoint and the IP-city lookup (pv.sohu.com/cityjson, reached through
// this server as an HTTP proxy): weather comes from a small table by the city sent; the IP city from the
// setting nishang.ip.cid (a city code), unset = the lookup fails.
package com.wd.box.nishang.standin

import com.google.gson.Gson

object WeatherRoute {

    /** city name -> temperature, condition */
    private val weather = mapOf(
        "北京市" to ("3" to "晴"),
        "上海市" to ("12" to "多云"),
        "广州市" to ("22" to "小雨"),
        "深圳市" to ("24" to "阴"),
        "杭州市" to ("10" to "雾"),
        "成都市" to ("9" to "阴"),
    )

    fun reply(request: StandInServer.Request): StandInServer.Reply {
        val city = request.query["city"].orEmpty()
        val (temp, condition) = weather[city]
            ?: return StandInServer.Reply(200, """{"code":404,"message":"城市不存在","data":null}""")
        val data = mapOf("city" to mapOf("name" to city), "condition" to mapOf("temp" to temp, "condition" to condition))
        return StandInServer.Reply(200, Gson().toJson(mapOf("code" to 200, "message" to "ok", "data" to data)))
    }

    fun ipCity(request: StandInServer.Request): StandInServer.Reply {
        val cid = System.getProperty("nishang.ip.cid") ?: return StandInServer.Reply(503, "", "text/plain")
        return StandInServer.Reply(200, """var returnCitySN = {"cip": "127.0.0.1", "cid": "$cid", "cname": ""};""", "text/html; charset=utf-8")
    }
}
