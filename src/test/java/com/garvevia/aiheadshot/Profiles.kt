package com.garvevia.aiheadshot

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvevia.aiheadshot.model.ProfileData
import com.garvevia.aiheadshot.roomdb.AppDatabase
import com.garvevia.aiheadshot.roomdb.Dao
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment

/** Room refuses the main thread: runs a query of the app's Dao on another one. */
fun <T> dao(query: Dao.() -> T): T {
    var result: Result<T>? = null
    // join() makes the write to result visible here, and getOrThrow rethrows a query failure on
    // the caller's thread.
    thread { result = runCatching { AppDatabase.getInstance(RuntimeEnvironment.getApplication()).dao().query() } }.join()
    return result!!.getOrThrow()
}

/**
 * get().result reads the task at once and throws IllegalStateException if it has not completed.
 */
fun profiles(uid: String) =
    FirebaseFirestore.getInstance().collection("UserProfile").document(uid).collection("Profiles").get().result.documents

/** A profile as the server and the device hold it once made: UserProfile/<uid>/Profiles/<id> and its local row. */
fun saveProfile(uid: String, profile: ProfileData) {
    FirebaseFirestore.getInstance().collection("UserProfile").document(uid).collection("Profiles").document(profile.profileId).set(profile)
    // The local row uses profile.profileId, the same id as the server document.
    dao { insertProfileDb(com.garvevia.aiheadshot.roomdb.ProfileDataTable(profile.ethnicity, profile.gender, profile.profile, profile.userage, profile.username, profile.profileId)) }
}

/**
 * Each name serves as both the document id and its name field.
 */
fun saveEthnicities(vararg names: String) = names.forEach {
    FirebaseFirestore.getInstance().collection("Ethnicities").document(it).set(mapOf("name" to it))
}

/** Every text shown under a view (snackbars, dialogs, rows). */
fun shownTexts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}
