package com.renrario.pro.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/** Writes shared by every DAO; an insert replaces a row with the same key. */
interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<T>)

    /**
     * The suspending inserts run the blocking ones: Room 2.6.1's processor cannot read the
     * coroutine types of this Kotlin version, so it is not asked to write them.
     */
    suspend fun insertSuspended(obj: T): Long = insert(obj)

    suspend fun insertAllSuspended(list: List<T>) = insertAll(list)

    @Delete
    fun delete(obj: T)

    @Delete
    fun delete(list: List<T>)

    @Update
    fun update(obj: T)

    companion object {
        const val TAG = "BaseDao"
    }
}
