package com.renrario.pro.db

/**
 * Implemented by AttachmentInfoDao_Impl, which AppDatabase hands out; no @Dao, so Room's
 * processor does not write a second implementation.
 */
abstract class AttachmentInfoDao : BaseDao<AttachmentInfoTable> {

    /** The Impl takes `List<? extends AttachmentInfoTable>`, as Room writes it. */
    abstract override suspend fun insertAllSuspended(list: List<@JvmWildcard AttachmentInfoTable>)

    abstract fun removeAttachmentsOfEmail(eid: String)

    abstract fun deleteAll()
}
