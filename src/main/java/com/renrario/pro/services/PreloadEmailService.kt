package com.renrario.pro.services

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Started once new mails are saved; the loading of their bodies comes with the services issue. */
class PreloadEmailService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
