package events

import app.api.ServiceLocator
import app.api.TrackerProvider
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.soltator.CoreApplication
import java.util.Locale

/**
 * Queued when the user picks another app language: tells the analytics tracker the language the
 * app now runs in, so later events carry it.
 */
class AnalyticsEvent : Job(Params(1)) {

    override fun onAdded() {
    }

    override fun onRun() {
        val preferences = CoreApplication.instance.getWineListPreferences()
        val language = preferences.getString("localeCode", null) ?: Locale.getDefault().language
        ServiceLocator.get(applicationContext, TrackerProvider::class.java).tracker()
            .setUserProperty("App language", language)
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    }

    // Nothing is worth retrying: the next change of language queues a new job.
    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint =
        RetryConstraint.CANCEL
}
