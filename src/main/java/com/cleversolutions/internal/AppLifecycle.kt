package com.cleversolutions.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.cleversolutions.ads.mediation.ContextService
import com.cleversolutions.basement.ThreadDispatcher
import com.cleversolutions.internal.mediation.AdManagerImpl
import java.lang.ref.WeakReference

/**
 * Follows the application and its activities: gives the SDK its context, the current activity,
 * and holds work back while the app is paused.
 */
internal object AppLifecycle : ContextService, Application.ActivityLifecycleCallbacks {

    val managerRefs = HashMap<String, WeakReference<AdManagerImpl>>()
    private val managers = ArrayList<AdManagerImpl>()
    private val readyActions = ArrayList<Runnable>()
    private var app: Application? = null
    private var activityRef = WeakReference<Activity>(null)
    private var paused = false

    fun attach(context: Context) {
        val application = context.applicationContext as? Application ?: return
        if (app === application) return
        app?.unregisterActivityLifecycleCallbacks(this)
        app = application
        activityRef = WeakReference(null)
        paused = false
        application.registerActivityLifecycleCallbacks(this)
    }

    /** Keeps the manager alive; everything else in the SDK holds it weakly. */
    fun register(manager: AdManagerImpl) {
        synchronized(managers) { managers.add(manager) }
    }

    fun runOnReady(action: Runnable) {
        synchronized(readyActions) { readyActions.add(action) }
    }

    fun currentActivity(): Activity? = activityRef.get()

    /** True while the app is paused: work given to runOnReady waits for the next resume. */
    fun isPaused() = paused

    override fun getContextOrNull(): Context? = app

    override fun getActivityOrNull(): Activity? = currentActivity()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
        paused = false
        val actions = synchronized(readyActions) {
            readyActions.toList().also { readyActions.clear() }
        }
        actions.forEach { ThreadDispatcher.postOnWorker(it) }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activityRef.get() == activity) activityRef = WeakReference(null)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
