package app.autofill.hints

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each call through Logger: BASIC the request and response lines, HEADERS their headers too,
 * BODY also the bodies (a response body through a peek at its first 64 KiB, so the caller still gets it all).
 */
class HttpLoggingInterceptor : Interceptor {
    enum class Level { NONE, BASIC, HEADERS, BODY }

    private var level = Level.NONE

    fun level(level: Level): HttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        Logger.log(TAG, "--> ${request.method()} ${request.url()}")
        if (level >= Level.HEADERS) Logger.log(TAG, request.headers().toString())
        val body = request.body()
        if (level == Level.BODY && body != null) {
            val buffer = okio.Buffer()
            body.writeTo(buffer)
            Logger.log(TAG, buffer.readUtf8())
        }
        val response = chain.proceed(request)
        Logger.log(TAG, "<-- ${response.code()} ${response.message()} ${response.request().url()}")
        if (level >= Level.HEADERS) Logger.log(TAG, response.headers().toString())
        if (level == Level.BODY) Logger.log(TAG, response.peekBody(MAX_BODY).string())
        return response
    }

    companion object {
        private val TAG = HttpLoggingInterceptor::class.java.simpleName
        private const val MAX_BODY = 64L * 1024
    }
}
