/*
 * At startup, fetches the DAO session from the service locator and runs trackEvents on an IO
 * coroutine, returning before it finishes. This is the only initializer here with a dependency:
 * WorkManager.
 */
package com.soltator.startup

import android.content.Context
import androidx.startup.Initializer
import androidx.work.WorkManagerInitializer
import app.api.DaoSessionProvider
import app.api.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TrackingEventInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        ServiceLocator.get(context, DaoSessionProvider::class.java).daoSession().also {
            CoroutineScope(Dispatchers.IO).launch {
                trackEvents(it)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Listing WorkManagerInitializer makes androidx.startup finish WorkManager's setup before
        // this create runs.
        return listOf(WorkManagerInitializer::class.java)
    }
}
