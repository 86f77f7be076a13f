/*
 * Opens one Room database per process through a double-checked getInstance and hands out its DAOs.
 * Room builds the DAOs of the abstract methods, while the attachment DAO is made here on first use
 * and cached on the instance.
 */
package com.renrario.pro.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.settings.AppConstants;

/**
 * The app's one Room database. Queries may run on the main thread, as the screens and services
 * call the DAOs there.
 */
@Database(entities = {EmailTable.class, AttachmentInfoTable.class, MailHtmlTable.class, MailTextTable.class,
        MailTextOnlyTable.class, MailboxTable.class, DomainTable.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so that the unlocked first check in getInstance sees either null or a fully built
    // database.
    private static volatile AppDatabase instance;

    private AttachmentInfoDao attachmentInfoDao;

    public abstract EmailDao emailDao();

    public abstract MailboxDao mailboxDao();

    public abstract DomainDao domainDao();

    public abstract MailHtmlDao mailHtmlDao();

    public abstract MailTextDao mailTextDao();

    public abstract MailTextOnlyDao mailTextOnlyDao();

    // Synchronized, so that two threads cannot each create and cache a different
    // AttachmentInfoDao_Impl.
    public synchronized AttachmentInfoDao attachmentInfoDao() {
        if (attachmentInfoDao == null) {
            attachmentInfoDao = new AttachmentInfoDao_Impl(this);
        }
        return attachmentInfoDao;
    }

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context keeps this process-wide object from holding on to an
                    // Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class,
                            AppConstants.DB_NAME).allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
