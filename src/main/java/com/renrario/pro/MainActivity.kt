package com.renrario.pro

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

/** The main screen; here only what CallbackWrapper calls on it. */
open class MainActivity : AppCompatActivity() {

    fun showError(title: String, msg: String) {
        AlertDialog.Builder(this).setTitle(title).setMessage(msg).setPositiveButton(android.R.string.ok, null).show()
    }
}
