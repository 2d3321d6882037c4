/*
 * Shows the details screen for one winery. It works out which winery to show from a deep-link path
 * or saved state, then reads the cached winery and its wines from the local database. It also
 * requests fresh details over REST and fills the header views, plus a pager of wine-type lists and
 * an optional map. onCreate builds the view binding and pager adapter, then calls init to resolve
 * wineryId or seoName. Each onResume calls finishLoading, which sends the request and, once winery
 * is set, binds the views, starts an indexing action and queues a background wines job. The four
 * tab buttons and the pager share selectedTab. EventBus events either rebind views for a matching
 * winery id or merge vintage data into pendingRatings and refresh the lists.
 */
package com.soltator.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import callbacks.PageSelectionListener
import app.callbacks2.ResultObserver
import callbacks.WineryLoadObserver
import com.google.firebase.appindexing.FirebaseUserActions
import com.google.firebase.appindexing.builders.Actions
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.Wine
import com.soltator.databasemanager.vivinomodels.WineDao
import com.soltator.databasemanager.vivinomodels.Winery
import com.soltator.databasemanager.vivinomodels.WineryDao
import com.soltator.fragmentactivities.GoogleMapFragment
import com.soltator.fragments.WineryListFragment
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.ViewModelHelper
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.OfflineScreenBinding
import database.DatabaseHelper
import app.events.WineryIdHolder
import app.events.VintageAvailabilityIndex
import app.jobs.WineryWinesTask
import app.locale.LocaleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui2.DispatchingClickListener
import app.viewmodels.WineryLoadCallback
import app.viewmodels.WineryViewModel
import soltator.web.app.R
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.regex.Pattern

class WineryDetailsActivity : BaseFragmentActivity(), View.OnClickListener {

    /**
     * Tab index shared by the buttons and the pager: 0 red, 1 white, 2 other, 3 map, which match
     * the adapter's page positions.
     */
    var selectedTab: Int = DEFAULT_TAB
    lateinit var views: WineryDetailsBinding
    lateinit var viewModel: WineryViewModel
    var pagerAdapter: WineryPagerAdapter? = null
    /**
     * Filled only from VintageAvailabilityIndex events for tracked wines. Because the event maps
     * are merged with putAll, a later value for the same key replaces the earlier one.
     */
    @JvmField val pendingRatings = HashMap<Long, com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability>()
    @JvmField val wineIds = HashSet<Any>()
    /**
     * Only events whose wineId is in this set are merged into pendingRatings.
     */
    @JvmField val trackedIds = HashSet<Any>()
    /**
     * 0 means no numeric id was resolved. If seoName is also null, init closes the screen.
     */
    var wineryId: Long = 0L
    var seoName: String? = null
    @JvmField var winery: Winery? = null
    var wines: List<Wine>? = null

    /**
     * Needs viewModel to be assigned first, because it observes wineryData before resolving the
     * winery; onCreate assigns it right before calling this.
     */
    fun init() {
        viewModel.wineryData.observe(this, ResultObserver(this, 4))

        val data = intent.data
        var seo: String? = null
        var id = 0L
        if (data != null) {
            val path = data.path
            if (path != null) {
                // Both patterns put the winery segment in group 1. For example,
                // "/wineries/123/vintages/2015" gives "123", while "/wineries/chateau-x" gives
                // "chateau-x". With the greedy (.*), a path like "/wineries/a/b" gives "a/b".
                val pattern = if (path.contains("vintages", false)) {
                    Pattern.compile("/wineries/(.*)/vintages/(.*)")
                } else {
                    Pattern.compile("/wineries/(.*)")
                }
                val matcher = pattern.matcher(path)
                if (matcher.matches()) {
                    seo = matcher.group(1)
                    // A numeric path segment is a winery id, anything else is an SEO name
                    val parsed = runCatching { id = seo!!.toLong() }
                    // On success, id already holds the parsed number, so seo is cleared and the
                    // row is loaded by primary key below. A NumberFormatException keeps seo and
                    // leaves id at 0.
                    if (parsed.exceptionOrNull() == null) {
                        seo = null
                    }
                }
            }
        }

        val loadedWinery: Winery?
        if (seo != null) {
            // Looks the winery up by SEO name. If no row matches, id stays 0, but seoName stays
            // set, so the screen still loads over REST by name.
            loadedWinery = DatabaseHelper.getWineryDao2().queryBuilder()
                .where(WineryDao.Properties.Seo_name.eq(seo))
                .limit(1)
                .unique()
            id = loadedWinery?.id ?: 0L
        } else {
            if (id == 0L) {
                // Used only when the deep link gave no numeric id. Any exception while reading
                // "winery_id" leaves id at 0.
                runCatching { id = viewModel.savedStateHandle.get<Long>("winery_id") ?: 0L }
            }
            // Calls getLocal_region on the loaded row and discards the result. A null row (for
            // example, id 0 with nothing stored) is passed on as null.
            loadedWinery = DatabaseHelper.getWineryDao2().load(id)?.also { it.getLocal_region() }
        }
        viewModel.wineryData.value = loadedWinery
        wineryId = id
        seoName = seo

        // Without a resolved id or SEO name there is nothing to load, so the screen closes before
        // any request is made.
        if (wineryId == 0L && seoName == null) {
            supportFinishAfterTransition()
            return
        }
        // Refreshes the adapter so getCount is recomputed from the current winery; it returns 0
        // pages while winery is null.
        pagerAdapter?.let {
            it.winery = winery
            it.notifyDataSetChanged()
        }
    }

