/*
 * Works once per start on an IO coroutine. With a stored token, it asks the free host for each
 * mail that the DAO lists for preloading and saves each answer through the email DAO. Any failure
 * is logged and that mail is skipped. The service then stops that start.
 */
package com.renrario.pro.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AppConfig
import app.autofill.hints.Logger
import app.callback.RestApiFactory
import com.renrario.pro.db.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Started once new mails are saved: loads the full mails of the free mailbox whose details are
 * not loaded yet from the free host, stores their bodies, then stops.
 */
class PreloadEmailService : Service() {

    /**
     * SupervisorJob keeps one failed start's coroutine from cancelling the others, and
     * Dispatchers.IO keeps the blocking calls below off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            val token = AdCounterStore.session.getAuthToken(applicationContext)
            val emailDao = AppDatabase.getInstance(applicationContext).emailDao()
            val api = RestApiFactory.createForPlan(applicationContext, false)
            // Without a token the list is empty, so the loop never reaches token!! and the service
            // just stops.
            val mails = if (token == null) emptyList()
                else emailDao.getPreloadEmailListSync(AppConfig.getMailbox(applicationContext), 0)
            for (mail in mails) {
                // Each mail has its own try, so one failed request or save does not stop the rest
                // of the list.
                try {
                    emailDao.updateEmailTableBody(applicationContext, api.getMessage(token!!, mail.eid).blockingFirst())
                } catch (e: Exception) {
                    Logger.log(TAG, "preload ${mail.eid} failed: $e")
                }
            }
            // stopSelf(startId) stops the service only if no later start has arrived, so an
            // overlapping run keeps going.
            stopSelf(startId)
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart this work.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        private val TAG: String = PreloadEmailService::class.java.simpleName
    }
}
