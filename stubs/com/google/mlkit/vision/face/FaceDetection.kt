// Stand-in for ML Kit face detection (com.google.mlkit.vision.face), which is not served here: a
// plain stand-in for the model with only the members the app calls. The app builds its
// InputImage (served vision-common) from a file uri, which decodes the picture into a bitmap; an
// image whose bitmap decoded (non-empty) holds one face, any other image none. (Under Robolectric
// that uri gives a blank 100x100 bitmap whatever the file holds, so it counts as decoded.) The
// options are kept but change nothing. process() completes at once and returns the served Task.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions): FaceDetector = FaceDetector(options)
}

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : java.io.Closeable {
    fun process(image: InputImage): Task<List<Face>> {
        val bitmap = image.bitmapInternal
        val decoded = bitmap != null && bitmap.width > 0 && bitmap.height > 0
        // Any decoded image gives one face; ML Kit returns the faces its model finds, possibly
        // none.
        return Tasks.forResult(if (decoded) listOf(Face()) else emptyList())
    }

    /** The stand-in holds no model, so there is nothing to release. */
    override fun close() {}
}

class Face internal constructor()

class FaceDetectorOptions private constructor(
    private val performanceMode: Int,
    private val landmarkMode: Int,
    private val classificationMode: Int
) {
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var landmarkMode = LANDMARK_MODE_NONE
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int): Builder = apply { performanceMode = mode }

        fun setLandmarkMode(mode: Int): Builder = apply { landmarkMode = mode }

        fun setClassificationMode(mode: Int): Builder = apply { classificationMode = mode }

        fun build() = FaceDetectorOptions(performanceMode, landmarkMode, classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val LANDMARK_MODE_NONE = 1
        const val CLASSIFICATION_MODE_NONE = 1
    }
}
