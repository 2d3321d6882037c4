/*
 * Validates an email with the backend and then continues to user sign-in. Whenever the response
 * fails or its body is null, it skips validation handling and starts sign-in directly. An
 * exception also starts sign-in and logs a timeout event.
 */
package app.viewmodels

import app.analytics.AnalyticsTracker

suspend fun SiSuViewModel.validateEmailAndCheckSignInOrSignUp(email: String) {
    try {
        val response = api.validateEmail(email).execute()
        if (response.isSuccessful) {
            val validityCheckModel = response.body()
            if (validityCheckModel != null) {
                // Sign-in is passed as the continuation for handleEmailValidation to run.
                handleEmailValidation(validityCheckModel, email, null) {
                    startUserSignIn(email)
                }
            } else {
                startUserSignIn(email)
            }
        } else {
            startUserSignIn(email)
        }
    } catch (e: Exception) {
        startUserSignIn(email)
        // A null isGuest counts as not a guest.
        val analyticsEvent = if (isGuest == true)
            AnalyticsTracker.AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_TIMEOUT
        else
            AnalyticsTracker.AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_TIMEOUT

        tracker.trackEvent(analyticsEvent)
    }
}
