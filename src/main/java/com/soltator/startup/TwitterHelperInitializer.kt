/*
 * At startup, passes the application context to LoginHelper.setup; it lists no dependencies, so it
 * runs in no fixed order.
 */
package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer
import com.soltator.helpers.LoginHelper

class TwitterHelperInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        initTwitter(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initTwitter(context: Context) {
        LoginHelper.setup(context.applicationContext)
    }
}
