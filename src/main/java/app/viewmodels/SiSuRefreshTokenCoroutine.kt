package app.viewmodels

import com.soltator.retrofit.ApiClient

/**
 * Before a guest signs in, keeps the guest's access token (in prefs as GUEST_USER_TOKEN and in
 * guestToken) so that the guest's data can be merged into the account signed in next.
 */
internal fun SiSuRefreshTokenCoroutine(viewModel: SiSuViewModel) {
    val token = ApiClient.oAuth.accessToken
    if (token.isNullOrEmpty()) return
    viewModel.preferences.edit().putString("GUEST_USER_TOKEN", token).apply()
    viewModel.guestToken = token
}
