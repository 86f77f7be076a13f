/*
 * Callback pair told when an attachment row is added or removed.
 */
package callbacks

import com.renrario.pro.db.AttachmentInfoTable

interface AttachmentListener {
    fun onAttachmentAdded(attachment: AttachmentInfoTable)
    fun onAttachmentRemoved(attachment: AttachmentInfoTable)
}
