package com.renrario.pro.services

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Whether the main screen is in front. While it is, the periodic check leaves the mailbox to it;
 * the screen's creation schedules that check.
 */
class MainScreenState : DefaultLifecycleObserver {

    @Volatile
    private var resumed = 0

    fun isActive(): Boolean = resumed > 0

    override fun onCreate(owner: LifecycleOwner) {
        CheckAutofillMailboxPeriodicService.schedule(owner as Context)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed++
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed--
    }
}
