/*
 * Main home screen: a ViewPager2 holding the home and profile tabs, plus a Compose bottom bar
 * driven by HomeViewModel's state flow. onCreate builds the binding and attaches the pager
 * adapter. It also wires LiveData observers that launch premium sign-up and onboarding, and
 * registers a locale preference listener that onDestroy removes. handleLaunchExtras turns launch
 * and new-intent extras into another activity or a tab switch. onMenuItemSelected maps each menu
 * entry to an intent, dialog or session action. onResume starts a resume check and reloads home
 * data until a TokenHolder event clears shouldRefresh.
 */
package com.soltator.activities.home

import androidx.lifecycle.viewModelScope
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.e1_2
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.analytics.AnalyticsTracker
import app.callbacks2.ExpireTokenCallback
import app.events.TokenHolder
import app.extensions.collectOnActivity
import app.extensions.getSerializableExtraCompat
import app.home.prompts.NavTab
import app.home2.ActivityCreationExtrasGetter
import app.home2.ActivityViewModelFactoryGetter
import app.home2.ActivityViewModelStoreGetter
import app.home2.HomeMessageHandler
import app.home2.HomePagerAdapter
import app.home2.HomeSystemBarsUpdater
import app.home2.PremiumOnboardingLauncher
import app.home2.PremiumSignUpLauncher
import app.rating.Navigator
import app.settings.LocaleChangeListener
import app.useranalysis.ShopItem
import app.viewmodels.BaseViewModel
import app.viewmodels.HomeViewModel
import app.viewmodels.ResumeCheckCoroutine

import androidx.core.view.WindowCompat
import com.soltator.activities.NotificationsActivity
import com.soltator.activities.SignInRecoveryActivity
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.ItemPickerDialog
import com.soltator.helpers.MenuItem2
import com.soltator.helpers.RangeStateHolder
import com.soltator.helpers.ScanSource
import com.soltator.retrofit.ApiClient

import coroutines.CoroutineBuilders

import databinding.HomeBinding

import androidx.compose.runtime.collectAsState
import androidx.viewbinding.ViewBindings

import java.util.concurrent.Executors
import kotlinx.coroutines.launch

import reporting.ErrorReporter

import ui.theme.AppTheme

import soltator.web.app.R

class HomeActivity : Hilt_HomeActivity(), HomeMessageHandler {
    /**
     * Must be assigned before the first onItemCountChanged call, which writes countState and would
     * otherwise throw UninitializedPropertyAccessException.
     */
    lateinit var homeBadgeCountHelper: RangeStateHolder

    /** Set until a token event has been handled; while set, each resume refreshes the home data. */
    var shouldRefresh = true

    /** The screen that opened the home, from the launch intent. */
    val source: String?
        get() = intent.getStringExtra("source")

    /** Large screens keep dark status bar icons on every tab. */
    val isTablet: Boolean
        get() = com.soltator.views.ViewUtils.isTablet(this)

    /**
     * Order matters: showTab and the pager both use a tab's index in this list, so HomeTab is page
     * 0 and ProfileTab is page 1.
     */
    companion object {
        @JvmField
        val tabs: List<NavTab> =
            listOf(
                NavTab.HomeTab,
                NavTab.ProfileTab,
            )
    }

    /**
     * Lazy because source reads intent, which an activity does not have while its fields
     * initialize. onCreate forces it once the activity is attached.
     */
    val pagerAdapter =
        lazy {
            HomePagerAdapter(
                this,
                source,
                tabs,
            )
        }

