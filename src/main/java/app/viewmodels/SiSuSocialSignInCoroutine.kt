package app.viewmodels

import com.soltator.helpers.Navigation
import com.soltator.jsonModels.SocialNetwork
import com.soltator.retrofit.ApiClient
import java.io.IOException

/**
 * Signs in with a Facebook or Google account: the provider's token is exchanged for a session, then
 * the user is loaded. When the backend knows no account for this login, the sign-up path starts
 * with the provider's e-mail. Blocking calls, so callers run it on Dispatchers.IO.
 */
@Suppress("FunctionName")
fun SiSuSocialSignInCoroutine(
    viewModel: SiSuViewModel,
    method: Navigation.SocialProvider,
    externalUserId: String,
    accessToken: String,
) {
    val network = when (method) {
        Navigation.SocialProvider.FACEBOOK -> SocialNetwork.facebook
        Navigation.SocialProvider.GOOGLE -> SocialNetwork.google
        else -> throw IllegalArgumentException("No social sign-in for $method")
    }
    try {
        val tokenResponse = viewModel.api.requestOAuthTokenExternal(
            "external", network, accessToken, externalUserId, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"
        ).execute()
        val token = tokenResponse.body()
        if (!tokenResponse.isSuccessful || token == null) {
            SiSuViewModel.startUserSignIn(viewModel, viewModel.getValidatedEmail(), method)
            return
        }
        ApiClient.setOAuth(token)
        val userResponse = viewModel.api.getUser(null).execute()
        val user = userResponse.body()
        if (userResponse.isSuccessful && user != null) {
            SiSuViewModel.onUserSignedIn(viewModel, user)
            SiSuViewModel.refreshUserRoles(viewModel)
            viewModel.signInSuccess.postValue(true)
        } else {
            viewModel.signInSuccess.postValue(false)
        }
    } catch (e: IOException) {
        viewModel.setLoading(false)
        viewModel.signInSuccess.postValue(false)
    }
}
