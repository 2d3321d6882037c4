package app.callbacks4

import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import app.callbacks5.SearchQueryListener
import app.databinding.FragmentSearchAllBinding
import app.dispatch3.SwitchRunnable
import app.search2.AlgoliaSearch
import app.search2.WineHitItem
import app.search3.SearchResultsAdapter
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.restmanager.jsonModels.GrapeDeepdive
import com.soltator.retrofit.SoltatorGoRestInterface
import vintagedialog.VintageDialog
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Search over everything: the typed query is matched against the local wine types, styles, grapes,
 * countries and regions (SwitchRunnable task 24, off the main thread), which fill the category
 * rows, and then against the wine index, whose hits fill the wine list page by page.
 */
abstract class SearchAllSoltatorFragment2 : Fragment(), SearchResultsAdapter.ResultsCallback, SearchQueryListener {

    /** The search activity around the fragment. */
    interface Host {
        fun showLoading()
        fun showResultsList()
        fun getRootView2(): View
        fun updateResultCount(results: Int?, wordCount: Int?)
        fun trackEvent(query: String, event: String)
    }

    /** Page size of the wine index and the next page to ask for. */
    class PagingHelper(val pageSize: Int) {
        var nextPage = 0L
    }

    // Not getHost(): Fragment.getHost() is final.
    @get:JvmName("getSearchHost") @set:JvmName("setSearchHost")
    lateinit var host: Host
    lateinit var analytics: AnalyticsTracker
    lateinit var analysis: AnalysisLogger
    lateinit var featureHelper: PremiumBillingManager
    lateinit var pickerHelper: KeyValueStore
    lateinit var prefs: SharedPreferences
    lateinit var api: SoltatorGoRestInterface
    lateinit var adHelper: DecisionAdHelper
    lateinit var adapter: SearchResultsAdapter

    @JvmField var binding: FragmentSearchAllBinding? = null
    @JvmField val pagingHelper = PagingHelper(25)
    @JvmField var query: String = ""
    var searchedQuery: String? = null
    var newSearchEnabled = true
    var popularCategory: Serializable? = null
    var recentItems: List<*>? = null

    // Exact name matches of the last search.
    var selectedStyle: WineStyle? = null
    var selectedGrape: Grape? = null
    var selectedCountry: Country? = null
    var selectedRegion: Region? = null

    // Partial matches of the last search; see SwitchRunnable for which list holds what.
    var styleResults: ArrayList<WineType>? = null
    var grapeResults: ArrayList<WineStyle>? = null
    var countryResults: ArrayList<Grape>? = null
    var regionResults: ArrayList<Country>? = null
    var regionMatches: ArrayList<Region>? = null

    // Tables read once from the database.
    var wineTypes: List<WineType>? = null
    var wineStyles: List<WineStyle>? = null
    var grapes: List<Grape>? = null
    var countries: List<Country>? = null
    var regions: List<Region>? = null

    private val searchExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var wineSearch: AlgoliaSearch? = null

