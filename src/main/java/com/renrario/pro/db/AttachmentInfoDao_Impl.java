/*
 * Reads nothing and writes attachment records to the SQLite table AttachmentInfoTable through
 * Room, where a row is identified by the pair eid and filename. The constructor builds one adapter
 * or shared statement per kind of write, each giving its SQL text and a bind method that copies
 * entity getters into numbered placeholders. Every public method opens a transaction, runs its
 * adapter or statement, marks success and ends the transaction in finally, so an exception rolls
 * the work back. The blocking methods first assert they are not inside a suspending transaction,
 * while the two suspending inserts pass the same work to CoroutinesRoom.execute.
 */
package com.renrario.pro.db;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class AttachmentInfoDao_Impl extends AttachmentInfoDao {
  /**
   * Shared by every adapter and method; it owns the transactions each method opens and closes.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<AttachmentInfoTable> insertionAdapterOfAttachmentInfoTable;

  private final EntityDeletionOrUpdateAdapter<AttachmentInfoTable> deletionAdapterOfAttachmentInfoTable;

  private final EntityDeletionOrUpdateAdapter<AttachmentInfoTable> updateAdapterOfAttachmentInfoTable;

  private final SharedSQLiteStatement preparedStmtOfRemoveAttachmentsOfEmail;

  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public AttachmentInfoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE makes a row whose key already exists replace the old one instead of
    // failing; placeholders 1 to 6 follow the column order of the query.
    this.insertionAdapterOfAttachmentInfoTable = new EntityInsertionAdapter<AttachmentInfoTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AttachmentInfoTable` (`eid`,`filename`,`attachmentId`,`size`,`mimeType`,`cid`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentInfoTable value) {
        // Null strings are bound as SQL NULL through bindNull rather than bindString, and the same
        // pattern repeats for every text column.
        if (value.getEid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEid());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        // attachmentId and size are bound with bindLong without any null check.
        stmt.bindLong(3, value.getAttachmentId());
        stmt.bindLong(4, value.getSize());
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getCid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCid());
        }
      }
    };
    // Deletes match only on eid and filename, so the other fields of the passed entity play no
    // part.
    this.deletionAdapterOfAttachmentInfoTable = new EntityDeletionOrUpdateAdapter<AttachmentInfoTable>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AttachmentInfoTable` WHERE `eid` = ? AND `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentInfoTable value) {
        if (value.getEid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEid());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
      }
    };
    // Placeholders 1 to 6 carry the new values and 7 to 8 the key for the WHERE clause, both taken
    // from the same entity, so the key columns are set to themselves; OR ABORT stops the statement
    // on a constraint conflict.
    this.updateAdapterOfAttachmentInfoTable = new EntityDeletionOrUpdateAdapter<AttachmentInfoTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AttachmentInfoTable` SET `eid` = ?,`filename` = ?,`attachmentId` = ?,`size` = ?,`mimeType` = ?,`cid` = ? WHERE `eid` = ? AND `filename` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentInfoTable value) {
        if (value.getEid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEid());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFilename());
        }
        stmt.bindLong(3, value.getAttachmentId());
        stmt.bindLong(4, value.getSize());
        if (value.getMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMimeType());
        }
        if (value.getCid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCid());
        }
        // Example: an entity with eid "e1" and filename "a.pdf" binds "e1" to slots 1 and 7 and
        // "a.pdf" to slots 2 and 8, so it can only update the row already keyed e1/a.pdf.
        if (value.getEid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEid());
        }
        if (value.getFilename() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFilename());
        }
      }
    };
    // A SharedSQLiteStatement is compiled once and reused; each use must be bracketed by acquire
    // and release.
    this.preparedStmtOfRemoveAttachmentsOfEmail = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AttachmentInfoTable WHERE eid=(?)";
        return _query;
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AttachmentInfoTable";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column is bound as plain text or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final AttachmentInfoTable attachmentInfoTable) {
    // Rejects a call to this blocking method from within a suspending Room transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result;
      // insertAndReturnId yields the rowid of the inserted row, which after OR REPLACE is the row
      // that took the old one's place.
      _result = insertionAdapterOfAttachmentInfoTable.insertAndReturnId(attachmentInfoTable);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<? extends AttachmentInfoTable> attachmentInfoTables) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The list is inserted one element at a time inside this single transaction, so a failure on
      // any element undoes the whole batch.
      insertionAdapterOfAttachmentInfoTable.insert(attachmentInfoTables);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object insertAllSuspended(final List<? extends AttachmentInfoTable> attachmentInfoTables,
      Continuation<? super Unit> continuation) {
    // The true argument marks the work as transactional, so CoroutinesRoom runs the Callable on
    // Room's transaction executor; Unit.INSTANCE stands for the Kotlin Unit result.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfAttachmentInfoTable.insert(attachmentInfoTables);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertSuspended(final AttachmentInfoTable attachmentInfoTable,
      Continuation<? super Long> continuation) {
    // The rowid is boxed as a Long to resume the caller's continuation.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          long _result;
          _result = insertionAdapterOfAttachmentInfoTable.insertAndReturnId(attachmentInfoTable);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void delete(final AttachmentInfoTable attachmentInfoTable) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is dropped here, so deleting a row that
      // does not exist is no error.
      deletionAdapterOfAttachmentInfoTable.handle(attachmentInfoTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final List<? extends AttachmentInfoTable> attachmentInfoTables) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Each element is deleted by eid and filename within one transaction, so the list is removed
      // all or nothing.
      deletionAdapterOfAttachmentInfoTable.handleMultiple(attachmentInfoTables);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final AttachmentInfoTable attachmentInfoTable) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An entity whose key matches no row updates nothing and reports no error.
      updateAdapterOfAttachmentInfoTable.handle(attachmentInfoTable);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void removeAttachmentsOfEmail(final String eid) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and bound once for this call.
    final SupportSQLiteStatement _stmt = preparedStmtOfRemoveAttachmentsOfEmail.acquire();
    int _argIndex = 1;
    // In SQL, eid = NULL is never true, so a null eid deletes no rows.
    if (eid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eid);
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Release comes after endTransaction in finally, so the shared statement is given back even
      // when the delete throws.
      preparedStmtOfRemoveAttachmentsOfEmail.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement has no WHERE clause and removes every row in the table.
    final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
