// Stand-in for Firebase Auth (com.google.firebase.auth), which is not served here: a sign-in
// stand-in with only the members the app calls. Anonymous sign-in makes a user with a fresh uid;
// a Google credential signs in the user for its ID token (the same token always gives the same
// uid). The signed-in user stays current until the process ends. Operations complete at once and
// return the served play-services Task.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.security.SecureRandom

class FirebaseAuth private constructor() {

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * Always a new user; Firebase keeps an anonymous user already signed in.
     */
    fun signInAnonymously(): Task<AuthResult> {
        val uid = CharArray(UID_LENGTH) { UID_CHARACTERS[random.nextInt(UID_CHARACTERS.length)] }
        return signIn(String(uid))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> {
        val idToken = credential.idToken
        if (idToken.isNullOrEmpty()) {
            return Tasks.forException(IllegalArgumentException("The Google credential has no ID token."))
        }
        // The token is not verified, unlike Firebase.
        val digest = MessageDigest.getInstance("SHA-256").digest(idToken.toByteArray())
        val uid = digest.joinToString("") { "%02x".format(it) }.substring(0, UID_LENGTH)
        return signIn(uid)
    }

    private fun signIn(uid: String): Task<AuthResult> {
        val user = FirebaseUser(uid)
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private const val UID_LENGTH = 28
        private const val UID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        private val random = SecureRandom()
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser)

class AuthCredential internal constructor(internal val idToken: String?)

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(idToken)
}
