package com.renrario.pro

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.renrario.pro.services.MainScreenState

/** The main screen; here only what CallbackWrapper calls on it. */
open class MainActivity : AppCompatActivity() {

    fun showError(title: String, msg: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, null).show()
    }

    init {
        lifecycle.addObserver(state)
    }

    companion object {
        /** Whether the main screen is in front (the periodic mailbox check reads it). */
        val state = MainScreenState()
    }
}