    /**
     * Builds a view action from the winery name and a URL ending in seo_name. It stores the action
     * on the RemoteConfigHelper singleton so onStop can end the same action.
     */
    fun trackWineryView(winery: Winery) {
        val remoteConfig = RemoteConfigHelper.getInstance()
        remoteConfig.action = Actions.newView(winery.name, "https://www.wineapp.example/wineries/" + winery.seo_name)
        FirebaseUserActions.getInstance(baseContext).start(remoteConfig.action!!)
    }

    /**
     * Runs on every onResume. It captures whether a winery was already present before the request,
     * because the load observer is given that flag.
     */
    fun finishLoading() {
        val hadWinery = winery != null
        // Shows the flipper's first child while the request runs; bindWineryViews switches to
        // child 1 once there are wines to show.
        views.frameLayout.displayedChild = 0
        val callback = WineryLoadCallback(viewModel)
        val restInterface = viewModel.restInterface
        val seo = seoName
        // Requests by numeric id when no SEO name was resolved, otherwise by SEO name.
        if (seo == null) {
            restInterface.getWineryDetails(wineryId).enqueue(callback)
        } else {
            restInterface.getWineryDetailsFromSeo(seo).enqueue(callback)
        }
        // Removes observers first, so repeated onResume calls leave one WineryLoadObserver instead
        // of stacking a new one each time.
        viewModel.fetchState.removeObservers(this)
        viewModel.fetchState.observe(this, WineryLoadObserver(this, hadWinery))
        val current = winery
        if (current != null) {
            bindWineryViews()
            trackWineryView(current)
            // Queues a background task for this winery's wines; it runs only when a winery is
            // already known.
            jobQueue.addJobInBackground(WineryWinesTask(wineryId, true))
        }
    }

