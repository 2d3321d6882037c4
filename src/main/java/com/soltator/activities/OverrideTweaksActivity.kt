/*
 * Lets config tweaks be overridden in two ways. If the launching intent carries data, every query
 * parameter is written into the stored overrides and the app restarts from SplashActivity in a
 * fresh task. Otherwise the screen lists tweak keys in two tabs: FIREBASE-provider keys, and
 * SPLIT-provider keys plus the names reported by analysis. Each tab is backed by a new
 * OverrideTweaksAdapter. The search box and tab changes share searchQuery and
 * overrideTweaksAdapter, so whichever adapter is showing is filtered by the latest query.
 */
package com.soltator.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks2.ActivityMenuClickListener
import com.google.android.material.tabs.TabLayout
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.ConfigProvider
import com.soltator.helpers.OverriddenTweaksUseCase
import javax.inject.Inject
import viewbindings.OverrideTweaksBinding
import soltator.web.app.R

class OverrideTweaksActivity : Hilt_OverrideTweaksActivity() {

    /**
     * Replaced on every tab change; applyFilter always works on whichever instance is current.
     */
    lateinit var overrideTweaksAdapter: OverrideTweaksAdapter

    private lateinit var binding: OverrideTweaksBinding
    /**
     * Last text typed in the search box, kept so a newly selected tab is filtered the same way;
     * null until the user types.
     */
    private var searchQuery: String? = null

    @Inject
    lateinit var tweaksUseCase: OverriddenTweaksUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Query parameters of a deep link override tweak values, then the app restarts from the splash screen
        intent.data?.let { data ->
            data.queryParameterNames.forEach { key ->
                val value = data.getQueryParameter(key)
                // Each parameter does its own load, put and save. With ?a=1&b=2, the first save
                // holds a, and the second holds both a and b.
                tweaksUseCase.apply {
                    val overrides = loadOverrides()
                    overrides.put(key, value)
                    saveOverrides(overrides)
                }
            }
            startActivity(
                Intent(this@OverrideTweaksActivity, SplashActivity::class.java).apply {
                    // NEW_TASK with CLEAR_TASK drops the existing task, so the app starts over
                    // from the splash screen instead of returning to screens created before the
                    // overrides were saved.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            )

            supportFinishAfterTransition()
            // Returning here means the list screen is never built for a launch that carries data.
            return
        }

        // Binds views by hand: a missing ID throws NullPointerException naming the resource, and
        // the root must be a ConstraintLayout.
        val view: View = layoutInflater.inflate(R.layout.activity_override_tweaks, null, false)
        val recyclerView: RecyclerView
        recyclerView = run {
            val viewId = R.id.recycler_view

            ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
        }
        val tabLayout: TabLayout
        tabLayout = run {
            val viewId = R.id.tab_layout

            ViewBindings.findChildViewById<View>(view, viewId) as TabLayout? ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(viewId)))
        }
        binding = OverrideTweaksBinding(view as ConstraintLayout, recyclerView, tabLayout)

        binding.apply {
            setContentView(root)

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            }
            // Keys are sorted by provider once per onCreate, and ConfigKey entries with any other
            // provider appear in neither tab.
            val firebaseTweaks = ArrayList<String>()
            val splitIoTweaks = ArrayList<String>()
            ConfigKey.values().forEach {
                when (it.provider) {
                    ConfigProvider.FIREBASE -> firebaseTweaks.add(it.name)
                    ConfigProvider.SPLIT -> splitIoTweaks.add(it.name)
                    else -> Unit
                }
            }
            // Names from analysis join the SPLIT list only if absent, so a key that is both
            // declared with SPLIT and reported by analysis is listed once. A null list adds
            // nothing.
            analysis.tweakNames()?.forEach { tweak ->
                if (!splitIoTweaks.contains(tweak)) {
                    splitIoTweaks.add(tweak!!)
                }
            }
            tabLayout.addOnTabSelectedListener(
                    object : TabLayout.OnTabSelectedListener {
                        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Tab 0 shows the FIREBASE keys; any other position shows the SPLIT
                            // list.
                            overrideTweaksAdapter = if (tab.position == 0) {
                                OverrideTweaksAdapter(
                                        keys = firebaseTweaks, useCase = tweaksUseCase, analysis = analysis, isFirebase = true
                                )
                            } else {
                                OverrideTweaksAdapter(
                                        keys = splitIoTweaks, useCase = tweaksUseCase, analysis = analysis, isFirebase = false
                                )
                            }
                            recyclerView.adapter = overrideTweaksAdapter
                            // The saved query is applied to the new adapter, so the filter carries
                            // across tab changes.
                            this@OverrideTweaksActivity.applyFilter(query = searchQuery)
                        }
                    }
            )
            // onTabSelected fires only when the tab changes, so the first list, matching tab 0, is
            // set here directly.
            overrideTweaksAdapter = OverrideTweaksAdapter(
                    keys = firebaseTweaks, useCase = tweaksUseCase, analysis = analysis, isFirebase = true
            )
            recyclerView.adapter = overrideTweaksAdapter
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.override_tweaks_menu, menu)

        menu.findItem(R.id.action_reset_all).setOnMenuItemClickListener(ActivityMenuClickListener(this, 0))

        val mSearch = menu.findItem(R.id.action_search).actionView as SearchView
        mSearch.apply {
            queryHint = "Filter key"
            setOnQueryTextListener(
                    object : SearchView.OnQueryTextListener {
                        override fun onQueryTextSubmit(s: String?) = false
                        // Each keystroke stores the query and filters at once. Returning false
                        // leaves SearchView free to do its default handling.
                        override fun onQueryTextChange(s: String?): Boolean {
                            searchQuery = s
                            applyFilter(s)
                            return false
                        }
                    }
            )
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate closes this screen.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun applyFilter(query: String?) {
        // Null and empty queries both reach the filter as an empty string, so KeyFilter never
        // receives null. A new KeyFilter is created on each call.
        if (!TextUtils.isEmpty(query)) {
            overrideTweaksAdapter.KeyFilter().filter(query)
        } else {
            overrideTweaksAdapter.KeyFilter().filter("")
        }
    }

}
