package com.garvevia.aiheadshot.api

/**
 * Asks for the user's generated collection.
 */
data class YourAllProfileImageRequest(
    var userid: String,
)
