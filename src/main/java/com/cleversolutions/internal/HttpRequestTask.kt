/*
 * Sends one request through a shared OkHttp client and turns either outcome into an HttpResponse.
 * A transport failure gives code 0 with the IOException as error. An HTTP answer gives its status
 * code, its body parsed as JSON where possible, and an error only when the status is not
 * successful. deliver then hands the response to the raw callback first and then, if one is set,
 * to the bid listener.
 */
package com.cleversolutions.internal

import com.cleversolutions.ads.bidding.BidError
import com.cleversolutions.ads.bidding.BidListener
import com.cleversolutions.basement.ThreadDispatcher
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * One HTTP request; the answer reaches the callback (the whole response) or the listener (success
 * with the JSON body, or an error) on the worker thread.
 */
class HttpRequestTask(
    private val request: Request.Builder,
    private val listener: BidListener?,
    private val callback: HttpCallback?
) : Callback {

    interface HttpCallback {
        fun onResponse(response: HttpResponse)
    }

    fun execute() {
        client.newCall(request.build()).enqueue(this)
    }

    override fun onFailure(call: Call, e: IOException) = deliver(HttpResponse(0, null, e))

    override fun onResponse(call: Call, response: Response) {
        // use closes the response once the body is read, and a missing body becomes an empty
        // string.
        val body = response.use { it.body()?.string().orEmpty() }
        // A blank or unparseable body gives a null json, not an error, so only the status decides
        // success.
        val json = try {
            if (body.isBlank()) null else JSONObject(body)
        } catch (e: Throwable) {
            null
        }
        deliver(HttpResponse(response.code(), json, if (response.isSuccessful) null else response.message()))
    }

    private fun deliver(response: HttpResponse) = ThreadDispatcher.postOnWorker {
        callback?.onResponse(response)
        val error = response.getError()
        if (listener != null) {
            // A successful answer without JSON still reaches onSuccess, as an empty JSONObject.
            if (error == null) listener.onSuccess(response.getJson() ?: JSONObject())
            else listener.onFailure(BidError(response.getCode(), error.toString(), response.getJson()))
        }
    }

    private companion object {
        /**
         * One client is shared by all requests, and its 10-second limit covers the whole call.
         */
        val client: OkHttpClient = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()
    }
}

class HttpResponse(private val code: Int, private val json: JSONObject?, private val error: Any?) {
    fun getCode() = code
    fun getJson() = json
    fun getError() = error
}
