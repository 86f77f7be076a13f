// Stand-in for AdColony's OpenRTB bid server, run on this machine: bids its price for each request above the floor, keeps win and loss notices.
package com.adcolony.rtb

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

class BidServer(private val price: Double) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"
    val requests: MutableList<JSONObject> = Collections.synchronizedList(ArrayList())
    /** Paths and queries of the notices received, such as "/win?price=1.5". */
    val notices: MutableList<String> = Collections.synchronizedList(ArrayList())

    init {
        server.createContext("/bid_request") { exchange ->
            val request = JSONObject(exchange.requestBody.bufferedReader().readText())
            requests.add(request)
            val imp = request.getJSONArray("imp").getJSONObject(0)
            // The bid is always the fixed price, whatever the request; a floor at or above it gets
            // 204, OpenRTB's no-bid answer.
            if (imp.optDouble("bidfloor", 0.0) >= price) {
                exchange.sendResponseHeaders(204, -1)
            } else {
                val bid = JSONObject().put("id", "1").put("impid", imp.getString("id")).put("price", price)
                    .put("adm", "<ad/>").put("nurl", "$url/win?price=\${AUCTION_PRICE}")
                    .put("lurl", "$url/loss?reason=\${AUCTION_LOSS}")
                val body = JSONObject().put("id", request.getString("id")).put("cur", "USD")
                    .put("seatbid", JSONArray().put(JSONObject().put("seat", "adcolony").put("bid", JSONArray().put(bid))))
                    .toString().toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.createContext("/") { exchange ->
            notices.add(exchange.requestURI.toString())
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
