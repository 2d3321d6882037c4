package com.soltator.helpers

import android.content.SharedPreferences
import com.soltator.retrofit.ApiClient
import lf.Task

class PushTokenListener(private val preferences: SharedPreferences) : lf.f_2 {

    override fun onComplete(task: Task<*>) {
        try {
            (task.n() as String?).let {
                preferences.edit().putString("push_token", it).apply()
                ApiClient.setPushToken(it)
            }
        } catch (ex: Exception) { }
    }
}