    // Inflates activity_home and looks up its required child views
    val binding =
        lazy {
            val view = layoutInflater.inflate(R.layout.activity_home, null, false)
            // missingId starts at the bottom bar and switches to the pager only once the bar is
            // found, so the exception names the first absent view. For example, a layout with the
            // bar but no screen_pager reports screen_pager.
            var missingId = R.id.bottom_navigation
            val bottomNavigation =
                ViewBindings.findChildViewById<View>(view, R.id.bottom_navigation) as ComposeView?
            if (bottomNavigation != null) {
                // The root ConstraintLayout fills both the root slot and the container slot of the
                // binding.
                val layout = view as ConstraintLayout
                val screenPager = ViewBindings.findChildViewById<View>(view, R.id.screen_pager) as ViewPager2?
                if (screenPager != null) {
                    return@lazy HomeBinding(layout, bottomNavigation, layout, screenPager)
                }
                missingId = R.id.screen_pager
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

    override fun initViews() = Unit

    override fun refreshContent() = Unit

    override fun onItemCountChanged(count: Int) {
        homeBadgeCountHelper.countState.value = count
    }

    override fun handleLaunchExtras(bundle: Bundle?) {
        super.handleLaunchExtras(bundle)

        // Check if we need to show a specific tab
        val showTabId = intent.getIntExtra("show_tab", -1)
        val selectedTabId = intent.getIntExtra("selected_tab", -1)
        val showFriends = intent.getBooleanExtra("show_friends", false) || intent.getBooleanExtra("friends", false)

        // show_tab wins when positive. Otherwise selected_tab is treated as zero-based and shifted
        // up one, so selected_tab 3 gives 4. Otherwise either friends flag gives 3. For example,
        // show_tab 0 with selected_tab 0 resolves to 1 and opens checkout.
        val resolvedTabId =
            when {
                showTabId > 0 -> showTabId
                selectedTabId > -1 -> selectedTabId + 1
                showFriends -> 3
                else -> -1
            }

        // Ids outside 1 to 4, including -1 when no extra is given, do nothing.
        when (resolvedTabId) {
            1 ->
                startActivity(
                    intentFactory.createCheckoutIntent(
                        this,
                        true,
                        intent.getSerializableExtraCompat("top_shop_item", ShopItem::class.java),
                    ),
                )

            2 -> startActivity(intentFactory.createHomeIntent(this))

            3 -> startActivity(intentFactory.createSearchIntent(this))

            4 -> showTab(NavTab.ProfileTab)
        }
    }

    /**
     * Builds a ViewModelProvider from the store, factory and creation extras supplied by the three
     * getters and fetches HomeViewModel from it. The HomeViewModel casts throughout this class
     * rely on this.
     */
    override fun createViewModel(): BaseViewModel {
        val factoryProducer = ActivityViewModelFactoryGetter(this)
        val viewModelClass = HomeViewModel::class
        val storeProducer = ActivityViewModelStoreGetter(this)
        val extrasProducer = ActivityCreationExtrasGetter(this)
        val factory = factoryProducer.invoke()
        val store = storeProducer.invoke()
        return ViewModelProvider(store, factory, extrasProducer.invoke()).get(viewModelClass.java)
    }

    fun showTab(tab: NavTab) {
        tab.toString()
        (viewModel as HomeViewModel).trackEvent(tab.trackingType)
        (viewModel as HomeViewModel).trackItemTapped("Profile")

        // indexOf returns -1 for a tab not in tabs, and coerceIn clamps that to 0, so an unknown
        // tab shows the home page. Passing false switches page without a scroll animation.
        viewBinding.screenPager.setCurrentItem(
            tabs.indexOf(tab).coerceIn(0, tabs.size - 1),
            false,
        )
    }

    override fun getCartPresenter(): BuyingOptionsSource {
        return BuyingOptionsSource.SUPER_APP_HOME
    }

    /**
     * Each branch opens one screen or runs one action. Entries not listed fall to else and are
     * ignored.
     */
    override fun onMenuItemSelected(menu: MenuItem2) {
        when (menu) {
            MenuItem2.Cart -> openCart()
            MenuItem2.Notifications -> {
                val intent = NotificationsActivity.newIntent(this, "Home")
                startActivity(intent)
                analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION)
            }
            MenuItem2.Profile -> intentFactory.createProfileIntent(this).let {
                startActivity(it)
                analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_SETTINGS)
            }
            MenuItem2.Home -> intentFactory.createAccountIntent(this).let { startActivity(it) }
            MenuItem2.FAQHelp -> {
                ErrorReporter.getInstance().recordException(RuntimeException("FAQ & Help"))
                androidx.compose.foundation.lazy.layout.d_2.j(this)
            }
            MenuItem2.ShareApp -> Navigator.shareApp(this)
            MenuItem2.NotificationSettings -> intentFactory.createNotificationsIntent(this).let { startActivity(it) }
            MenuItem2.Settings -> intentFactory.createSettingsIntent(this).let { startActivity(it) }
            MenuItem2.Rating ->
                ItemPickerDialog.create(this).apply {
                    merchantId = 18554L
                    show()
                }
            MenuItem2.QuickPick -> resetSession(false)
            MenuItem2.EmailAuth ->
                startActivity(
                    Intent(this, SignInRecoveryActivity::class.java).apply {
                        putExtra("recovered_email", "tester@mail.example")
                    },
                )
            // Runs on a newly created single-thread executor, keeping the work off the main
            // thread.
            MenuItem2.PrintLogs ->
                Executors
                    .newSingleThreadExecutor()
                    .execute(e1_2(this, 11))
            MenuItem2.Orders -> intentFactory.createOrdersIntent(this).let { startActivity(it) }
            MenuItem2.Wishlist -> intentFactory.createWishlistIntent(this).let { startActivity(it) }
            MenuItem2.Help -> intentFactory.createHelpIntent(this).let { startActivity(it) }
            MenuItem2.Login -> intentFactory.createLoginIntent(this).let { startActivity(it) }
            MenuItem2.AboutSoltator -> intentFactory.createAboutIntent(this).let { startActivity(it) }
            MenuItem2.Cellar -> intentFactory.createCellarIntent(this).let { startActivity(it) }
            // Sends the current access token to the expire call. The response arrives
            // asynchronously in ExpireTokenCallback, which holds this activity.
            MenuItem2.ExpiredAuthToken ->
                apiService
                    .expireToken(ApiClient.oAuth.getAccessToken(), null)
                    .enqueue(ExpireTokenCallback(this))
            MenuItem2.ExpiredRefreshToken ->
                resetSession(true)
            else -> Unit
        }
    }

