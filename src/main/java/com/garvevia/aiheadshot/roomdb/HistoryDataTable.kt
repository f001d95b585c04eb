package com.garvevia.aiheadshot.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "historydata")
data class HistoryDataTable(var image: String) {
    /**
     * Left at 0 so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var hId = 0
}
