/*
 * Keeps the device's security provider updated through Google Play services on a background run
 * that needs a network. scheduleUpdate forwards to SecurityProviderEnqueuer, which builds a
 * one-time request tagged with the worker's name and enqueues it as unique work. performWork then
 * calls ProviderInstaller.installIfNeeded and turns each of its two Play services exceptions into
 * a failure.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

class UpdateSecurityProviderWorker(val context: Context, parameters: WorkerParameters) :
    ConnectedWorker(context, parameters) {

    override fun performWork(): Result {
        return try {
            ProviderInstaller.installIfNeeded(context)

            Result.success()
        } catch (e: GooglePlayServicesRepairableException) {
            // A repairable Play services problem shows the system's error notification so the user
            // can fix it, but the run still fails and is not retried.
            GoogleApiAvailability.getInstance().showErrorNotification(
                context,
                e.connectionStatusCode
            )

            Result.failure()
        } catch (e: GooglePlayServicesNotAvailableException) {
            // Without Play services there is nothing to install, so the run fails.
            Result.failure()
        }
    }

    companion object {
        @JvmStatic
        fun scheduleUpdate(context: Context) {
            SecurityProviderEnqueuer.enqueue(context)
        }
    }

    object SecurityProviderEnqueuer {
        @JvmStatic
        fun enqueue(context: Context) {
            val uniqueTag = "UpdateSecurityProviderWorker"
            val mutableMap = mutableMapOf<String, Any>()
            System.currentTimeMillis()

            // Requires a connected network, with every boolean flag turned off.
            val constraints =
                Constraints(NetworkType.CONNECTED, false, false, false, false, -1, -1, mutableSetOf())

            val workBuilder = OneTimeWorkRequestBuilder<UpdateSecurityProviderWorker>()

            workBuilder.setConstraints(constraints)
            workBuilder.setInputData(Data.Builder().putAll(mutableMap).build())
            workBuilder.addTag(uniqueTag)

            // REPLACE below makes a newer call cancel and supersede a pending update rather than
            // queue a second one.
            val build = workBuilder.build()

            // The first tag of a request is its worker class name, used as the unique work name
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    build.tags.elementAt(0),
                    ExistingWorkPolicy.REPLACE,
                    build
                )
                .enqueue()
        }
    }
}
