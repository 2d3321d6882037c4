/*
 * Same check as the first-day reminder: a signed-in user (current user id above 0) gets success
 * and no notification, otherwise the parent shows it.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import app.defaults.UserHelper

/**
 * Worker helping scheduling delayed notification
 */
internal class SignupThirdDayReminderWorker(context: Context, workerParams: WorkerParameters) : ScheduleNotificationWorker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        val dealCountries: List<String> = UserHelper.DEAL_COUNTRIES
        return if (CoreApplication.getCurrentUserId() > 0L) ListenableWorker.Result.success()
        else super.doWork()
    }

}
