/*
 * Hosts a Compose pairing list inside a single lazily built ComposeView, following the same
 * lifecycle as the details screen. onCreate registers the injected monitor's default-network
 * callback and sets a bright status bar, and onDestroy unregisters the callback. onCreateView
 * reads a container id from the arguments and hands it, with the fragment, to the composable
 * content, which can use the fragment's view model and helpers. Pause and resume toggle
 * clickability.
 */
package com.soltator.presentation.foodpairings.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.soltator.helpers.IntentFactory
import com.soltator.views.R
import app.network2.ConnectivityNetworkMonitor
import app.network2.ConnectivityObserver
import dagger.hilt.android.AndroidEntryPoint
import app.evvarix.EvvaRixViewModel2
import javax.inject.Inject
import ui.theme.AppTheme

@AndroidEntryPoint
class EvvaRixListFragment : Hilt_EvvaRixListFragment() {

    /**
     * Public so the content, which is given this fragment, can read it.
     */
    val listViewModel: EvvaRixViewModel2 by viewModels()

    @JvmField
    @Inject
    var helper: IntentFactory? = null

    @Inject
    lateinit var connectivityObserver: ConnectivityObserver

    var dialog: Dialog? = null

    private val composeView by lazy {
        ComposeView(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws unless the injected observer is a ConnectivityNetworkMonitor; the
        // callback registered here is removed in onDestroy.
        val monitor = connectivityObserver as ConnectivityNetworkMonitor
        monitor.connectivityManager.registerDefaultNetworkCallback(monitor.networkCallback)

        activity
            ?.takeIf { !it.isFinishing }
            ?.let { it.window?.statusBarColor = ContextCompat.getColor(it, R.color.glass_bright) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both a missing bundle and a missing key yield 0, which is then passed on as the
        // container id.
        val fragmentContainerId = arguments?.getInt("FragmentContainerID", 0) ?: 0
        composeView.setContent {
            AppTheme {
                // The fragment reference lets the content use the view model, helper and dialog
                // fields.
                EvvaRixContent2(
                    fragment = this@EvvaRixListFragment,
                    containerId = fragmentContainerId
                )
            }
        }

        return composeView
    }

    override fun onDestroy() {
        super.onDestroy()
        val monitor = connectivityObserver as ConnectivityNetworkMonitor
        monitor.connectivityManager.unregisterNetworkCallback(monitor.networkCallback)
    }

    override fun onPause() {
        super.onPause()
        // The view ignores clicks while paused, until onResume.
        composeView.isClickable = false
    }

    override fun onResume() {
        super.onResume()
        composeView.isClickable = true
    }
}
