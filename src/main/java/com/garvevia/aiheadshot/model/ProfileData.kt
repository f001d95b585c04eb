/*
 * Editable profile fields; selected lies outside the constructor, so equals, hashCode and copy
 * skip it.
 */
package com.garvevia.aiheadshot.model

data class ProfileData(
    var ethnicity: String = "",
    var gender: String = "",
    var profile: String = "",
    var userage: Long = 0,
    var username: String = "",
    var profileId: String = ""
) {
    var selected: Boolean = false
}
