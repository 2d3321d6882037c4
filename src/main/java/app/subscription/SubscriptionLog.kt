package app.subscription

import android.util.Log

private const val LOG_TAG = "PremiumSubscription"

/** Debug trace of the premium offer and questionnaire decisions. */
internal fun logD(message: String) {
    Log.d(LOG_TAG, message)
}

/** Notable premium trial events, such as a trial start or a missing offer. */
internal fun log(message: String) {
    Log.i(LOG_TAG, message)
}
