/*
 * Runs a four-page ViewPager2 home screen joined to a TabLayout, and keeps the tab icons, action
 * bar title, friends button and analytics in step with the page shown. Page changes all go through
 * the pager's page-change callback, which records currentTab and then calls selectCurrentTab. Tab
 * taps, launch extras, new intents, activity results and EventBus events drive the pager through
 * setCurrentItem. Touch handling turns the pager's swipe off while a nested horizontal list can
 * still scroll, and turns it back on once that list reaches an edge. Pager fragments are looked up
 * by the tag "f" plus the current position, and each listener added in onCreate or onStart is
 * removed in onDestroy or onStop.
 */
package com.soltator.activities

import adapters.AddMoreCallback
import adapters.MerchandizingHomeAdapter
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker.AnalyticsEvent
import jp.wasabeef.blurry.Blurry
import app.callbacks2.AdDemandController
import app.callbacks2.LiveDataObserver2
import app.callbacks2.MultiObserver
import app.callbacks2.PiLongClickListener
import app.callbacks5.RecyclerViewAttacher
import app.defaults.UserHelper
import app.events.CodeEvent
import app.events.TokenHolder
import app.explore.ExploreBandTask
import app.feed2.HomePagerAdapter
import app.fragments.MarketFragment
import handlers.WeakHandler
import market.MerchantSection
import market.MerchantCartLoader
import app.runnables.SwitchRunnable
import app.scan.QrEvent
import app.settings.LocaleChangeListener
import app.startup.AppInitEvent
import timing.TimingEvent
import app.useranalysis.SectionType2
import app.useranalysis.ShopItem
import app.viewmodels.BaseViewModel
import app.viewmodels.PremiumOnboardingViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.soltator.activities.home.BaseHomeActivity
import com.soltator.fragments.HomeFeedFragment
import com.soltator.fragments.ProfileFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.TopListsFragment
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CartCounter
import com.soltator.helpers.CartIconHelper
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.ScanSource
import com.soltator.helpers.SignalTypeManager
import com.soltator.helpers.ViewModelHelper
import com.soltator.elbevik.MerchandizingFragment
import com.soltator.models.Band
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.BottomNavigationBehavior
import com.soltator.views.FloatingActionMenu
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import com.soltator.wineexplorer.fragments.WineExplorerFragment
import com.squareup.picasso.Picasso
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import viewbindings.ActivityMainBinding
import java.util.Locale
import java.util.concurrent.Executors

