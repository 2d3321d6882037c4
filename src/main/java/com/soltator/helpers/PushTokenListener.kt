package com.soltator.helpers

import android.content.SharedPreferences
import com.soltator.retrofit.ApiClient
import com.google.android.gms.tasks.Task

class PushTokenListener(private val preferences: SharedPreferences) : com.google.android.gms.tasks.OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        try {
            (task.getResult() as String?).let {
                preferences.edit().putString("push_token", it).apply()
                ApiClient.sendPushToken(it)
            }
        } catch (ex: Exception) { }
    }
}
