/*
 * Masks the text between the first <password> and </password> tags of an OkHttp log message and
 * writes the result to Logcat under the OkHttp tag, in 4000-character pieces when it is longer.
 * log is the only entry point. It runs the tag-presence check first, and masks only when that
 * check passes, so the masking helper never sees a message missing either tag.
 */
package de.obnefen.agropartsmobile.utils.logging

import android.util.Log

import okhttp3.logging.HttpLoggingInterceptor

class CustomHttpLogger: HttpLoggingInterceptor.Logger {
    companion object {
        const val PASSWORD_TAG_START = "<password>"
        const val PASSWORD_TAG_END = "</password>"
    }

    override fun log(message: String) {
        // remove password from http request/response message before logging
        val messageWithHiddenPw = if (messageContainsXmlPasswordData(message)) {
            messageWithHiddenXmlPasswordData(message)
        } else {
            message
        }
        // split long messages into chunks of 4000 chars and log each chunk separately
        if (messageWithHiddenPw.length > 4000) {
            // For 9000 characters, loopCount is 2: i=0 logs 0–4000, i=1 logs 4000–8000, and i=2
            // logs the remaining 8000–9000 because 12000 >= 9000.
            val loopCount = messageWithHiddenPw.length / 4000
            for (i in 0..loopCount) {
                if ((i + 1) * 4000 >= messageWithHiddenPw.length) {
                    Log.d("OkHttp", messageWithHiddenPw.substring(i * 4000))
                } else {
                    Log.d("OkHttp", messageWithHiddenPw.substring(i * 4000, (i + 1) * 4000))
                }
            }
        } else {
            Log.d("OkHttp", messageWithHiddenPw)
        }
    }

    private fun messageWithHiddenXmlPasswordData(message: String): String {
        val passwordStart = message.indexOf(PASSWORD_TAG_START) + PASSWORD_TAG_START.length
        val passwordEnd = message.indexOf(PASSWORD_TAG_END)

        return message.replaceRange(passwordStart, passwordEnd, "******")
    }

    private fun messageContainsXmlPasswordData(message: String): Boolean {
        return message.contains(PASSWORD_TAG_START) && message.contains(PASSWORD_TAG_END)
    }
}