    /**
     * Each button sets the matching tab index, then updates the tabs with paging enabled so the
     * pager moves to that page.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRedWines -> {
                selectedTab = 0
                updateWineTypeTabs(false)
            }
            R.id.btnWhiteWines -> {
                selectedTab = 1
                updateWineTypeTabs(false)
            }
            R.id.btnOtherWines -> {
                selectedTab = 2
                updateWineTypeTabs(false)
            }
            R.id.btnLocationOnMap -> {
                selectedTab = 3
                updateWineTypeTabs(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logScreen("Android - Wine Page - Winery Details")
        // The inflated ViewFlipper serves as both rootView and frameLayout, and displayedChild is
        // switched on it.
        val root = layoutInflater.inflate(R.layout.winery_detail_layout, null, false) as ViewFlipper

        // Fails fast with the resource name when a required child view is absent from the layout.
        fun <T : View> requireView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        views = WineryDetailsBinding(
            rootView = root,
            titleText = requireView(R.id.avg_rating),
            subtitleText = requireView(R.id.btnLocationOnMap),
            headerView = requireView(R.id.btnOtherWines),
            footerView = requireView(R.id.btnRedWines),
            statusText = requireView(R.id.btnWhiteWines),
            imageView = requireView(R.id.country_icon_imageview),
            divider1 = requireView(R.id.divider1),
            divider2 = requireView(R.id.divider2),
            regionCountryLayout = requireView(R.id.llForRegionCountry),
            ratingLayout = requireView(R.id.llForWinery_rating),
            offlineScreen = OfflineScreenBinding.bind(requireView(R.id.offline_screen)),
            listContainer = requireView(R.id.pager),
            progressView = requireView(R.id.regionCountry_txt),
            tabsFrameLayout = requireView(R.id.tabsFrameLayout),
            progressBinding = requireView(R.id.total_rating),
            frameLayout = root,
            shipToBinding = requireView(R.id.winery_name_textView),
            bottomBar = requireView(R.id.wineryWineCount),
            scrollContent = requireView(R.id.wineryWineMaker)
        )

        setContentView((views.frameLayout as View))
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            ViewUtils.setActionBarTypeface(this)
        }

        (views.listContainer as ViewPager).addOnPageChangeListener(PageSelectionListener(this))
        // The adapter starts with wines still null and no winery, so it has no pages until init or
        // bindWineryViews supplies the winery.
        pagerAdapter = WineryPagerAdapter(supportFragmentManager, wines).also {
            (views.listContainer as ViewPager).adapter = it
        }

        (views.footerView as TextView).setOnClickListener(this)
        views.statusText.setOnClickListener(this)
        (views.headerView as TextView).setOnClickListener(this)
        views.subtitleText.setOnClickListener(this)
        // Passing true only styles the buttons and does not page the pager, which has no pages
        // yet.
        updateWineTypeTabs(true)
        views.offlineScreen.btnRetry.setOnClickListener(DispatchingClickListener(this, 8))

        // When opened from the map, clicking the map button sets selectedTab to 3 before the
        // winery is resolved.
        if (intent.getBooleanExtra("arg_from_map", false)) {
            views.subtitleText.performClick()
        }

        ViewModelHelper.getInstance()
        // Must be assigned before init, which reads viewModel.wineryData and savedStateHandle.
        viewModel = ViewModelProvider(this).get(WineryViewModel::class.java)
        init()
    }

    override fun onDestroy() {
        // Clears the cache of each list fragment the adapter has created; fragments that were
        // never created are skipped.
        pagerAdapter?.let {
            it.redWinesFragment?.clearCache()
            it.whiteWinesFragment?.clearCache()
            it.otherWinesFragment?.clearCache()
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WineryIdHolder) {
        // Rebinds only when the event carries this screen's winery id.
        if (event.value == wineryId) {
            bindWineryViews()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Consumes BACK on key down so the default back handling does not run; finishing happens
        // in onKeyUp.
        return KeyEvent.KEYCODE_BACK == keyCode || super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            supportFinishAfterTransition()
            // When opened with "with_animation", it plays the reverse slide on exit; the Up button
            // below does the same.
            if (intent.getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation)
            }
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()

            if (intent.getBooleanExtra("with_animation", false)) {
                overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        // Tab styling is refreshed only once a winery is known; finishLoading runs on every resume
        // either way.
        if (winery != null) {
            updateWineTypeTabs(false)
        }
        finishLoading()
        super.onResume()
    }

    override fun onStop() {
        val remoteConfig = RemoteConfigHelper.getInstance()
        // Ends the indexing action stored by trackWineryView, if one was stored.
        if (remoteConfig.action != null) {
            FirebaseUserActions.getInstance(baseContext).end(remoteConfig.action!!)
        }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Resets all four buttons to their inactive icon and colour, then activates the one matching
     * selectedTab. A value outside 0..3 leaves every button inactive. The pager moves only when
     * skipListContainer is false and an adapter exists.
     */
    fun updateWineTypeTabs(skipListContainer: Boolean) {
        (views.footerView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_red), null, null)
        views.statusText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_white), null, null)
        (views.headerView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_other), null, null)
        views.subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.segment_map), null, null)

        (views.footerView as TextView).setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop))
        views.statusText.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop))
        (views.headerView as TextView).setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop))
        views.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.smoke_backdrop))

        when (selectedTab) {
            0 -> {
                (views.footerView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_red_active), null, null)
                (views.footerView as TextView).setTextColor(ContextCompat.getColor(this, R.color.smoke))
                if (!skipListContainer && pagerAdapter != null) {
                    (views.listContainer as ViewPager).setCurrentItem(0, true)
                }
            }
            1 -> {
                views.statusText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_white_active), null, null)
                views.statusText.setTextColor(ContextCompat.getColor(this, R.color.smoke))
                if (!skipListContainer && pagerAdapter != null) {
                    (views.listContainer as ViewPager).setCurrentItem(1, true)
                }
            }
            2 ->{
                (views.headerView as TextView).setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.winetype_other_active), null, null)
                (views.headerView as TextView).setTextColor(ContextCompat.getColor(this, R.color.smoke))
                if (!skipListContainer && pagerAdapter != null) {
                    (views.listContainer as ViewPager).setCurrentItem(2, true)
                }
            }
            3 ->{
                views.subtitleText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.segment_map_active), null, null)
                views.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.smoke))
                if (!skipListContainer && pagerAdapter != null) {
                    (views.listContainer as ViewPager).setCurrentItem(3, true)
                }
            }
        }
    }

    fun bindWineryViews() {
        // Reads this winery's wines from the local database and pushes the same list into the
        // adapter and into each list fragment that exists.
        val listWine = DatabaseHelper.getWineDao2().queryBuilder().where(WineDao.Properties.Winery_id.eq(wineryId)).list()
        wines = listWine
        pagerAdapter?.apply {
            wines = listWine
            redWinesFragment?.setWines(listWine)
            whiteWinesFragment?.setWines(listWine)
            otherWinesFragment?.setWines(listWine)
            // The pages count once the winery is known.
            winery = this@WineryDetailsActivity.winery
            notifyDataSetChanged()
        }

        // The header is filled only when at least one wine is stored. From here on, winery is
        // expected to be non-null, because of the !! below.
        if (listWine.isNotEmpty()) {
            for (wine in listWine) {
                wine.resetVintageList()
                val vintageList = wine.vintageList
                // Finds the first vintage with an empty year, removes it from that wine's list and
                // hands it to every list fragment for the wine. Any further vintages with an empty
                // year stay in the list.
                val foundIndex = vintageList.indexOfFirst { TextUtils.isEmpty(it.year) }
                val index = if (foundIndex != -1) foundIndex else -1
                if (index != -1) {
                    val removed = vintageList.removeAt(index)
                    pagerAdapter?.redWinesFragment?.addUVVintage(wine.id, removed)
                    pagerAdapter?.whiteWinesFragment?.addUVVintage(wine.id, removed)
                    pagerAdapter?.otherWinesFragment?.addUVVintage(wine.id, removed)
                }
            }

            val winery = this.winery!!

            views.frameLayout.displayedChild = 1
            views.shipToBinding.text = winery.name
            val localRegion = winery.local_region
            val regionName = if (localRegion != null) winery.local_region.name else null
            var countryName = winery.local_region?.country
            // When the region has no country, the country from the winery address is used instead.
            if (TextUtils.isEmpty(countryName) && winery.address != null && !TextUtils.isEmpty(winery.address.country)) {
                countryName = winery.address.country
            }

            var regionAndCountry = regionName
            if (countryName != null) {
                // Treats countryName as a country code and names it in the app language. For
                // example, language "en" with "FR" gives "France", and region "Bordeaux" makes the
                // label "Bordeaux, France". With no region, the label is just the country name;
                // with no country, it is the region name.
                val displayCountry = Locale(LocaleManager.getInstance().language, countryName).displayCountry
                regionAndCountry = when {
                    !TextUtils.isEmpty(regionName) -> {
                        if (!TextUtils.isEmpty(displayCountry)) {
                            "$regionName, $displayCountry"
                        } else {
                            regionName
                        }
                    }
                    else -> displayCountry
                }
            }

            // The flag is shown only when a country value exists.
            if (TextUtils.isEmpty(countryName)) {
                views.imageView.visibility = View.GONE
            } else {
                views.imageView.visibility = View.VISIBLE
                views.imageView.setImageDrawable(ViewUtils.getCountryFlagDrawable(applicationContext, countryName))
            }

            val progressText = views.progressView
            if (!TextUtils.isEmpty(regionAndCountry)) {
                progressText.visibility = View.VISIBLE
                progressText.text = regionAndCountry
            } else {
                progressText.visibility = View.GONE
            }

            val winemaker = winery.winemaker
            // Skips winemaker values that are empty or start with the text "null". When the line
            // is hidden, the wine-count view is re-anchored with rule 3, which is
            // RelativeLayout.BELOW, under the region/country row.
            if (!TextUtils.isEmpty(winemaker) && winemaker?.startsWith("null") != true) {
                val container = views.scrollContent
                container.text = String.format(getString(R.string.winemaker_space), winemaker)
            } else {
                val gone = views.scrollContent
                gone.visibility = View.GONE
                val bottomBar = views.bottomBar
                val params = bottomBar.layoutParams as RelativeLayout.LayoutParams
                params.addRule(3, R.id.llForRegionCountry)
                bottomBar.layoutParams = params
            }

            val wineryStats = winery.wineryStatistics
            // A zero or missing wine count clears the text rather than showing "0".
            if (wineryStats != null && wineryStats.wines_count > 0) {
                val wineCountText = resources.getQuantityString(R.plurals.wine, wineryStats.wines_count, wineryStats.wines_count)
                views.bottomBar.text = wineCountText
            } else {
                views.bottomBar.text = ""
            }

            if (wineryStats != null && wineryStats.ratings_average != 0f) {
                views.titleText.text = wineryStats.ratings_average.toString()
            } else {
                views.titleText.text = ""
            }

            if (wineryStats != null && wineryStats.ratings_count != 0) {
                val count = wineryStats.ratings_count
                // Formats the count with the English locale, which groups thousands with commas,
                // so 12345 becomes "12,345" before it is placed into the ratings plural.
                val formatter = NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
                formatter.decimalFormatSymbols.groupingSeparator = ','
                val countText = formatter.format(count.toLong())
                views.progressBinding.text = resources.getQuantityString(R.plurals.ratings, count, countText)
            } else {
                views.progressBinding.text = ""
            }

            val latitude = winery.latitude
            val longitude = winery.longitude
            // Coordinates of exactly 0.0, 0.0 count as no location. This is the same test getCount
            // uses, so the map button and the map page appear together.
            val hasLatLong = latitude != null && longitude != null && (latitude != 0.0 || longitude != 0.0)
            if (hasLatLong) {
                views.subtitleText.visibility = View.VISIBLE
            } else {
                views.subtitleText.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VintageAvailabilityIndex) {
        // Events for wines not in trackedIds are ignored. Otherwise, all three lists redraw so
        // they pick up the merged data.
        if (trackedIds.contains(event.wineId)) {
            pendingRatings.putAll(event.vintagesById)
            pagerAdapter?.apply {
                redWinesFragment?.adapter?.notifyDataSetChanged()
                whiteWinesFragment?.adapter?.notifyDataSetChanged()
                otherWinesFragment?.adapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Keeps references to the fragments it creates so the activity can push wines into them later
     * and clear them on destroy.
     */
    class WineryPagerAdapter(fm: FragmentManager, var wines: List<Wine>?) : FragmentPagerAdapter(fm) {
        var winery: Winery? = null
        var mapFragment: GoogleMapFragment? = null
        var redWinesFragment: WineryListFragment? = null
        var whiteWinesFragment: WineryListFragment? = null
        var otherWinesFragment: WineryListFragment? = null

        /**
         * Returns 0 before the winery is known. A winery at 45.0, 7.0 gets 4 pages; one at 0.0,
         * 0.0 or with a null coordinate gets 3, with no map.
         */
        override fun getCount(): Int {
            winery?.let {
                // The map tab is only shown when the winery has a location
                return if (it.latitude != null && it.longitude != null &&
                        (it.latitude != 0.0 || it.longitude != 0.0)) {
                    4
                } else {
                    3
                }
            }
            return 0
        }

        override fun getItem(position: Int): Fragment {
            // The pager has no pages before the winery is known, so a page is never asked for then.
            return requireNotNull(when (position) {
                1 -> {
                    if (whiteWinesFragment == null) {
                        winery?.let {
                            // Position 1 is created with type argument 2, position 2 with 0, and
                            // position 0 with 1. Each fragment is created once and receives the
                            // wines known at that time.
                            whiteWinesFragment = WineryListFragment.newInstance(2, it).also { fragment ->
                                wines?.let {
                                    fragment.setWines(it)
                                }
                            }
                        }
                    }
                    whiteWinesFragment
                }
                2 -> {
                    if (otherWinesFragment == null) {
                        winery?.let {
                            otherWinesFragment = WineryListFragment.newInstance(0, it).also { fragment ->
                                wines?.let {
                                    fragment.setWines(it)
                                }
                            }
                        }
                    }
                    otherWinesFragment
                }
                3 -> {
                    if (mapFragment == null) {
                        mapFragment = GoogleMapFragment()
                    }
                    // The map place is rebuilt from the winery coordinates on every call, while
                    // the fragment itself is created only once.
                    winery?.let {
                        mapFragment?.place = Place().apply {
                            lat = it.latitude
                            lng = it.longitude
                        }
                    }
                    mapFragment
                }
                else -> {
                    if (redWinesFragment == null) {
                        winery?.let {
                            redWinesFragment = WineryListFragment.newInstance(1, it).also { fragment ->
                                wines?.let {
                                    fragment.setWines(it)
                                }
                            }
                        }
                    }
                    redWinesFragment
                }
            })
        }
    }
}
