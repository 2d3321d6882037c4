/*
 * Hosts a Compose screen for a single dish pairing, backed by two fragment-scoped view models and
 * injected helpers. onCreate registers the injected monitor's default-network callback and tints
 * the status bar, and onDestroy undoes both, so the two methods must stay paired. onCreateView
 * fills one lazily built ComposeView, passing the fragment itself so the content can reach the
 * view models, helper and PremiumNavigator. It also logs a page-show event and, for a search
 * source, starts a lifecycle prompt check. Pause and resume toggle the view's clickability.
 */
package com.soltator.presentation.foodpairings.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsTracker
import com.soltator.helpers.IntentFactory
import com.soltator.views.R
import app.network2.ConnectivityNetworkMonitor
import app.network2.ConnectivityObserver
import dagger.hilt.android.AndroidEntryPoint
import app.evvarix.EvvaRixViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import premium.banner.PremiumBannerViewModel
import ui.theme.AppTheme

@AndroidEntryPoint
class EvvaRixDetailsFragment : Hilt_EvvaRixDetailsFragment() {

    /**
     * Scoped to this fragment; supplies the dishId, source, tracker and scope used in
     * onCreateView.
     */
    private val detailsViewModel: EvvaRixViewModel by viewModels()

    /**
     * The JvmName avoids a JVM signature clash, since the property's default getter would also be
     * named getPairingsViewModel, like the explicit function below.
     */
    @get:JvmName("pairingsViewModelLazy")
    private val pairingsViewModel: PremiumBannerViewModel by viewModels()

    @JvmField
    @Inject
    var helper: IntentFactory? = null

    @Inject
    lateinit var connectivityObserver: ConnectivityObserver

    var dialog: Dialog? = null

    fun getPairingsViewModel(): PremiumBannerViewModel = pairingsViewModel

    /**
     * Returns the singleton object, so the content can reach navigation through the fragment it is
     * given.
     */
    fun premiumNavigator(): PremiumNavigator = PremiumNavigator

    /** Opens the premium sign-up screen, telling it where the user came from. */
    object PremiumNavigator {
        /**
         * The caller's source string goes under the "source" extra for the premium screen to read.
         */
        fun openPremium(activity: androidx.fragment.app.FragmentActivity, source: String) {
            activity.startActivity(
                android.content.Intent(activity, com.soltator.activities.PremiumSiSuActivity::class.java).putExtra("source", source)
            )
        }
    }

    private var lastDishId: Long = 0

    /**
     * Built on first access with requireContext(), so it must not be touched before the fragment
     * is attached; every onCreateView returns this same instance.
     */
    private val composeView by lazy {
        ComposeView(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the injected observer to be a ConnectivityNetworkMonitor; any other
        // implementation makes this cast throw.
        val monitor = connectivityObserver as ConnectivityNetworkMonitor
        monitor.connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback)

        setStatusBarColor(R.color.glass_light)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        composeView.setContent {
            AppTheme {
                EvvaRixContent(detailsFragment = this@EvvaRixDetailsFragment)
            }

            val viewModel = detailsViewModel
            // Logged as key/value pairs from inside the setContent lambda, with the Long dishId
            // passed as an Int.
            viewModel.tracker.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PAIRING_DISH_PAGE_SHOW,
                "Dish ID", viewModel.dishId.toInt(), "Source", viewModel.source,
            )

            // Only an exact match on this source string triggers the prompt check, which runs in
            // the view model's own scope.
            if (detailsViewModel.source == "Food pairing search") {
                val searchViewModel = detailsViewModel
                searchViewModel.scope.launch {
                    searchViewModel.checkLifecyclePrompt()
                }
            }
        }

        return composeView
    }

    /**
     * Does nothing when there is no activity or it is finishing, and the window may also be null.
     */
    private fun setStatusBarColor(@ColorRes color: Int) {
        activity
            ?.takeIf { !it.isFinishing }
            ?.let { it.window?.statusBarColor = ContextCompat.getColor(it, color) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sets the bright tint that the list screen also uses, replacing the light tint set in
        // onCreate.
        setStatusBarColor(R.color.glass_bright)
        val monitor = connectivityObserver as ConnectivityNetworkMonitor
        monitor.connectivityManager.unregisterNetworkCallback(monitor.networkCallback)
    }

    override fun onPause() {
        super.onPause()
        // Blocks clicks while paused; onResume restores them.
        composeView.isClickable = false
    }

    override fun onResume() {
        super.onResume()
        composeView.isClickable = true
    }
}
