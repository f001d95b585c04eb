// Stand-in for the S3 canned access lists (com.amazonaws.services.s3.model.CannedAccessControlList),
// which are not served here: the one the app gives its uploads.
package com.amazonaws.services.s3.model

/**
 * Only PublicRead; the SDK has more.
 */
enum class CannedAccessControlList { PublicRead }
