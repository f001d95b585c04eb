/*
 * Gives the app typed read and write pairs over one private SharedPreferences file. Writes use
 * apply, so the value is visible to reads at once and reaches disk in the background. getInstance
 * shares one object and compares by identity with the caller's application context.
 */
package com.garvevia.aiheadshot.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings in one SharedPreferences file; each read returns its default when the key
 * was never written.
 */
class AppPreference private constructor(private val context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun readString(key: String, defValue: String): String {
        // The elvis turns a null from getString into defValue, so callers always get a non-null
        // String.
        return sharedPreferences.getString(key, defValue) ?: defValue
    }

    fun writeString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun readInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun writeInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun readBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun writeBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val PREF_NAME = "AIHeadshotPreference"

        // singleton preference, made again only when the application itself is new
        private var appPreference: AppPreference? = null
        fun getInstance(context: Context): AppPreference? {
            // For example, the first call finds null, which differs from the application context,
            // so it builds the instance; later calls in the same application reuse it. A new
            // Application object, as each Robolectric test has, forces a rebuild.
            if (appPreference?.context !== context.applicationContext) {
                appPreference = AppPreference(context.applicationContext)
            }
            return appPreference
        }
    }
}
