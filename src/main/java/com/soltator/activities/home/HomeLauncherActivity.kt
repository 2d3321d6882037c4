/*
 * Routes the incoming intent to HomeActivity or MainActivity depending on a config flag, then
 * finishes itself.
 */
package com.soltator.activities.home

import android.content.Intent
import android.os.Bundle
import com.soltator.activities.MainActivity
import com.soltator.helpers.ConfigKey
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.internal.p_2

/**
 * Acts as an intent handling delegate for the [HomeActivity].
 *
 * Forwards the launching intent to the HomeActivity or the MainActivity based on what
 * features are enabled.
 */
@AndroidEntryPoint
class HomeLauncherActivity : Hilt_HomeLauncherActivity() {
    /**
     * Evaluated only on the MainActivity path, and a missing extra becomes an empty string.
     */
    private val sourceDelegate = lazy { intent.getStringExtra("source").orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (p_2.isTweakOnStrict(analysisLogger, ConfigKey.superapp_home_v1)) {
            val tabs = HomeActivity.tabs
            val start = Intent(this, HomeActivity::class.java).apply {
                // The data URI and all extras are carried over unchanged.
                data = intent.data
                putExtras(intent)
            }
            startActivity(start)
            finish()
        } else {
            val i = intent
            val source = sourceDelegate.value

            val mainActivityLauncher = Intent(this, MainActivity::class.java).apply {
                putExtra("from", source)
                data = i.data
                // Extras are copied after putExtra, so an incoming "from" extra overwrites the
                // source just set.
                putExtras(i)
            }

            startActivity(mainActivityLauncher)
            finish()
        }
    }
}
