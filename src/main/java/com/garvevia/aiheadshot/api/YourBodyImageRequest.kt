/*
 * JSON body for sdImageBodyProfile, with the same fields as the generation request but a
 * collection in place of a prompt.
 */
package com.garvevia.aiheadshot.api

data class YourBodyImageRequest(

    var fcm: String,
    var dev: String,
    var userid: String,
    var faceimage: String,
    var width: String,
    var height: String,
    var collection: String,
    var gender: String,
    var age: String,
    var ethinicity: String,

)
