/*
 * Declares the Room queries over historydata and profiledata that Repository forwards to. History
 * and profile lists come back highest id first, and the non-suspend calls block, so Room expects
 * them off the main thread.
 */
package com.garvevia.aiheadshot.roomdb

import androidx.lifecycle.LiveData
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@androidx.room.Dao
interface Dao {




    /**
     * Returns the new row id; on a primary key clash, REPLACE deletes the old row and inserts this
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProfileDb(profileDataTable: ProfileDataTable):Long


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(historyDataTable: HistoryDataTable):Long

    @Query("SELECT * FROM historydata ORDER BY hId DESC")
    fun getHistoryTableData(): List<HistoryDataTable>

    @Query("SELECT * FROM profiledata ORDER BY profileId DESC")
    fun getProfiledataTable(): List<ProfileDataTable>

    /**
     * Returns how many rows were removed, 0 when no hId matches.
     */
    @Query("DELETE FROM historydata WHERE hId = :history")
    fun deleteHistory(history: Int):Int


    /**
     * Matches on firebaseDocumentId rather than the generated key, so every row sharing that id is
     * removed.
     */
    @Query("DELETE FROM profiledata WHERE firebaseDocumentId = :profileDeta")
    fun deleteProfile(profileDeta: String):Int

    /**
     * Same query as the list version, but Room re-runs it and emits again whenever profiledata
     * changes.
     */
    @Query("SELECT * FROM profiledata ORDER BY profileId DESC")
    fun getProfileLiveData(): LiveData<List<ProfileDataTable>>

    /**
     * Finds rows by firebaseDocumentId, leaves that column and the generated key untouched, and
     * returns the count changed.
     */
    @Query("UPDATE profiledata SET ethnicity=:ethnicity, gender=:gender, profile=:profile, userage=:userage, username=:username WHERE firebaseDocumentId = :id")
    suspend fun updateProfileDbTable(
        ethnicity: String,
        gender: String,
        profile: String,
        userage: Long,
        username: String,
        id: String
    ):Int

}
