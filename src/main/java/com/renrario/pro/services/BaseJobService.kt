package com.renrario.pro.services

import android.app.job.JobParameters
import android.app.job.JobService
import com.renrario.pro.db.AppDatabase
import com.renrario.pro.db.MailboxDao
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** A job whose work runs in Rx subscriptions and coroutines and ends with [finishWork]. */
abstract class BaseJobService : JobService() {

    lateinit var jobParameters: JobParameters

    val disposables = CompositeDisposable()

    val coroutineScope = CoroutineScope(SupervisorJob())

    val database: MailboxDao
        get() = AppDatabase.getInstance(applicationContext).mailboxDao()

    fun saveJobParameters(jobParameters: JobParameters) {
        this.jobParameters = jobParameters
    }

    fun clearDisposables() = disposables.clear()

    /** Reports the job done, with no reschedule, and drops its pending requests. */
    fun finishWork() {
        jobFinished(jobParameters, false)
        clearDisposables()
    }

    override fun onDestroy() {
        disposables.dispose()
        coroutineScope.cancel()
        super.onDestroy()
    }
}
