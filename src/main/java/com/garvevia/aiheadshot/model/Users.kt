/*
 * Data class holding only a user id, empty by default.
 */
package com.garvevia.aiheadshot.model

data class Users(
    var userid:String="",
    ) {
}
