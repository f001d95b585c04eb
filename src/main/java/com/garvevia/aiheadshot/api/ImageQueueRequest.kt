package com.garvevia.aiheadshot.api

/**
 * Asks for the user's generation requests; sent as "user_id" in the JSON body.
 */
data class ImageQueueRequest(
    var user_id: String,
)
