// Stand-in for the solar-term API: the list of the 24 terms and each term's details, from a small data file;
// a request without the right key (KEY) is refused.
package com.wd.box.nishang.standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

object SolarRoute {

    const val KEY = "jieqi-standin-key"

    private val terms: JsonArray by lazy {
        Gson().fromJson(javaClass.getResource("/data/solar_terms.json")!!.readText(), JsonArray::class.java)
    }

    fun reply(request: StandInServer.Request): StandInServer.Reply {
        if (request.query["appkey"] != KEY) return StandInServer.Reply(200, """{"msg":"APPKEY错误","result":null}""")
        val result: Any = when {
            request.path.endsWith("/query") -> JsonObject().apply {
                add("list", JsonArray().apply {
                    terms.map { it.asJsonObject }.forEach { t ->
                        add(JsonObject().apply {
                            add("jieqiid", t["jieqiid"])
                            add("name", t["name"])
                            addProperty("pic", "")
                            addProperty("time", t["date"].asString.replace('.', '-'))
                        })
                    }
                })
            }
            else -> terms.map { it.asJsonObject }.firstOrNull { it["jieqiid"].asString == request.query["jieqiid"] }
                ?: return StandInServer.Reply(200, """{"msg":"节气不存在","result":null}""")
        }
        return StandInServer.Reply(200, Gson().toJson(mapOf("msg" to "ok", "result" to result)))
    }
}
