/*
 * Builds request-signing values: a six-character nonce, a Unix timestamp in seconds, and an
 * HMAC-SHA256 token over both as lowercase hex. The HMAC key is read from the native "keys"
 * library through getAppNames and Base64-decoded each time a token is computed. getAuthToken ties
 * the steps together and returns token, timestamp and nonce through a callback.
 */
package com.garvevia.aiheadshot.util

import android.annotation.SuppressLint
import android.util.Base64
import com.garvevia.aiheadshot.extension.showLogE
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object SecurityUtils {
    // timestamp formate
    const val DATEFORMATE = "yyyyMMddHHmmss"

    // approved characters list to generate random string.
    const val RANDOMNONCE = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

    // charset and MAC algorithm
    const val USASCII = "US-ASCII"
    const val HMACSHA256 = "HmacSHA256"

    /**
     * Runs on first use of the object, so the native library is loaded before getAppNames is
     * called.
     */
    init {
        System.loadLibrary("keys")
    }

    /**
     * Overwritten with the decoded key on each call to getTokenForURl.
     */
    var appName = ""

    private external fun getAppNames(): String
    /**
     * Signs "nonce=<n>&timestamp=<t>|Linux@Json" with HMAC-SHA256 and calls back synchronously.
     * The token comes with the same timestamp and nonce, so the receiver can recompute it.
     */
    fun getAuthToken(callback: (token: String, timestamp: String, nonce: String) -> Unit) {
        val nonce = generateNonce()
        val utcTime = Calendar.getInstance()
        utcTime.timeZone = TimeZone.getTimeZone("UTC")
        // Milliseconds are cut to whole seconds: 12345678 ms gives "12345".
        val timestamp = (utcTime.timeInMillis / 1000).toString()
        // For nonce "aB3xY9" and timestamp "12345" this is
        // "nonce=aB3xY9&timestamp=12345|Linux@Json".
        val secretMessage = "nonce=$nonce" + "&timestamp=" + timestamp + "|Linux@Json"
        val token = getTokenForURl(secretMessage)
        showLogE("res", "token =$secretMessage,$timestamp,$nonce")
        callback.invoke(token, timestamp, nonce)
    }

    @SuppressLint("SimpleDateFormat")
    fun getCurrentTimeStamp(): String {
        val simpleDateFormat =
            SimpleDateFormat(DATEFORMATE)
        return simpleDateFormat.format(Date())
    }

    fun generateNonce(): String {
        val sb = StringBuilder()
        val random = Random()
        // 0..5 gives six characters, each drawn from the 62 in RANDOMNONCE.
        for (i in 0..5) {
            sb.append(RANDOMNONCE[random.nextInt(RANDOMNONCE.length)])
        }
        return sb.toString()
    }

    fun getTokenForURl(data: String): String {
        try {
            val charset = Charset.forName(USASCII)
            val mac = Mac.getInstance(HMACSHA256)
            appName = String(Base64.decode(getAppNames(), Base64.DEFAULT))
            mac.init(SecretKeySpec(charset.encode(appName).array(), HMACSHA256))
            val hash = mac.doFinal(charset.encode(data).array())
            val sb = StringBuilder()
            for (i in hash.indices) {
                // Adding 0x100 forces three hex digits, and the first is dropped: byte -1 gives
                // 511, "1ff", "ff"; byte 5 gives 261, "105", "05". Each byte becomes two
                // characters.
                val hex = Integer.toString((hash[i].toInt() and 0xFF) + 0x100, 16)
                sb.append(hex.substring(1))
            }
            return sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
