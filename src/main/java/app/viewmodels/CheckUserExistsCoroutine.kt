/*
 * Asks the backend whether an e-mail already belongs to an account, then turns the answer into
 * view-model state: a destination on methodState, a field error, a general error key, or a
 * mergeRequired or resetRequested flag. For non-guests it first fetches a client-credentials token
 * and installs it on ApiClient, and the finally block clears it again. run() blocks on execute()
 * and reports results through postValue.
 */
package app.viewmodels

import app.analytics.AnalyticsTracker.AnalyticsEvent
import reporting.ErrorReporter
import com.soltator.helpers.Navigation
import com.soltator.helpers.Navigation.SocialProvider
import com.soltator.models.InputFieldErrorModel
import com.soltator.requestbodies.UserExistsRequestBody
import com.soltator.retrofit.ApiClient
import com.soltator.views.designcomponents.ErrorMessageType
import java.io.IOException
import java.net.HttpURLConnection

class CheckUserExistsCoroutine(
  private val viewModel: SiSuViewModel,
  private val email: String,
  private val method: Navigation.SocialProvider,
  private val fragmentTag: String,
  private val errorMessage: String?
) {
  fun run() {
    // Guests skip the token step. A failed token request (IOException) is ignored, and the
    // existence check still runs.
    if (!viewModel.isGuest) {
      try {
        val accessToken = viewModel.api.requestOAuthTokenLogin(
          "client_credentials",
          "",
          "",
          "YOUR_CLIENT_ID",
          "YOUR_CLIENT_SECRET"
        ).execute().body()
        ApiClient.setAuthToken(accessToken)
      } catch (ignored: IOException) {
      }
    }
    try {
      val response = viewModel.api.isExistingUser(UserExistsRequestBody(email)).execute()
      // The check has answered: the step it moves on to (sign-in, password, details) opens
      // without the e-mail step's loading flag, which would keep its buttons from taking a touch.
      viewModel.setLoading(false)
      // A successful response means the e-mail is known. This branch checks the view model's
      // current method, not the method passed in: the e-mail flow goes to sign-in, and any other
      // method raises resetRequested.
      if (response.isSuccessful()) {
        if (viewModel.currentSiSuMethod == SocialProvider.EMAIL) {
          viewModel.methodState.postValue(Navigation.Destination.UserSignInFragment)
        } else {
          viewModel.resetRequested.postValue(true)
        }
      } else {
        val responseCode = response.code()
        // A 404 means no account exists. Google and Facebook go to the sign-up details, a pending
        // validation becomes a field error, and otherwise the user is sent to create a password.
        if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
          if (method == SocialProvider.GOOGLE || method == SocialProvider.FACEBOOK) {
            viewModel.methodState.postValue(Navigation.Destination.UserSignupDetailsFragment)
          } else if (viewModel.validationPending) {
            viewModel.setLoading(false)
            viewModel.tracker.trackEvent(
              if (viewModel.isGuest) { AnalyticsEvent.GUEST_EMAIL_SCREEN_VALIDATION_RESPONSE }
              else { AnalyticsEvent.SISU_EMAIL_SCREEN_VALIDATION_RESPONSE },
              "status",
              "error"
            )
            // After a failed validation, validatedEmail is reset before the error is posted.
            viewModel.validatedEmail = ""
            // The error goes to externalEmailError when the caller's fragment tag contains
            // UserSignInFragment, and to emailError otherwise. A null errorMessage posts null,
            // which carries no error model.
            if (fragmentTag.contains("UserSignInFragment")) {
              viewModel.externalEmailError.postValue(
                if (errorMessage != null) {
                  InputFieldErrorModel(ErrorMessageType.BLOCKER, errorMessage)
                } else {
                  null
                }
              )
            } else {
              viewModel.emailError.postValue(
                if (errorMessage != null) {
                  InputFieldErrorModel(ErrorMessageType.BLOCKER, errorMessage)
                } else {
                  null
                }
              )
            }
          } else {
            viewModel.methodState.postValue(Navigation.Destination.CreatePasswordFragment)
          }
        } else if (responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
          viewModel.generalError.postValue("SOMETHING_WENT_WRONG")
        } else if (responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
          viewModel.generalError.postValue("NO_INTERNET")
        } else {
          viewModel.mergeRequired.postValue(true)
        }
      }
    } catch (exception: Exception) {
      ErrorReporter.instance().report(exception)
      viewModel.mergeRequired.postValue(true)
    } finally {
      // The token is cleared only for non-guests, matching where it was set. This runs after
      // success, error and exception alike.
      if (!viewModel.isGuest) {
        ApiClient.clearOAuth()
      }
    }
  }
}
