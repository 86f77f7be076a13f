/*
 * load adds the key and placements query parameters to the settings url and sends the request.
 * onResponse parses the JSON body into AdsInternalConfig and caches the raw JSON under the manager
 * id only when parsing worked. It then calls manager.applyConfig, passing null on any failure so
 * that the manager keeps its current config.
 */
package com.cleversolutions.internal

import android.content.Context
import com.cleversolutions.internal.mediation.AdManagerImpl
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Asks the settings server for the manager's settings, caches them and applies them. Without a
 * server, or when it fails, the manager goes on with the settings it has.
 */
internal class RemoteSettingsLoader(
    private val context: Context,
    private val manager: AdManagerImpl,
    private val placements: Int,
    private val url: String,
    private val key: String
) : HttpRequestTask.HttpCallback {

    fun load() {
        // HttpUrl.parse gives null for an empty or malformed url, such as the empty default
        // settings url, and no request is sent then.
        val httpUrl = HttpUrl.parse(url)?.newBuilder()
            ?.addQueryParameter("key", key)
            ?.addQueryParameter("placements", placements.toString())
            ?.build()
        if (httpUrl == null) {
            InternalLogger.w("No settings server: the manager starts without networks")
            manager.applyConfig(null)
            return
        }
        HttpRequestTask(Request.Builder().url(httpUrl), null, this).execute()
    }

    override fun onResponse(response: HttpResponse) {
        val json = response.getJson()
        val config = try {
            // A body that parsed as JSON but came with an error status is still treated as a
            // failure.
            if (response.getError() == null && json != null)
                Gson().fromJson(json.toString(), AdsInternalConfig::class.java)
            else null
        } catch (e: Throwable) {
            InternalLogger.e(e, "Read remote settings failed")
            null
        }
        if (config == null) {
            InternalLogger.w("Update Remote settings failed: ${response.getError()}")
        } else {
            BackoffConfig.saveCache(context, manager.managerId, json.toString())
        }
        manager.applyConfig(config)
    }
}
