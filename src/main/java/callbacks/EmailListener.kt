/*
 * Callback carrying an email row and the menu action applied to it.
 */
package callbacks

import com.renrario.pro.db.EmailTable
import emails.EmailMenu

interface EmailListener {
    fun onEmailAction(email: EmailTable, action: EmailMenu.Action)
}