    /**
     * The first read inflates the layout through the lazy binding. onCreate reads it before
     * setContentView.
     */
    val viewBinding: HomeBinding get() = binding.value

    /**
     * Kept as one instance so onDestroy can unregister exactly the listener that onCreate
     * registered.
     */
    val preferenceListener = LocaleChangeListener(this@HomeActivity)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars. Bar styling then follows the view model state
        // through HomeSystemBarsUpdater below.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Decoded before the pager gets its adapter. onNewIntent runs the same decoding for later
        // intents.
        handleLaunchExtras(intent?.extras)

        viewBinding.screenPager.apply {
            adapter = pagerAdapter.value
            // Swiping is disabled, so pages change only from code.
            isUserInputEnabled = false
        }

        // Handle tab selection from intent
        val tabId = intent?.getIntExtra("show_tab", -1) ?: -1
        val selectedTabId = intent?.getIntExtra("selected_tab", -1) ?: -1
        // Unlike handleLaunchExtras, selected_tab is not shifted here, so only show_tab 4 or
        // selected_tab 4 selects the profile tab. For example, selected_tab 3 selects nothing here
        // but reaches the profile through showTab in handleLaunchExtras.
        val tabToShow =
            when {
                tabId > 0 -> tabId
                selectedTabId > -1 -> selectedTabId
                else -> -1
            }

        val targetTab =
            when (tabToShow) {
                4 -> NavTab.ProfileTab
                else -> null
            }

        targetTab?.let {
            (viewModel as HomeViewModel).selectTab(it)
        }
        (viewModel as HomeViewModel).premiumOfferVisible.observe(
            this,
            PremiumSignUpLauncher(this),
        )

        // Observe premium onboarding request
        (viewModel as HomeViewModel).isProcessing.observe(
            this,
            PremiumOnboardingLauncher(this),
        )

        val homeViewModel = viewModel as HomeViewModel
        // Each new state from the flow is handed to a HomeSystemBarsUpdater bound to this
        // activity.
        collectOnActivity(homeViewModel.state, HomeSystemBarsUpdater(this)::invoke)

        // The bottom bar reads the same state flow and recomposes on each emission.
        viewBinding.bottomNavigation.setContent {
            val uiState = (viewModel as HomeViewModel).state.collectAsState()

            AppTheme {
                HomeActivityContentLambda(uiState, this@HomeActivity)()
            }
        }

        // The container root becomes the content view only after the pager and bottom bar are
        // configured.
        setContentView(viewBinding.container)
        preferenceStore.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only a successful result for request code 6000 whose data flags a user-state change
        // becomes a TokenHolder event. The event carries the FROM_SCREEN label, or null when that
        // extra is absent.
        if (requestCode == 6000 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {
                val fromScreen =
                    if (data.hasExtra("FROM_SCREEN")) {
                        data.getSerializableExtraCompat(
                            "FROM_SCREEN",
                            ScanSource::class.java,
                        )
                    } else {
                        null
                    }
                this.onEventMainThread(TokenHolder(fromScreen?.label))
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // A destroy that is not finishing, such as a configuration change, still calls
        // refreshHomeData(true) before the listener is removed.
        if (!isFinishing) {
            (viewModel as HomeViewModel).refreshHomeData(true)
        }
        preferenceStore.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        super.onDestroy()
    }

    override fun onEventMainThread(event: TokenHolder) {
        super.onEventMainThread(event)
        // Only the first token event changes the flag. From then on, onResume stops reloading home
        // data.
        if (shouldRefresh) {
            shouldRefresh = false
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The property intent is not replaced here, so source and onCreate's tab reading still see
        // the original launch intent.
        handleLaunchExtras(intent?.extras)
    }

    override fun onResume() {
        super.onResume()
        val homeViewModel = viewModel as HomeViewModel
        val scope = homeViewModel.viewModelScope
        val resumeCheck = ResumeCheckCoroutine(homeViewModel)
        // Runs on the view model's scope and dispatcher, so the check is cancelled when the view
        // model is cleared, not when the activity stops.
        scope.launch(homeViewModel.dispatcher) { resumeCheck.invoke() }
        homeViewModel.onResumed()
        // While no token event has been handled, every resume reloads with refreshHomeData(false)
        // after onResumed.
        if (shouldRefresh) {
            (viewModel as HomeViewModel).refreshHomeData(false)
        }
    }
}
