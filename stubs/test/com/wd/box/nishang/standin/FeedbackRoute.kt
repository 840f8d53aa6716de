// Stand-in for the app server's feedback endpoint: records each submission and acknowledges it.
package com.wd.box.nishang.standin

import com.google.gson.Gson
import com.google.gson.JsonObject

object FeedbackRoute {

    /** Submissions received, newest last. */
    val received = mutableListOf<JsonObject>()

    fun reply(request: StandInServer.Request): StandInServer.Reply {
        val bean = Gson().fromJson(request.body, JsonObject::class.java)
        if (request.method != "POST" || bean?.get("content")?.asString.isNullOrBlank())
            return StandInServer.Reply(200, """{"code":400,"message":"反馈内容不能为空","data":""}""")
        synchronized(received) { received.add(bean) }
        return StandInServer.Reply(200, """{"code":200,"message":"ok","data":"感谢您的反馈，我们会尽快处理"}""")
    }
}
