/*
 * Delivers an ad event to an AdCallback on the main thread: post stores the event code and payload
 * on this Runnable and hands it to ThreadDispatcher.runOnMain, and run maps the code to the
 * callback method. The shown callers build a new notifier per event, so the stored fields are not
 * shared between events there.
 */
package com.cleversolutions.internal.content

import android.util.Log

import com.cleversolutions.ads.AdAgent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.basement.ThreadDispatcher

internal const val EVENT_CLICK = 0
internal const val EVENT_COMPLETE = 1
internal const val EVENT_CLOSED = 2
internal const val EVENT_FULLSCREEN_FAIL = 3
internal const val EVENT_FAIL_AND_CLOSED = 4
internal const val EVENT_SHOWN = 5
internal const val EVENT_COMPLETE_AND_CLOSED = 6

internal class CallbackNotifier(private val callback: AdCallback?) : Runnable {

    private var eventType = -1
    private var payload: Any = Unit

    private fun dispatch(cb: AdCallback, eventType: Int, payload: Any?) {
        try {
            when (eventType) {
                EVENT_CLICK -> cb.onClicked()
                EVENT_COMPLETE -> cb.onComplete()
                EVENT_CLOSED -> cb.onClosed()
                // The payload must be an AdAgent for EVENT_SHOWN and a String for both fail
                // events; a wrong type throws and is only logged.
                EVENT_SHOWN -> cb.onShown(payload as AdAgent)
                EVENT_FULLSCREEN_FAIL -> cb.onShowFailed(payload as String)
                // Each inner dispatch has its own try, so a throwing onComplete still lets
                // onClosed run.
                EVENT_COMPLETE_AND_CLOSED -> {
                    dispatch(cb, EVENT_COMPLETE, payload)
                    dispatch(cb, EVENT_CLOSED, payload)
                }
                EVENT_FAIL_AND_CLOSED -> {
                    dispatch(cb, EVENT_FULLSCREEN_FAIL, payload)
                    dispatch(cb, EVENT_CLOSED, payload)
                }
            }
        } catch (e: Throwable) {
            val reason = "Callback: $eventType"
            Log.e("CAS", "Catch $reason:" + e.javaClass.name, e)
        }
    }

    fun post(eventType: Int, payload: Any) {
        this.eventType = eventType
        this.payload = payload
        if (callback != null) {
            ThreadDispatcher.runOnMain(this)
        }
    }

    override fun run() {
        callback?.let {
            dispatch(it, eventType, payload)
        }
    }

}
