/*
 * Decides whether the current process is the app's main process by finding this pid among the
 * running processes and comparing that process's name with the package name. Any thrown error, or
 * no matching pid, yields true.
 */
package com.cleversolutions.basement

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import com.cleversolutions.internal.InternalLogger

object MainProcessChecker {

    fun isMainProcess(application: Application): Boolean {
        try {
            val pid = Process.myPid()
            val manager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (processInfo in manager.runningAppProcesses) {
                if (pid == processInfo.pid) {
                    return application.packageName == processInfo.processName
                }
            }
        } catch (e: Throwable) {
            InternalLogger.e(e, "Check main process error:")
        }
        return true
    }
}
