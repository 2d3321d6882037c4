package com.soltator.wineexplorer.fragments

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.HelperProvider
import app.api.TrackerProvider
import app.discover2.DiscoverSectionCallback
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.PremiumBillingManager
import com.soltator.retrofit.ApiClient
import com.soltator.wineexplorer.viewmodels.DiscoverSectionViewModel
import countryfilter.WineExplorerAdapter
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayInputStream

/**
 * The "discover" tab: a search row, then the sections (styles, regions, food pairings ...)
 * the server lists for the user's country, each as a row of cards or pills.
 */
@AndroidEntryPoint
class WineExplorerFragment : Hilt_WineExplorerFragment(), WineExplorerAdapter.WineExplorerCallback {

    /** How a section lays out its items. */
    enum class DisplayMode { HORIZONTAL, VERTICAL }

    /** The same modes, under the name the view model uses. */
    object Orientation {
        @JvmField val HORIZONTAL = DisplayMode.HORIZONTAL
        @JvmField val VERTICAL = DisplayMode.VERTICAL
    }

    /** What the sections call back into: a pull to refresh reloads them. */
    interface FragmentListener : WineExplorerAdapter.WineExplorerCallback

    /** The views of the tab, built in code. */
    class Binding(
        val root: FrameLayout,
        val progressBar: ProgressBar,
        val discoverSectionContainer: FrameLayout,
        val recyclerView: RecyclerView,
    )

    var binding: Binding? = null
    val viewModel: DiscoverSectionViewModel by viewModels()

    val tracker: AnalyticsTracker
        get() = EntryPoints.get(requireContext().applicationContext, TrackerProvider::class.java).tracker()

    val analysis: AnalysisLogger
        get() = EntryPoints.get(requireContext().applicationContext, HelperProvider::class.java).helper()

    /** Set by the fragment component. */
    lateinit var billingHelper: PremiumBillingManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val sections = FrameLayout(context)
        sections.visibility = View.INVISIBLE
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        sections.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(sections, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val progress = ProgressBar(context)
        root.addView(progress, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        binding = Binding(root, progress, sections, list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.sections.observe(viewLifecycleOwner, SectionsObserverAdapter(SectionsResultHandler(this)))
        loadSections()
    }

    /** Asks the server for the sections of the user's country. */
    fun loadSections() {
        val uri = Uri.parse(ApiClient.getBaseUrl()).buildUpon()
            .appendEncodedPath("v/9.0.0/discover_sections")
            .appendQueryParameter("country_code", ApiClient.getCountryCode())
            .build()
        // The app ships no default sections, so the fallback is an empty set.
        val defaults = ByteArrayInputStream("{}".toByteArray())
        val listener = object : FragmentListener {
            override fun onRefresh() = loadSections()

            override fun onClicked() = this@WineExplorerFragment.onClicked()
        }
        viewModel.api.getDiscoverSection(uri).enqueue(DiscoverSectionCallback(viewModel, listener, defaults))
    }

    override fun onRefresh() {
        loadSections()
    }

    /** Opens the food-pairing search. */
    override fun onClicked() {
        startActivity(com.soltator.presentation.foodpairings.EvvaRixActivity.IntentFactory.createIntent(requireContext(), "Discover", null))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
