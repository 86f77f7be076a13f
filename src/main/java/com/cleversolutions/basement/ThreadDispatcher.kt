package com.cleversolutions.basement

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.os.SystemClock
import android.util.Log
import androidx.annotation.BinderThread
import androidx.annotation.MainThread
import androidx.annotation.RequiresPermission
import androidx.annotation.WorkerThread
import com.cleversolutions.internal.AppLifecycle
import com.cleversolutions.internal.EventLogger
import com.cleversolutions.internal.InternalLogger
import com.cleversolutions.internal.NetworkMonitor
import com.cleversolutions.internal.NetworkMonitorFactory
import com.cleversolutions.internal.content.FullscreenContent
import com.cleversolutions.internal.mediation.MediationManager
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Helper for easier call methods in different threads
 */
object ThreadDispatcher {

    /**
     * Handlers and their threads are built when the object is first accessed, and never stopped.
     */
    private val mainHandler = CallHandler(Looper.getMainLooper())

    private val workerThread = HandlerThread("CASHandler")
    private val workerHandler: CallHandler

    private var networkMonitor: NetworkMonitor = NetworkMonitorFactory.createFallback()

    private val ioThread = HandlerThread("CASHandlerIO", Process.THREAD_PRIORITY_BACKGROUND)
    private val ioHandler: CallHandler

    /**
     * Call the executable method in main thread
     * @param timeout Wait timeout in Seconds, 0 to wait without limit
     */
    fun <T> callOnMain(timeout: Long, @MainThread action: Callable<T>): T {
        // Runs inline on the main thread, since posting and then blocking on it would wait on a
        // task that thread must run itself.
        return if (mainHandler.looper == Looper.myLooper()) {
            action.call()
        } else {
            val future = FutureTask(action)
            mainHandler.post(future)
            // Times out with TimeoutException; an exception from the action surfaces wrapped in
            // ExecutionException.
            if (timeout != 0L) future.get(timeout, TimeUnit.SECONDS)
            else future.get()
        }
    }

    /**
     * Is user network connected to the Internet access
     */
    val isConnected: Boolean
        get() = networkMonitor.isConnected

    /**
     * Order executable method to be completed in next loop of main thread
     * @param delayMillis Delay to completion order in Milliseconds
     */
    fun runOnMainDelayed(delayMillis: Long, @MainThread action: Runnable): CancellableRunnable? {
        // toInt() keeps only the low 32 bits, so a huge delay can wrap to a negative and run at
        // once. A delay below 1 ms runs immediately and returns null.
        return mainHandler.scheduleDelayed(delayMillis.toInt(), action)
    }

    /**
     * Order executable method to be completed in next loop of main thread
     */
    fun runOnMain(@MainThread action: Runnable) {
        mainHandler.scheduleDelayed(0, action)
    }

    /**
     * Order executable method to be completed in worker message loop
     * @param delayMillis Delay to completion order in Milliseconds
     */
    fun runOnWorkerDelayed(delayMillis: Long, @WorkerThread action: Runnable): CancellableRunnable? {
        return workerHandler.scheduleDelayed(delayMillis.toInt(), action)
    }

    /**
     * Order executable method to be completed in worker message loop
     */
    fun postOnWorker(@WorkerThread action: Runnable) {
        workerHandler.post(action)
    }

    /**
     * Order executable method to be completed in IO message loop
     * @param delayMillis Delay to completion order in Milliseconds
     */
    fun runOnIoDelayed(delayMillis: Long, @BinderThread action: Runnable): CancellableRunnable? {
        return ioHandler.scheduleDelayed(delayMillis.toInt(), action)
    }

    /**
     * Order executable method to be completed in IO message loop
     */
    fun postOnIo(@BinderThread action: Runnable) {
        ioHandler.post(action)
    }

