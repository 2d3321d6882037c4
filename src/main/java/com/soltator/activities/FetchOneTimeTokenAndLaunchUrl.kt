/*
 * Fetches a one-time login token for the current user, then opens a custom tab at a URL built from
 * that token, the API base URL and the current locale's language tag. The activity collects the
 * view model's currentState flow: on success the token goes into the URL, on failure or a server
 * error the URL is built with a null token, and Empty changes nothing. Once the tab is opened the
 * activity finishes.
 */
package com.soltator.activities

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.soltator.CoreApplication
import com.soltator.helpers.ImageUrlHelper
import com.soltator.helpers.Result
import com.soltator.helpers.ViewModelHelper
import com.soltator.restmanager.jsonModels.OneTimeToken
import com.soltator.retrofit.ApiClient
import com.soltator.views.databinding.ActivityFetchOneTimeTokenAndLaunchUrlBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import app.viewmodels2.FetchOneTimeTokenViewModel

class FetchOneTimeTokenAndLaunchUrl : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFetchOneTimeTokenAndLaunchUrlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModel = ViewModelHelper.getViewModel(this, FetchOneTimeTokenViewModel::class.java)
        // The collector is started before the request is launched; collectLatest drops work on an
        // older value when a newer one arrives.
        lifecycleScope.launch {
            viewModel.currentState.collectLatest {
                when (it) {
                    is Result.Success<*> -> openCustomTab((it.body as OneTimeToken).loginToken)
                    is Result.Failure, is Result.ServerError -> openCustomTab(null)
                    Result.Empty -> {}
                }
            }
        }
        val userId = CoreApplication.getCurrentUserId()
        // The request runs on the IO dispatcher in the view model's scope rather than the
        // activity's lifecycle scope.
        viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            viewModel.generateOneTimeToken(userId)
        }
    }

    // Opens the URL in a custom tab, with the one-time token when one was fetched
    private fun openCustomTab(token: String?) {
        createCustomTabLauncher().run {
            this.url = ImageUrlHelper.buildUrl(token, ApiClient.getBaseUrl(), LocaleManager.getInstance().getLocale().toLanguageTag())
            openInCustomTab()
        }
        // The activity finishes as soon as the tab has been launched.
        supportFinishAfterTransition()
    }
}
