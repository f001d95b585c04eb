/*
 * Thin pass-through over the Dao: each method calls one query and returns its result unchanged,
 * adding no threading or caching.
 */
package com.garvevia.aiheadshot.roomdb

import androidx.lifecycle.LiveData

class Repository (private val dao:Dao){

    /**
     * Returns the row id the insert produced.
     */
    fun insertProfileDb(profileDataTable: ProfileDataTable):Long{
        return dao.insertProfileDb(profileDataTable)
    }

    fun insertHistory(historyDataTable: HistoryDataTable):Long{
        return dao.insertHistory(historyDataTable)
    }

    fun getHistoryTableData():List<HistoryDataTable>{
        return dao.getHistoryTableData()
    }

    fun getProfileDbTable():List<ProfileDataTable>{
        return dao.getProfiledataTable()
    }

    fun getProfileDbLive(): LiveData<List<ProfileDataTable>> {
        return dao.getProfileLiveData()
    }

    /**
     * Marked suspend, but it runs the blocking Dao delete on whatever dispatcher the caller uses.
     */
    suspend fun deleteHistory(historyId: Int):Int {
        return dao.deleteHistory(historyId)
    }

    suspend fun deleteProfileData(firebaseDocumentId: String):Int {
        return dao.deleteProfile(firebaseDocumentId)
    }

    /**
     * Reads only the entity's fields and firebaseDocumentId; its ProfileId is not used, so the row
     * is found by document id.
     */
    suspend fun updateProfileDbTable(profiledata: ProfileDataTable):Int{
        return dao.updateProfileDbTable(profiledata.ethnicity,profiledata.gender,profiledata.profile,profiledata.userage,profiledata.username,profiledata.firebaseDocumentId)
    }



}