    /**
     * Order executable method to be completed in worker message loop
     */
    fun runOnWorker(@WorkerThread action: Runnable) {
        workerHandler.scheduleDelayed(0, action)
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun initNetworkMonitor(context: Context) {
        // The monitor gets the worker handler, replacing the fallback created at startup.
        networkMonitor = NetworkMonitorFactory.create(context, workerHandler)
    }

    /**
     * Schedules the action while the SDK, fullscreen content
     * or the network connection delays it.
     * @param runnable Task to schedule
     * @return True if nothing delays the action and it was not scheduled
     */
    fun isReadyOrDefer(@WorkerThread runnable: Runnable): Boolean {
        // Checks run in order, so the paused state wins over fullscreen content, which wins over
        // connectivity.
        when {
            AppLifecycle.isPaused() -> {
                AppLifecycle.runOnReady(runnable)
            }
            FullscreenContent.isShowing -> {
                FullscreenContent.addResumeAction(runnable)
            }
            isConnected -> {
                return true
            }
            else -> {
                networkMonitor.runWhenConnected(runnable)
            }
        }
        return false
    }

    /**
     * Wraps a plain Runnable so a delayed message can be cancelled. The message belongs to this
     * job only while message.obj is this job.
     */
    private class MessageJob(private var message: Message?) : CancellableRunnable {

        override fun cancel() {
            val message = this.message ?: return
            // Dropping the message first makes repeated cancel calls do nothing.
            this.message = null
            if (message.obj == this) {
                // Uses the job as the token, removing only messages whose obj is this job.
                message.target?.removeCallbacksAndMessages(this)
            }
        }

        override val isActive: Boolean
            get() = this.message?.obj == this

        override fun attachHandler(handler: Handler?) {
            this.message?.setTarget(handler)
        }

        override fun run() {
            val message = this.message ?: return
            // dispatchMessage clears obj, so a second run call does nothing.
            if (message.obj == this) {
                message.target?.dispatchMessage(message)
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class CallHandler(looper: Looper) : Handler(looper) {

        override fun dispatchMessage(msg: Message) {
            // Clearing obj marks a MessageJob inactive before its action runs. arg1 holds the
            // original delay.
            msg.obj = null
            dispatchRunnable(msg.callback, msg.arg1)
        }

        fun dispatchRunnable(runnable: Runnable?, repeatDelay: Int) {
            if (runnable != null) {
                try {
                    runnable.run()
                    // Only a HandlerTask still active after running is rescheduled, with the same
                    // delay. A delay of 1 to 5 ms never repeats.
                    if (repeatDelay > 5 && runnable is HandlerTask && runnable.isActive) {
                        scheduleDelayed(repeatDelay, runnable)
                    }
                } catch (e: Throwable) {
                    // In test mode the exception escapes to the looper; otherwise it is logged and
                    // the loop keeps running.
                    if (MediationManager.testMode == true) throw e
                    // Logging failures are swallowed so they cannot escape the handler either.
                    try {
                        InternalLogger.e(e, "CallHandler")
                        if (looper == Looper.myLooper()) {
                            EventLogger.logError(e, "main")
                        } else EventLogger.logError(e, "internal")
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }

        fun scheduleDelayed(delayMillis: Int, action: Runnable): CancellableRunnable? {
            // Immediate work runs inline on this handler's thread, otherwise it is posted. Either
            // way nothing can be cancelled.
            if (delayMillis < 1) {
                if (looper == Looper.myLooper()) dispatchRunnable(action, 0)
                else post(action)
                return null
            }
            // The action becomes msg.callback, which dispatchMessage reads back.
            val message = Message.obtain(this, action)
            // A CancellableRunnable acts as its own token; any other action is wrapped.
            val task = if (action is CancellableRunnable) {
                action.attachHandler(this)
                action
            } else MessageJob(message)
            message.obj = task
            message.arg1 = delayMillis
            try {
                // uptimeMillis stops during deep sleep, so the delay counts only awake time. A
                // false result means the looper is quitting.
                val scheduled = sendMessageAtTime(
                    message,
                    SystemClock.uptimeMillis() + delayMillis
                )
                if (scheduled) return task
                Log.e("CAS", "CallHandler send job failed. See warnings for information.")
            } catch (e: IllegalStateException) {
                InternalLogger.e(e, "CallHandler send job failed")
            }
            return null
        }
    }

    /**
     * The threads are started before their looper is read, so each handler gets a running looper.
     */
    init {
        workerThread.start()
        workerHandler = CallHandler(workerThread.looper)
        ioThread.start()
        ioHandler = CallHandler(ioThread.looper)
    }
}
