/*
 * JSON body for sdImageBody, where Gson uses these property names as keys and sends every value as
 * a string.
 */
package com.garvevia.aiheadshot.api

data class GenerateBodyImageRequest(
    var prompt: String,
    var fcm: String,
    var dev: String,
    var userid: String,
    var faceimage: String,
    var width: String,
    var height: String,
    var gender: String,
    var age: String,
    var ethinicity: String,
)
