/*
 * Callback pair for an upload: fileName on success, a string on failure.
 */
package com.garvevia.aiheadshot.interfaces

interface OnImageUpload {
    fun onImageUpload(fileName: String)
    fun onImageUploadFailed(string: String)
}
