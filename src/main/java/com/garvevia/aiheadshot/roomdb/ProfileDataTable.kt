/*
 * One profiledata row; ProfileId is generated on insert, while delete and update match on
 * firebaseDocumentId.
 */
package com.garvevia.aiheadshot.roomdb

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "profiledata")
data class ProfileDataTable(
    var ethnicity: String,
    var gender: String,
    var profile: String,
    var userage: Long,
    var username: String,
    var firebaseDocumentId:String) {
    @PrimaryKey(autoGenerate = true)
    var ProfileId = 0
}
