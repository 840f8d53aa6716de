// Stand-in for the servers the app calls and that cannot be had here: the app's own API (feedback, weather),
// the solar-term API and the IP-city lookup. One local HTTP server answers each from its own data,
// computed from the request. Used by the tests and the host driver.
package com.wd.box.nishang.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.wd.box.nishang.apiy.RetrofitClientMXBJ
import java.net.InetSocketAddress
import java.net.URLDecoder

object StandInServer {

    /** One reply: HTTP status and body. */
    class Reply(val status: Int, val body: String, val type: String = "application/json; charset=utf-8")

    /** The request as a route sees it. */
    class Request(val method: String, val path: String, val query: Map<String, String>, val headers: Map<String, String>, val body: String)

    /** Routes by path prefix; the first that matches answers. */
    private val routes: List<Pair<String, (Request) -> Reply>> = listOf(
        "/app/feedback" to FeedbackRoute::reply,
        "/app/weather" to WeatherRoute::reply,
        "/cityjson" to WeatherRoute::ipCity,
        "/jieqi/jieqi/" to SolarRoute::reply,
    )

    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port

    /** Starts the server once and points the app's server settings at it. */
    @Synchronized
    fun start(): StandInServer {
        if (server == null) {
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { handle(it) }
                start()
            }
        }
        RetrofitClientMXBJ.baseUrls[1] = "http://127.0.0.1:$port/app/"
        RetrofitClientMXBJ.baseUrls[3] = "http://127.0.0.1:$port/jieqi/"
        // hard-coded http URLs (the IP-city lookup) reach this server as an HTTP proxy; localhost stays direct
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        return this
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val request = Request(
            exchange.requestMethod,
            uri.path,
            parseQuery(uri.rawQuery),
            exchange.requestHeaders.mapValues { it.value.joinToString(",") }.mapKeys { it.key.lowercase() },
            exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        )
        val route = routes.firstOrNull { request.path.startsWith(it.first) }?.second
        val reply = try {
            route?.invoke(request) ?: Reply(404, "not found", "text/plain")
        } catch (e: Exception) {
            Reply(500, e.toString(), "text/plain")
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()
}
