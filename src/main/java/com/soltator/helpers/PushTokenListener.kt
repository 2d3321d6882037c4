/*
 * Saves a push token under "push_token" and sends it to the server. A token can arrive through
 * onSuccess directly or through onComplete from a finished task.
 */
package com.soltator.helpers

import android.content.SharedPreferences
import android.util.Log
import com.soltator.retrofit.ApiClient
import com.google.android.gms.tasks.Task

class PushTokenListener(private val preferences: SharedPreferences) : com.google.android.gms.tasks.OnCompleteListener<Any?>,
    com.google.android.gms.tasks.OnSuccessListener<String> {

    /** Keeps the new push token and sends it to the server. */
    override fun onSuccess(token: String) {
        preferences.edit().putString("push_token", token).apply()
        ApiClient.sendPushToken(token)
    }

    override fun onComplete(task: Task<Any?>) {
        // Reading the result of a failed task throws. The catch turns that into a warning log, and
        // nothing is stored or sent.
        try {
            (task.getResult() as String?).let {
                // The result is cast to a nullable String. A null result is passed on as is.
                preferences.edit().putString("push_token", it).apply()
                ApiClient.sendPushToken(it)
            }
        } catch (ex: Exception) {
            Log.w("PushTokenListener", "Push token could not be obtained", ex)
        }
    }
}