open class HomeActivity2 : BaseHomeActivity(), PicassoHelper.BlurCallback, RecyclerView.OnItemTouchListener,
    FloatingActionMenu.OnMenuToggleListener, RecyclerViewAttacher {
    /**
     * Registered with preferenceStore in onCreate. onDestroy unregisters it and sets it to null,
     * so a second onDestroy pass skips the unregister.
     */
    var prefsListener: LocaleChangeListener? = LocaleChangeListener(this)
    /**
     * Built by hand in onCreate from the inflated layout. Reading it before that assignment
     * throws, so every method that uses it relies on onCreate having run.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Pager position from 0 to 3. onPageSelected copies the selected position into it, and
     * selectCurrentTab, onMenuToggle and onItemCountChanged branch on it.
     */
    var currentTab = 0
    /**
     * Window root view. onResume clears any blur from it.
     */
    var rootView: ViewGroup? = null
    /**
     * Holds the delayed runnables posted by refreshContent and ensureAppBarExpanded. onPause calls
     * removeCallbacks on it.
     */
    val delayedTasks = WeakHandler()
    /**
     * Last code received in a CodeEvent. The merchant add-more path in onActivityResult uses this
     * value plus one as the insert index.
     */
    var cartCount = 0
    /** The floating action menu over the pager, when the screen shows one. */
    var fabMenu: FloatingActionMenu? = null
    /** Cleared on every resume. */
    var needsRefresh = false
    /** While set, the next token event rebuilds the pager once. */
    var pendingRefresh = true
    /**
     * View of the third tab, the feed tab, captured in onCreate by child index. Its badge is
     * hidden when page 2 opens and updated by onItemCountChanged.
     */
    var feedTab: View? = null
    var pagerAdapter: HomePagerAdapter? = null
    /**
     * Kept as a field because onDestroy must remove this same instance from the shared
     * SignalTypeManager.listeners. A new lambda would not match it.
     */
    private val signalListener = SignalTypeManager.SignalListener { refreshTabs() }
    /**
     * Adapter positions of rows already found to hold no RecyclerView, so later touches skip the
     * hit test. The set is cleared each time the pager's scroll state goes idle.
     */
    val dismissedPositions: MutableSet<Int> = HashSet<Int>(10)

    /**
     * Adds a new touch listener each time it is called, including repeat calls from
     * onInterceptTouchEvent for the same list. The listener always returns false, so the inner
     * list still receives every event and only the pager's user input is toggled.
     */
    override fun attachRecyclerView(rview: RecyclerView) {
        rview.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            private var downX = 0f
            override fun onInterceptTouchEvent(
                recyclerView: RecyclerView,
                event: MotionEvent
            ): Boolean {
                val action: Int = event.getAction()
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        // A move is only handled while downX is above 0, which is set here. A move
                        // with no recorded down, or one that began at x = 0, leaves the pager as
                        // it is.
                        downX = event.getX()
                        binding.pager.setUserInputEnabled(false)
                    }

                    MotionEvent.ACTION_MOVE -> if (downX > 0) {
                        // A positive deltaX means the finger moved left. For example, a down at
                        // 300 and a move at 250 gives 50, and if the last item is fully visible
                        // the pager takes the swipe to the next page.
                        val deltaX: Float = downX - event.getX()
                        // Both !! assertions and the cast require the inner list to have a
                        // LinearLayoutManager, or a subclass of it, and an adapter. Otherwise this
                        // line throws.
                        val atEnd: Boolean = (recyclerView.getLayoutManager() as LinearLayoutManager?)!!
                            .findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter()!!
                            .getItemCount() - 1
                        val atBeginning: Boolean = (recyclerView.getLayoutManager() as LinearLayoutManager?)!!
                            .findFirstCompletelyVisibleItemPosition() == 0
                        // Swipe is handed back only at the matching edge. Dragging toward the
                        // start while the last item is visible keeps the pager locked.
                        if ((deltaX > 0 && atEnd)) {
                            binding.pager.setUserInputEnabled(true)
                        } else if (deltaX < 0 && atBeginning) {
                            binding.pager.setUserInputEnabled(true)
                        }
                    }

                    MotionEvent.ACTION_UP -> binding.pager.setUserInputEnabled(true)
                }
                return false
            }
        })
    }

    /**
     * Positions 0 to 3 map to the four tab titles, and any other position passes 0 as the resource
     * id. The typeface is reapplied even when there is no action bar.
     */
    fun updateActionBarTitle(position: Int) {
        val actionbar: ActionBar? = supportActionBar
        if (actionbar != null) {
            val titleRes: Int
            when (position) {
                0 -> titleRes = soltator.web.app.R.string.for_you
                1 -> titleRes = soltator.web.app.R.string.search
                2 -> titleRes = soltator.web.app.R.string.friends
                3 -> titleRes = soltator.web.app.R.string.my_profile
                else -> titleRes = 0
            }
            actionbar.setTitle(titleRes)
        }
        ViewUtils.setActionBarTypeface(this)
    }

    /**
     * Showing sets VISIBLE before fading in. Hiding starts the fade but sets GONE at once, so the
     * button vanishes without a visible fade.
     */
    fun setFabVisible(visible: Boolean) {
        if (visible) {
            binding.fabAddFriends.setVisibility(View.VISIBLE)
            binding.fabAddFriends.animate().alpha(1.0f)
        } else {
            binding.fabAddFriends.animate().alpha(0.0f)
            binding.fabAddFriends.setVisibility(View.GONE)
        }
    }

    /**
     * Pass true when the pager already shows currentTab, as from onPageSelected and onCreate. Then
     * only the FAB and analytics change. Pass false to also move the pager, without animation, but
     * only once pagerAdapter exists. Tab 0 records no analytics event here.
     */
    fun selectCurrentTab(fromInitScreen: Boolean) {
        setFabVisible(false)
        if (currentTab == 0) {
            if (!fromInitScreen && pagerAdapter != null) {
                binding.pager.setCurrentItem(0, false)
            }
        } else if (currentTab == 1) {
            analytics.trackEvent(AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS)
            if (!fromInitScreen && pagerAdapter != null) {
                binding.pager.setCurrentItem(1, false)
                setFabVisible(false)
            }
        } else if (currentTab == 2) {
            analytics.trackEvent(AnalyticsEvent.TAB_BAR_BUTTON_HOME)
            if (!fromInitScreen && pagerAdapter != null) {
                binding.pager.setCurrentItem(2, false)
            }
            // The FAB comes back only on page 2, and only when a fabMenu exists and is closed. A
            // null fabMenu keeps it hidden.
            setFabVisible(fabMenu != null && !fabMenu!!.isOpened)
        } else if (currentTab == 3) {
            // The profile_modified flag chooses the "Registered" or "Unregistered" label sent with
            // the analytics event.
            val bool: Boolean = preferenceStore.getBoolean("profile_modified", false)
            analytics.trackEvent(
                AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES,
                "User type",
                if (bool) "Registered" else "Unregistered"
            )
            if (!fromInitScreen && pagerAdapter != null) {
                binding.pager.setCurrentItem(3, false)
            }
        }
    }

    /**
     * Can be called again and again. Custom tab views are inflated only when a tab has none, so
     * refreshing keeps the friends badge view and re-binds only the avatar. Tabs come from
     * TabLayoutMediator.attach, so before that getTabAt returns null and nothing is set.
     */
    fun setupTabIcons() {
        for (i in 0..3) {
            val adapter: HomePagerAdapter? = pagerAdapter
            val tab: TabLayout.Tab? = binding.tabs.getTabAt(i)
            if (tab != null) {
                when (i) {
                    0 -> {
                        tab.setIcon(soltator.web.app.R.drawable.ic_foryou_24dp)
                        tab.contentDescription = "for you"
                    }

                    1 -> {
                        tab.setIcon(soltator.web.app.R.drawable.tab_icon_wine_explorer_new)
                        tab.contentDescription = "search"
                    }

                    // The badge layout is attached only once. Its contentDescription is also set
                    // only then.
                    2 -> if (tab.customView == null) {
                        tab.setCustomView(soltator.web.app.R.layout.friends_tab_with_badge)
                        tab.contentDescription = "friends"
                    }

                    3 -> {
                        if (tab.customView == null) {
                            tab.setCustomView(soltator.web.app.R.layout.tab_user_image)
                        }

                        val textView: ImageView =
                            tab.customView!!.findViewById(soltator.web.app.R.id.user_image)
                        // Reads the avatar URL through the adapter's preferences, so pagerAdapter
                        // must be non-null whenever tab 3 exists at call time.
                        val userImage = adapter!!.preferences
                            .getString("pref_key_logo", null)
                        if (!TextUtils.isEmpty(userImage)) {
                            // pc and requestData are the same request builder. Both
                            // transformations therefore go onto one request, in order: the profile
                            // transformation, then the bordered one, with fit and centerCrop also
                            // applied.
                            val pc = Picasso.get().load(userImage)
                            val requestData = pc
                            requestData.transform(PicassoHelper.profileImageTransformation)
                            pc.fit()
                            pc.centerCrop()
                            requestData.transform(PicassoHelper.borderedProfileImageTransformation)
                            pc.into(textView, null)
                            // The tint is cleared so the loaded photo keeps its own colors. The
                            // fallback icon below gets the main_tab color state list as its tint
                            // instead.
                            ImageViewCompat.setImageTintList(textView, null)
                        } else {
                            textView.setImageResource(soltator.web.app.R.drawable.ic_profile_icon)
                            ImageViewCompat.setImageTintList(
                                textView,
                                ContextCompat.getColorStateList(
                                    textView.context,
                                    soltator.web.app.R.color.main_tab
                                )
                            )
                        }

                        tab.contentDescription = "my profile"
                    }
                }
            }
        }
    }

    /**
     * Called from initViews, QrEvent, TokenHolder and the signal listener. Icons and the title are
     * re-derived from the pager's current item, not from currentTab.
     */
    fun refreshTabs() {
        setupTabIcons()
        updateActionBarTitle(binding.pager.currentItem)
    }

    /**
     * Must run before the first selectCurrentTab so currentTab starts at DEFAULT_TAB_INDEX.
     * apply() writes the two flags asynchronously.
     */
    fun init() {
        currentTab = DEFAULT_TAB_INDEX
        val editor: SharedPreferences.Editor = preferenceStore.edit()
        editor.putBoolean("isTabChanged", false)
        editor.putBoolean("my_home", true)
        editor.apply()
    }

    /**
     * Maps the fragment tagged for the current page to a purchase source. It returns UNKNOWN when
     * no fragment is attached under that tag or when its class matches none of the checks, which
     * run in the order shown.
     */
    override fun getCartPresenter(): BuyingOptionsSource {
        val fragment: Fragment? = supportFragmentManager
            .findFragmentByTag("f" + binding.pager.currentItem)
        if (fragment is HomeFeedFragment) {
            return BuyingOptionsSource.NEWS_FEED
        } else if (fragment is MerchandizingFragment) {
            return BuyingOptionsSource.MARKET
        } else if (fragment is TopListsFragment) {
            return BuyingOptionsSource.TOP_LISTS
        } else if (fragment is WineExplorerFragment) {
            return BuyingOptionsSource.WE_PAGE
        } else if (fragment is ProfileFragment) {
            return BuyingOptionsSource.MY_PROFILE
        }
        return BuyingOptionsSource.UNKNOWN
    }

    /**
     * Handles three request codes. Every branch, including the early returns in the merchant path,
     * ends by calling super exactly once.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val userStateUpdated: Boolean =
                    data.getBooleanExtra("ARG_USER_STATE_UPDATED", false)
                if (userStateUpdated) {
                    // FROM_SCREEN is optional. Without it the token label is null, and the
                    // TokenHolder handler then keeps the page it is on.
                    var screenName: ScanSource? = null
                    if (data.hasExtra("FROM_SCREEN")) {
                        screenName =
                            data.getSerializableExtra("FROM_SCREEN") as ScanSource?
                    }
                    // Calls the TokenHolder handler directly instead of posting to EventBus, so
                    // only this activity reacts. The pager rebuild inside still depends on
                    // pendingRefresh.
                    onEventMainThread(TokenHolder(screenName?.label))
                }
            }
        } else if (requestCode == 1008) {
            // Add more wines from the merchant whose wine was added to the cart
            if (resultCode == Activity.RESULT_OK && data != null) {
                // -1 means the result carried no merchant id, and then nothing more happens.
                val winAddedFromMerchnant: Long = data.getLongExtra(
                    "ARG_WINE_ADDED_CART_MERCHANT", -1
                )
                if (winAddedFromMerchnant != -1L) {
                    val merchAddedCart: CartBackend? =
                        CartCounter.getCartForMerchant(winAddedFromMerchnant)
                    if (merchAddedCart != null) {
                        // Proceeds only when the merchant's shipping country equals the current
                        // country code. If the cart names a state, the current state must also be
                        // set and must match it ignoring case under Locale.US. For example, "CA"
                        // and "ca" match.
                        if (ApiClient.getCountryCode() == merchAddedCart.shipping_country) {
                            if (!TextUtils.isEmpty(merchAddedCart.shipping_state)) {
                                if (TextUtils.isEmpty(ApiClient.getStateCode())) {
                                    super.onActivityResult(requestCode, resultCode, data)
                                    return
                                }
                                if (!TextUtils.equals(
                                        ApiClient.getStateCode().lowercase(Locale.US),
                                        merchAddedCart.shipping_state.lowercase(
                                            Locale.US
                                        )
                                    )
                                ) {
                                    super.onActivityResult(requestCode, resultCode, data)
                                    return
                                }
                            }
                            val fragment: Fragment? =
                                supportFragmentManager.findFragmentByTag("f" + binding.pager.currentItem)
                            // Only acts when the merchandizing page is the one shown. On any other
                            // page the result is dropped.
                            if (fragment is MerchandizingFragment) {
                                val market: MarketFragment = fragment
                                val index: Int = cartCount + 1
                                val adapter = market.adapter
                                // The adapter is locked while the add-more section binder is read.
                                // The loader then runs on a newly created single-thread executor
                                // and reports through AddMoreCallback at index cartCount + 1.
                                synchronized(adapter) {
                                    val band = adapter.getBinder(SectionType2.ADD_MORE_FROM_MERCHANT) as MerchantSection?
                                    if (band != null) {
                                        val callback = AddMoreCallback(adapter, index, band)
                                        Executors.newSingleThreadExecutor().execute(
                                            MerchantCartLoader(band, winAddedFromMerchnant, callback)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 7653) {
            // Refreshes only when the current page holds the merchandizing fragment.
            val fragment: Fragment? =
                supportFragmentManager.findFragmentByTag("f" + binding.pager.currentItem)
            if (fragment is MerchandizingFragment) {
                fragment.scheduleRefresh()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Title strings are looked up again so they follow the new configuration, for example a
     * changed locale.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateActionBarTitle(binding.pager.currentItem)
        ViewUtils.setActionBarTypeface(this)
    }

    /**
     * Setup order matters here. The pager adapter is created and given any top_shop_item before it
     * is attached to the pager. The binding must exist before any view work, and tabs can only be
     * customised after TabLayoutMediator.attach.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pagerAdapter = HomePagerAdapter(this, preferenceStore)
        //data in intent
        val extras: Bundle? = intent.extras
        if (extras != null && extras.containsKey("top_shop_item")) {
            val shopItem: ShopItem =
                extras.getSerializable("top_shop_item") as ShopItem
            pagerAdapter!!.topShopItem = shopItem
        }
        val view: View = layoutInflater.inflate(soltator.web.app.R.layout.activity_main, null, false)
        // Builds the exception for a required view that is absent from the layout. The message
        // names its resource.
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val appBarLayout = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.appBar) as AppBarLayout?
            ?: throw missingView(soltator.web.app.R.id.appBar)
        val fabButton =
            ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.fab_add_friends) as FloatingActionButton?
                ?: throw missingView(soltator.web.app.R.id.fab_add_friends)
        val fabFrame = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.fab_container) as FrameLayout?
            ?: throw missingView(soltator.web.app.R.id.fab_container)
        val viewPager = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.pager) as ViewPager2?
            ?: throw missingView(soltator.web.app.R.id.pager)
        val piView = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.pi) as TextView?
            ?: throw missingView(soltator.web.app.R.id.pi)
        // The layout root must be a CoordinatorLayout, otherwise this cast throws.
        val rootLayout = view as CoordinatorLayout
        val toolbarView = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.tabanim_toolbar) as Toolbar?
            ?: throw missingView(soltator.web.app.R.id.tabanim_toolbar)
        val tabLayout = ViewBindings.findChildViewById<View>(view, soltator.web.app.R.id.tabs) as TabLayout?
            ?: throw missingView(soltator.web.app.R.id.tabs)
        binding = ActivityMainBinding(
            rootLayout, appBarLayout, fabButton, fabFrame, viewPager, piView, toolbarView, tabLayout
        )
        setContentView(binding.root)
        rootView = findViewById<View>(android.R.id.content)!!.getRootView() as ViewGroup
        binding.fabAddFriends.setOnClickListener(com.stripe.android.paymentsheet.ui.a_2(this, 2))
        (binding.fabContainer.getLayoutParams() as CoordinatorLayout.LayoutParams)
            .behavior = BottomNavigationBehavior<View>()
        // Resets currentTab to the default before the first selectCurrentTab call below.
        init()
        setSupportActionBar(binding.toolbar)
        val actionbar: ActionBar? = supportActionBar
        if (actionbar != null) {
            actionbar.setTitle("")
            //style it up
            actionbar.hide()
            actionbar.setDisplayShowTitleEnabled(false)
            actionbar.show()
        }

        // Find the logo by its contentDescription
        val toolbar: Toolbar = binding.toolbar
        // The toolbar has no accessor for its logo view. If no logo description is set, a
        // temporary one is given so findViewsWithText can locate the logo by content description,
        // and it is cleared again afterwards. With no logo, outViews stays empty and no long-click
        // listener is attached.
        val hasCustomTitle = !TextUtils.isEmpty(toolbar.getLogoDescription())
        val logoDescription =
            (if (hasCustomTitle) toolbar.getLogoDescription() else "soltatorLogoContentDescription").toString()
        toolbar.setLogoDescription(logoDescription)
        val outViews = ArrayList<View>()
        toolbar.findViewsWithText(outViews, logoDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        val logoView: View? = if (outViews.size > 0) outViews[0] else null
        // Restore the original logo description
        if (!hasCustomTitle) {
            toolbar.setLogoDescription(null)
        }
        // Attach the long click listener
        if (logoView != null) {
            logoView.setLongClickable(true)
            logoView.setOnLongClickListener(
                AdDemandController(
                    this
                )
            )
        }
        // Every page change, whether from a swipe, a tab tap or code, passes through this
        // callback.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                // Rows marked as having no nested list are checked again after each finished
                // scroll.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    dismissedPositions.clear()
                }
            }

            // The FAB is hidden first and shown again only for page 2. currentTab is updated after
            // the switch, so selectCurrentTab(true) sees the new page and does not move the pager
            // again.
            override fun onPageSelected(position: Int) {
                setFabVisible(false)
                when (position) {
                    0 -> ensureAppBarExpanded(this@HomeActivity2)

                    1 -> analytics.trackEvent(AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE)
                    2 -> {
                        (viewModel as PremiumOnboardingViewModel).scheduleRatePrompt(jobManager)
                        analytics.trackEvent(AnalyticsEvent.TAB_BAR_BUTTON_HOME)
                        setFabVisible(fabMenu != null && !fabMenu!!.isOpened)
                        // Opening the feed page hides the badge that onItemCountChanged may have
                        // shown on its tab.
                        val tabView: View? = feedTab
                        if (tabView != null) {
                            val badge: View? = tabView.findViewById(soltator.web.app.R.id.badge)
                            if (badge != null) {
                                badge.setVisibility(View.GONE)
                            }
                        }
                        showGuestAccountAlert()
                    }

                    3 -> {
                        (viewModel as PremiumOnboardingViewModel).scheduleRatePrompt(jobManager)
                        val bool: Boolean = preferenceStore.getBoolean("profile_modified", false)
                        analytics.trackEvent(
                            AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES,
                            "User type",
                            if (bool) "Registered" else "Unregistered"
                        )
                        ensureAppBarExpanded(this@HomeActivity2)
                        showGuestAccountAlert()
                    }
                }
                updateActionBarTitle(position)
                currentTab = position
                selectCurrentTab(true)
            }
        })
        binding.pager.adapter = pagerAdapter
        // With currentTab at 0 from init, this only hides the FAB. Launch extras may then move the
        // pager.
        selectCurrentTab(true)
        handleLaunchExtras(intent.extras)
        preferenceStore.registerOnSharedPreferenceChangeListener(prefsListener)
        // The configuration lambda is empty, so tabs are created without text. Icons and custom
        // views come from setupTabIcons, which has to run after attach, once the tabs exist.
        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { _, _ -> }
            .attach()
        setupTabIcons()
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.pager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            // Reselecting the feed tab while the feed fragment is shown posts SwitchRunnable to
            // its list after 100 * 2 = 200 ms.
            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 2) {
                    val fragment: Fragment? =
                        supportFragmentManager.findFragmentByTag("f" + binding.pager.currentItem)
                    if (fragment is HomeFeedFragment) {
                        val rv: View? = fragment.recyclerView
                        rv?.postDelayed(
                            SwitchRunnable(fragment, 20),
                            100 * 2L
                        )
                    }
                }
            }
        })

        //TODO this code is quite brittle and will break if they change order or add a fifth tab
        val linearLayout: LinearLayout =
            binding.tabs.getChildAt(0) as LinearLayout //tabs
        // Ids are assigned by child position: 0 top lists, 1 wine explorer, 2 feed, 3 profile. The
        // first child is used without a null check, so at least one tab must exist here.
        linearLayout.getChildAt(0).setId(soltator.web.app.R.id.top_list_tab)
        val wineExpIndex: View? = linearLayout.getChildAt(1)
        if (wineExpIndex != null) wineExpIndex.setId(soltator.web.app.R.id.wine_explorer_tab)
        val feedTabView: View? = linearLayout.getChildAt(2)
        feedTab = feedTabView
        if (feedTabView != null) feedTabView.setId(soltator.web.app.R.id.feed_tab)
        val myWineAt: View? = linearLayout.getChildAt(3)
        if (myWineAt != null) myWineAt.setId(soltator.web.app.R.id.my_profile_tab)
        (viewModel as PremiumOnboardingViewModel).premiumOfferVisible.observe(
            this,
            LiveDataObserver2(this, 3)
        )
        (viewModel as PremiumOnboardingViewModel).isProcessing.observe(
            this,
            MultiObserver(this, 2)
        )


        //attach item changed listener to refresh tab badge
        SignalTypeManager.getInstance()
        // SignalTypeManager.listeners is shared. onDestroy removes only this listener.
        SignalTypeManager.listeners.add(signalListener)
        binding.pi.setOnLongClickListener(PiLongClickListener(this))
        // The pi label is only revealed for these two accounts
        val user_id: Long = UserHelper.getUserId(keyValueStore)
        if ((user_id == 19405419L || user_id == 578770L)) {
            binding.pi.setVisibility(View.VISIBLE)
            // The fade starts 2000 ms after the call and reaches full opacity at about 4000 ms.
            binding.pi.animate().alpha(1f).setStartDelay(2000).setDuration(2000).start()
        }
    }

    /**
     * Resets three stored preference values, then drops the adapter and both listeners before
     * super runs. The signal listener must be removed because SignalTypeManager.listeners outlives
     * this activity.
     */
    public override fun onDestroy() {
        preferenceStore.edit().putString("file_downloaded", "N").apply()
        preferenceStore.edit().putString("lat", "0.0").apply()
        preferenceStore.edit().putString("lng", "0.0").apply()
        if (pagerAdapter != null) {
            pagerAdapter = null
        }

        if (prefsListener != null) {
            preferenceStore.unregisterOnSharedPreferenceChangeListener(prefsListener)
            prefsListener = null
        }
        SignalTypeManager.getInstance()
        SignalTypeManager.listeners.remove(signalListener)
        super.onDestroy()
    }

    /**
     * Drops the adapter reference when the window detaches. Code that reads pagerAdapter later,
     * such as setupTabIcons for tab 3, needs it to be set again first.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (pagerAdapter != null) {
            pagerAdapter = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(rating: CodeEvent) {
        cartCount = rating.code
    }

    /**
     * Hit-tests the touched row. A direct RecyclerView child gets the swipe-handoff listener. For
     * any other ViewGroup, its immediate children are searched one level deep. A row with no
     * nested list is remembered and the pager's swipe is re-enabled. For example, a plain banner
     * at position 4 adds 4 and is skipped until the pager goes idle. Always returns false, so rows
     * keep their own touches.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Find the child view that was touched (perform a hit test)
        val child: View = rv.findChildViewUnder(e.getX(), e.getY()) ?: return false
        val childAdapterPosition: Int = rv.getChildAdapterPosition(child)
        if (dismissedPositions.contains(childAdapterPosition)) {
            // this position was already dismissed
            return false
        } else {
            if (child is RecyclerView) {
                attachRecyclerView(child)
            } else if (child is ViewGroup) {
                // attempt to check a view one level deeper
                val vg: ViewGroup = child
                var recyclerViewFound = false
                for (i in 0 until vg.getChildCount()) {
                    if (vg.getChildAt(i) is RecyclerView) {
                        attachRecyclerView(vg.getChildAt(i) as RecyclerView)
                        recyclerViewFound = true
                    }
                }
                if (!recyclerViewFound) {
                    dismissedPositions.add(childAdapterPosition)
                    binding.pager.setUserInputEnabled(true)
                } else {
                    return false
                }
            }
        }
        return false
    }

    /**
     * Dismisses whichever of the two dialogManager prompts is showing before the menu opens.
     */
    public override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        if (dialogManager.firstPrompt?.isShowing == true) {
            dialogManager.firstPrompt?.dismiss()
        }
        if (dialogManager.thirdPrompt?.isShowing == true) {
            dialogManager.thirdPrompt?.dismiss()
        }
        return super.onMenuOpened(featureId, menu)
    }

    public override fun onMenuToggle(opened: Boolean) {
        // The menu toggle affects the FAB only on page 2. An open menu hides the FAB and a closed
        // one shows it.
        if (currentTab == 2) {
            setFabVisible(!opened)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimingEvent) {
        binding.pager.setCurrentItem(1, true)
    }

    /**
     * A "takeover band" extra first selects page 0, so the fragment lookup that follows uses
     * position 0. A band with an explore query loads that query into the existing adapter. Any
     * other band replaces the merchandizing adapter with one built for its type.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras: Bundle? = intent.getExtras()
        if (extras != null && extras.containsKey("takeover band")) {
            val b: Band? = extras.getSerializable("takeover band") as Band?
            binding.pager.setCurrentItem(0, true)
            val fragment: Fragment? =
                supportFragmentManager.findFragmentByTag("f" + binding.pager.currentItem)
            if (fragment is MerchandizingFragment) {
                if (b != null && b.explore_query != null) {
                    val state: String? = ApiClient.getStateCode()
                    // The state is appended only when known. For example, query "x" with state
                    // "CA" becomes "x&state=CA" before buildUrl.
                    val stateParam = if (state != null) "&state=$state" else ""
                    val frag: MarketFragment = fragment
                    val uri = Uri.parse(ExploreApi.buildUrl(b.explore_query + stateParam))
                    val image = b.image
                    val description = b.description
                    val adapter = frag.adapter
                    adapter.executor.execute(ExploreBandTask(adapter, uri, image, description, 1))
                } else {
                    val frag: MerchandizingFragment = fragment
                    // This branch needs a non-null band. A band whose type is not one of the four
                    // listed gets a null section type in the new adapter.
                    val type: Band.Type = b!!.type
                    val activity = frag.requireActivity()
                    val attacher = frag.recyclerViewAttacher
                    val sectionType: SectionType2? = when (type) {
                        Band.Type.COMPUTATIONAL_TOP_LISTS -> SectionType2.COMPUTATIONAL_TOP_LISTS
                        Band.Type.HANDPICKED_SOLTATOR_OFFERS -> SectionType2.HANDPICKED_SOLTATOR_OFFERS
                        Band.Type.PRICE_AGENT_TOP_LIST -> SectionType2.PRICE_AGENT_TOP_LIST
                        Band.Type.MIXED_CASES -> SectionType2.MIXED_CASES
                        else -> null
                    }
                    val isPremium: Boolean = frag.premiumSessionHandler.isPremium()
                    val adapter = MerchandizingHomeAdapter(
                        activity,
                        attacher,
                        sectionType,
                        isPremium,
                        frag.analysisLogger,
                        frag.restInterface,
                        frag.keyValueStore,
                        frag.decisionAdHelper
                    )
                    // The new adapter is stored on the fragment and set on its list before CMS
                    // content is reloaded, so the loaded content has an adapter to land in.
                    frag.adapter = adapter
                    frag.recyclerView.setAdapter(adapter)
                    frag.viewModel.loadCMSContent()
                }
            }
        }
        // A top_shop_item extra finishes this activity and starts MainActivity on show_tab 1 with
        // the same item. The early return skips handleLaunchExtras and the AppInitEvent post.
        if (extras != null && extras.containsKey("top_shop_item")) {
            this@HomeActivity2.finish()
            val intent2 = Intent(
                this@HomeActivity2,
                MainActivity::class.java
            )
            intent2.putExtra("show_tab", 1)
            intent2.putExtra(
                "top_shop_item",
                extras.getSerializable("top_shop_item")
            )
            startActivity(intent2)
            return
        } else {
            handleLaunchExtras(extras)
        }
        // Posted only on the path that keeps this activity running.
        EventBus.getDefault().post(AppInitEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: QrEvent?) {
        refreshTabs()
    }

    override fun onPause() {
        super.onPause()
        // Stops delayed refresh and app-bar runnables from firing while the activity is paused.
        delayedTasks.removeCallbacks()
    }

    /**
     * Part of RecyclerView.OnItemTouchListener, and deliberately a no-op.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    /**
     * keyValueStore.putObject takes the value first and the key second. The per-user flag uses the
     * key "new_user_my_wines" plus the id, for example "new_user_my_wines42". It is cleared and
     * then opens page 3, so it is acted on only once.
     */
    public override fun onResume() {
        super.onResume()
        keyValueStore.putObject(4, "registration_step")
        needsRefresh = false
        val currentUserId: Long = UserHelper.getUserId(keyValueStore)
        val showMyWineScreen: Boolean = keyValueStore.getBoolean(
            "new_user_my_wines" + currentUserId, false
        )
        if (showMyWineScreen) {
            keyValueStore.putObject(false, "new_user_my_wines$currentUserId")
        }
        if (showMyWineScreen) {
            binding.pager.setCurrentItem(3)
        }

        val isNewUserBadgeShown: Boolean =
            keyValueStore.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false)
        // The new-user news badge flag is cleared only when the current tab is 0. On other tabs it
        // stays set.
        if (isNewUserBadgeShown) {
            if (currentTab == 0) {
                keyValueStore.putObject(false, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER")
            }
        }


        updateActionBarTitle(binding.pager.currentItem)
        // ProfileHostFragment.sPendingRefresh is a shared flag. Setting the adapter again rebuilds
        // the pages, then the flag is reset and the pager returns to currentTab.
        if (ProfileHostFragment.sPendingRefresh) {
            binding.pager.adapter = pagerAdapter
            ProfileHostFragment.sPendingRefresh = false
            selectCurrentTab(false)
        }
        setupTabIcons()
        // The selected_tab extra is consumed once. After it is applied, -1 is written back into
        // this activity's intent so later resumes skip it.
        if (getIntent().getIntExtra("selected_tab", -1) != -1) {
            currentTab = getIntent().getIntExtra("selected_tab", DEFAULT_TAB_INDEX)
            selectCurrentTab(false)
            getIntent().putExtra("selected_tab", -1)
        }
        val group: ViewGroup? = rootView
        if (group != null) {
            // On API 31 and above the blur is a view render effect, which is cleared here. Older
            // versions remove Blurry's overlay instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                group.setRenderEffect(null)
            } else {
                Blurry.delete(group)
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        // The toggle listener is attached here and removed in onStop, so the menu holds no
        // reference while the activity is stopped.
        if (fabMenu != null) {
            fabMenu!!.setOnMenuToggleListener(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (fabMenu != null) {
            fabMenu!!.setOnMenuToggleListener(null)
        }
    }

    /**
     * RecyclerView calls this only after onInterceptTouchEvent returns true, and that method
     * always returns false.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    /**
     * Scoped to this activity. The casts to PremiumOnboardingViewModel in onCreate depend on this
     * type.
     */
    public override fun createViewModel(): BaseViewModel {
        ViewModelHelper.getInstance()
        return ViewModelProvider(this)
            .get(
                PremiumOnboardingViewModel::class.java
            )
    }

    override fun initViews() {
        binding.pager.setAdapter(pagerAdapter)
        refreshTabs()
    }

    /**
     * Acts only when the feed tab view exists and page 2 is not showing. The count is always
     * tracked, but the badge changes only above 2. For example, 3 updates it and 2 leaves it as it
     * was.
     */
    override fun onItemCountChanged(itemCount: Int) {
        val tabView: View? = feedTab
        if (tabView != null && 2 != currentTab) {
            analytics.trackEvent(
                AnalyticsEvent.FEED_TOP_STORIES_CALCULATED,
                "count",
                itemCount
            )
            if (itemCount > 2) {
                com.soltator.helpers.CartIconHelper.update(itemCount, tabView, true)
            }
        }
    }

    /**
     * show_tab values 1 to 4 select pages 0 to 3. Value 1 moves only when the pager is not already
     * on 0, and value 2 moves without animation and hides the FAB. show_friends opens page 2 only
     * when show_tab is absent.
     */
    public override fun handleLaunchExtras(bundle: Bundle?) {
        super.handleLaunchExtras(bundle)
        if (bundle != null) {
            //navigate to proper tablayout tab
            if (bundle.containsKey("show_tab")) {
                bundle.getInt("show_tab")
                when (bundle.getInt("show_tab")) {
                    1 -> if (binding.pager.currentItem != 0) {
                        binding.pager.setCurrentItem(0, true)
                    }

                    2 -> {
                        binding.pager.setCurrentItem(1, false)
                        setFabVisible(false)
                    }

                    3 -> binding.pager.setCurrentItem(2, true)
                    4 -> binding.pager.setCurrentItem(3, true)
                }
            } else if (bundle.containsKey("show_friends")) {
                binding.pager.setCurrentItem(2, true)
            }
        }
    }

    override fun refreshContent() {
        // Runs after 2 * 1000 = 2000 ms unless onPause removes it first.
        delayedTasks.postDelayed(androidx.activity.k_2(this, 16), (2 * 1000).toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(tk: TokenHolder) {
        super.onEventMainThread(tk)
        if (pendingRefresh) {
            binding.pager.adapter = pagerAdapter
            val screenName: String? = tk.token
            if ("Market" == screenName) {
                binding.pager.setCurrentItem(0, false)
            } else if ("Wine-Explorer" == screenName) {
                binding.pager.setCurrentItem(1, false)
            }
            refreshTabs()
            pendingRefresh = false
        }
    }

    companion object {
        /**
         * Starting tab set by init, and the fallback when selected_tab is read in onResume.
         */
        const val DEFAULT_TAB_INDEX = 0

        // Schedules a delayed app bar update unless its behavior reports a zero offset
        @JvmStatic
        fun ensureAppBarExpanded(mainActivity: HomeActivity2) {
            // A behavior that is not an AppBarLayout.Behavior always leads to scheduling. The
            // runnable runs after 1 * 1000 = 1000 ms through delayedTasks, so onPause can cancel
            // it.
            val params = mainActivity.binding.appBar
                .getLayoutParams() as CoordinatorLayout.LayoutParams
            val behavior = params.behavior
            if (behavior is AppBarLayout.Behavior && behavior.topAndBottomOffset == 0) {
                return
            }
            mainActivity.delayedTasks
                .postDelayed(androidx.activity.m_2(mainActivity, 18), (1 * 1000).toLong())
        }
    }
}