    /** Runs the wine search for the query the categories were built for. */
    @JvmField val refreshRunnable = Runnable {
        pagingHelper.nextPage = 0L
        wineSearch?.search(pagingHelper.pageSize, 0L, searchedQuery ?: query)
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        host = context as Host
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSearchAllBinding.inflate(inflater, container, false)
        this.binding = binding
        popularCategory = arguments?.getSerializable("keyConfigPopularCategory")
        val activity = requireActivity() as AppCompatActivity
        adHelper = DecisionAdHelper(analysis, analytics, DecisionAdHelper.Placement.SEARCH, lifecycle)
        val section = runCatching {
            SearchResultsAdapter.SectionType2.valueOf(prefs.getString("presentation_type", null)!!)
        }.getOrDefault(SearchResultsAdapter.SectionType2.BASIC)
        adapter = SearchResultsAdapter(activity, ArrayList<VintageDialog>(), query, section, true, this, true,
            analytics, adHelper, featureHelper, pickerHelper)
        binding.resultsView.layoutManager = LinearLayoutManager(activity)
        binding.resultsView.adapter = adapter
        binding.resultsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row is on screen.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && pagingHelper.nextPage > 0L) {
                    wineSearch?.search(pagingHelper.pageSize, pagingHelper.nextPage, searchedQuery ?: query)
                }
            }
        })
        wineSearch = AlgoliaSearch(object : AlgoliaSearch.Listener {
            override fun onHits(token: Long, query: String, result: ArrayList<AlgoliaSearch.WineRecord>) {
                val items = ArrayList<VintageDialog>()
                for (record in result) {
                    items.add(WineHitItem(record, query, null))
                }
                activity.runOnUiThread { onWineHits(token, items) }
            }

            // The result metadata is not shown on this screen.
            override fun onResult(metadata: r8.d_2) = Unit

            override fun isFinishing(): Boolean = !isAdded
        })
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                startSearch(s?.toString() ?: "")
            }
        })
        return binding.contentView
    }

    override fun onDestroyView() {
        binding?.searchInput?.removeCallbacks(refreshRunnable)
        wineSearch?.cancelSearch()
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        searchExecutor.shutdownNow()
        super.onDestroy()
    }

    /** The search screen's query: the page searches it as if typed into its own field. */
    override fun onQueryTextChange(newText: String) = startSearch(newText)

    /** Matches the query against the local tables off the main thread; see SwitchRunnable task 24. */
    fun startSearch(text: String) {
        query = text
        if (!searchExecutor.isShutdown) {
            searchExecutor.execute(SwitchRunnable(this, 24))
        }
    }

    /** Called on the main thread once the local tables were matched. */
    fun showSearchResults() {
        if (activity == null || binding == null) {
            return
        }
        if (query.trim().length < 3) {
            adapter.loadingDelegate.setLoading(false)
            return
        }
        if (newSearchEnabled) {
            // The category rows are rebuilt first; UpdateResultsRunnable then posts the wine search.
            adapter.updateFilters(true, searchedQuery, styleResults, countryResults, grapeResults, regionResults, regionMatches)
        } else {
            binding!!.searchInput.post(refreshRunnable)
        }
    }

    private fun onWineHits(page: Long, items: ArrayList<VintageDialog>) {
        if (binding == null) {
            return
        }
        pagingHelper.nextPage = if (items.size >= pagingHelper.pageSize) page + 1 else 0L
        if (page > 0L) {
            showResults(items, true)
            return
        }
        // The first page waits for the details of an exact grape or country match.
        val grape = selectedGrape
        val country = selectedCountry
        when {
            grape != null -> api.getGrape(grape.id).enqueue(GrapeDeepdiveCallback(this, items, grape, selectedStyle, country))
            country != null -> api.getCountry(country.code).enqueue(CountryFetchCallback(this, items, grape, selectedStyle, country))
            else -> showResults(items, grape, selectedStyle, country, null)
        }
    }

    fun showGrapeOrStyleResults(items: List<*>?, grape: Grape?, style: WineStyle?, country: Country?, deepdive: GrapeDeepdive?) {
        showResults(items, grape, style, country, deepdive)
    }

    /** Shows the first page of wines for the last search. */
    fun showResults(items: List<*>?, grape: Grape?, style: WineStyle?, country: Country?, deepdive: GrapeDeepdive?) {
        if (activity == null || binding == null) {
            return
        }
        showResults(items, false)
        host.showResultsList()
        host.updateResultCount(items?.size ?: 0, query.trim().split(Regex("\\s+")).size)
    }

    /** Appends a page of wines, or replaces the list when append is false. */
    fun showResults(items: List<*>?, append: Boolean) {
        synchronized(adapter) {
            if (!append) {
                adapter.items.clear()
            }
            @Suppress("UNCHECKED_CAST")
            adapter.addItems((items ?: emptyList<VintageDialog>()) as List<VintageDialog>)
        }
    }

    fun notifyAdapterChanged() {
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /** Accented letters and their plain forms, so "rosé" also finds "rose". */
        @JvmField
        val ACCENTS: Map<String, String> = linkedMapOf(
            "[àáâãäå]" to "a",
            "æ" to "ae",
            "ç" to "c",
            "[èéêë]" to "e",
            "[ìíîï]" to "i",
            "ñ" to "n",
            "[òóôõöø]" to "o",
            "œ" to "oe",
            "[ùúûü]" to "u",
            "[ýÿ]" to "y",
        )

        /** The "search all" button: runs the search again for the current query. */
        @JvmStatic
        fun onSearchAllClicked(fragment: SearchAllSoltatorFragment2) {
            fragment.newSearchEnabled = true
            fragment.startSearch(fragment.query)
        }
    }
}
