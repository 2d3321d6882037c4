/*
 * Builds a toolbar, search box and list in code, then resolves the vintage, user vintage and label
 * scan from the intent extras and the local database. It also reads the newest last-known
 * location. All of these go into a ScannedAtPresenter, which also serves as the list's adapter.
 * The search box only records its text in selectedText. A result from adding an online shop loads
 * that place, queues its upload through AddPlaceWorker and passes it to the presenter's
 * saveLocation.
 */
package com.soltator.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.CacheProvider
import app.api.ServiceLocator
import app.scannedat.ScannedAtPresenter
import com.lapism.searchview.SearchView
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.requestbodies.AddPlaceBody
import com.soltator.workers.AddPlaceWorker
import com.soltator.search.SoltatorSearchView
import database.DatabaseHelper
import soltator.web.app.R

/**
 * "Where did you have it": places near the user (and online shops) for a scanned wine. Picking a
 * place stores it as the scan location through [ScannedAtPresenter.saveLocation], which finishes
 * this screen with RESULT_OK ("LOCAL_USER_VINTAGE_ID", "localLocationId").
 *
 * Extras: "VINTAGE_ID", "LOCAL_USER_VINTAGE_ID", "local_label_id", "read_only", "from", "provide_data".
 * Offline, callers open [ScannedAtOfflineActivity] instead.
 *
 * No layout of this screen is in res/layout, so [Binding] is built in code.
 */
open class ScannedAtActivity : BaseFragmentActivity() {

    /** The views of the screen. */
    class Binding(
        @JvmField val root: LinearLayout,
        @JvmField val toolbar: Toolbar,
        @JvmField val searchView: SearchView,
        @JvmField val recyclerView: RecyclerView,
    )

    /**
     * Set first thing in onCreate, and reading it earlier throws.
     */
    lateinit var binding: Binding
    /**
     * Null until onCreate creates the presenter.
     */
    var presenter: ScannedAtPresenter? = null

    /** The text of the last tapped search suggestion (set by app.dispatch.DelegatingCallback). */
    var selectedText: String? = null

    var vintage: Vintage? = null
    var userVintage: UserVintage? = null
    var labelScan: LabelScan? = null
    /**
     * Latitude and longitude stay 0.0 when no fix is found, and the presenter receives them as
     * they are.
     */
    var latitude = 0.0
    var longitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and setSupportActionBar use its views.
        binding = buildBinding()
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.nearby)

        val extras = intent
        if (extras.hasExtra("VINTAGE_ID")) {
            // Each lookup runs only when its extra is present, so an absent extra leaves the field
            // null instead of loading id 0.
            vintage = DatabaseHelper.getVintageDao2().load(extras.getLongExtra("VINTAGE_ID", 0L))
        }
        if (extras.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DatabaseHelper.getUserVintageDao2().load(extras.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L))
        }
        if (extras.hasExtra("local_label_id")) {
            labelScan = DatabaseHelper.getLabelScanDao2().load(extras.getLongExtra("local_label_id", 0L))
            val scan = labelScan
            if (scan != null && userVintage == null) {
                // Without a user vintage extra, the one linked to the scan is found by its local
                // label id, and limit(1) keeps unique() to at most one row.
                userVintage = DatabaseHelper.getUserVintageDao2().queryBuilder()
                    .where(UserVintageDao.Properties.Local_label_id.eq(scan.local_id))
                    .limit(1)
                    .unique()
            }
        }
        if (vintage == null) {
            // Falls back to the user vintage's wine, then to the scan's, and when all three are
            // missing it stays null.
            vintage = userVintage?.local_vintage ?: labelScan?.vintage
        }
        // A null location leaves both coordinates at 0.0.
        lastKnownLocation()?.let {
            latitude = it.latitude
            longitude = it.longitude
        }

        val cache = ServiceLocator.get(applicationContext, CacheProvider::class.java).cache()
        // The eighth argument is false when "from" is "AddPriceActivity" in any case, for example
        // "addpriceactivity", or when "provide_data" is true.
        val presenter = ScannedAtPresenter(
            this,
            extras.getBooleanExtra("read_only", false),
            latitude,
            longitude,
            userVintage,
            labelScan,
            vintage,
            // The price screen only picks a place for its price, as with ScannedAtOfflineActivity.
            !"AddPriceActivity".equals(extras.getStringExtra("from"), ignoreCase = true) && !extras.getBooleanExtra("provide_data", false),
            cache,
            analyticsTracker,
        )
        this.presenter = presenter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // as? gives null when the presenter is not an adapter, which leaves the list without one.
        binding.recyclerView.adapter = presenter as? RecyclerView.Adapter<*>

        // Voice search is turned off.
        binding.searchView.setVoice(false)
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                selectedText = query
                // Returning false leaves the SearchView to handle the submit as well.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every keystroke overwrites selectedText, so it holds the latest text whether
                // typed or submitted.
                selectedText = newText
                return false
            }
        })
    }

    /** An online shop added by hand becomes a place to upload and the place of the wine. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, another request code or missing data is ignored.
        if (requestCode == ADD_ONLINE_SHOP && resultCode == RESULT_OK && data != null) {
            // A place id that loads nothing ends the handling without uploading or saving.
            val shop = DatabaseHelper.getPlaceDao2().load(data.getLongExtra("location_id", 0L)) ?: return
            AddPlaceWorker.enqueue(this, shop, AddPlaceBody.Type.onlineshop)
            (presenter as ScannedAtPresenter).saveLocation(shop)
        }
    }

    private fun buildBinding(): Binding {
        val d = resources.displayMetrics.density
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val toolbar = Toolbar(this)
        // The toolbar is 56dp tall, for example 168px at density 3.0.
        root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * d).toInt()))
        val searchView = SoltatorSearchView(this)
        root.addView(searchView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(this)
        // A height of 0 with weight 1 makes the list fill whatever space the toolbar and search
        // box leave.
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return Binding(root, toolbar, searchView, list)
    }

    /** The newest fix any provider has, or null without the location permission. */
    private fun lastKnownLocation(): Location? {
        // Either fine or coarse permission is enough to go on.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val manager = getSystemService(LOCATION_SERVICE) as? LocationManager ?: return null
        var best: Location? = null
        try {
            // Only enabled providers are asked. Each one's last fix is compared by time, and the
            // newest one is kept.
            for (provider in manager.getProviders(true)) {
                val location = manager.getLastKnownLocation(provider) ?: continue
                if (best == null || location.time > best.time) {
                    best = location
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException, such as a permission revoked after the check, gives no
            // location.
            return null
        }
        return best
    }

    companion object {
        /**
         * The request code that onActivityResult matches for the add-online-shop result.
         */
        const val ADD_ONLINE_SHOP = 1
    }
}
