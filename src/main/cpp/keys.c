/*
 * Native library "keys": the app's own native code that hands the Kotlin side its
 * Base64-encoded secrets. Here every value is a stand-in that the stubs/ stand-ins check:
 *   getAccessNames -> "standin-access-key-id"        (S3 access key id)
 *   getSecNames    -> "standin-secret-access-key"    (S3 secret access key)
 *   getAppNames    -> "standin-signing-key"          (HMAC key that signs API requests)
 *   getGoogleNames -> "000000000000-standin.apps.googleusercontent.com" (Google web client id)
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_garvevia_aiheadshot_application_BodyEditor_getAccessNames(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "c3RhbmRpbi1hY2Nlc3Mta2V5LWlk");
}

JNIEXPORT jstring JNICALL
Java_com_garvevia_aiheadshot_application_BodyEditor_getSecNames(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "c3RhbmRpbi1zZWNyZXQtYWNjZXNzLWtleQ==");
}

JNIEXPORT jstring JNICALL
Java_com_garvevia_aiheadshot_util_SecurityUtils_getAppNames(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "c3RhbmRpbi1zaWduaW5nLWtleQ==");
}

JNIEXPORT jstring JNICALL
Java_com_garvevia_aiheadshot_activity_AuthenticationActivity_getGoogleNames(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "MDAwMDAwMDAwMDAwLXN0YW5kaW4uYXBwcy5nb29nbGV1c2VyY29udGVudC5jb20=");
}
