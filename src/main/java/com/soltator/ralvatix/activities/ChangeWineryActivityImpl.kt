/*
 * Activity screen that inflates its layout, binds a progress bar, recycler view and search view by
 * hand, then wires a view model, two adapters and several listeners. onCreate looks up each
 * required view in turn and throws, naming the missing view's resource, if any lookup fails. Once
 * bound, search results from the view model go to SearchResultsConsumer, while the history adapter
 * and the query, click and menu listeners are attached to the search view. currentQuery exposes
 * the nullable searchQuery as a non-null string.
 */
package com.soltator.ralvatix.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.soltator.activities.BaseActivity
import com.soltator.helpers.ViewModelHelper
import com.soltator.search.SoltatorSearchView
import com.soltator.ralvatix.R
import database.DatabaseHelper
import app.dispatch3.CallbackDispatcher
import app.dispatch3.DispatchListener
import listeners.ClickListenerDispatcher
import wineryadapters.SearchTermsAdapter
import wineryadapters.SearchTermsHistory
import winerybinding.ChangeWineryBinding
import app.ralvatix.changewinery.SearchQueryListener
import app.ralvatix.changewinery.SearchResultsConsumer
import wineryviewmodel.ChangeWineryViewModel

open class ChangeWineryActivityImpl : BaseActivity() {
    lateinit var binding: ChangeWineryBinding
    var searchQuery: String? = null
    var searchTermsHistory: SearchTermsHistory? = null

    /**
     * Fetched on first access, which happens inside onCreate after setContentView.
     */
    val viewModel by lazy {
        ViewModelHelper.getViewModel(this, ChangeWineryViewModel::class.java) as ChangeWineryViewModel
    }

    /**
     * Delegates to viewModel, so both properties yield the same instance.
     */
    val viewModelLazy: Lazy<ChangeWineryViewModel> = lazy { viewModel }

    /** The last submitted search text; the results handler stores it in the history. */
    var currentQuery: String
        get() = searchQuery.orEmpty()
        set(value) {
            // Writes the backing field; reading it back while still null gives an empty string
            // through orEmpty.
            searchQuery = value
        }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent or attachment; the root joins the window only through
        // setContentView.
        val view = layoutInflater.inflate(R.layout.activity_change_winery, null, false)
        // Bind the layout's views, failing on the first one that is missing
        var viewId = R.id.list_loadingProgress
        val progressBar = ViewBindings.findChildViewById<View>(view, viewId) as ProgressBar?
        if (progressBar != null) {
            viewId = R.id.recyclerview
            val recyclerView = ViewBindings.findChildViewById<View>(view, viewId) as RecyclerView?
            if (recyclerView != null) {
                viewId = R.id.searchView
                val searchView = ViewBindings.findChildViewById<View>(view, viewId) as SoltatorSearchView?
                if (searchView != null) {
                    val root = view as FrameLayout
                    binding = ChangeWineryBinding(root, progressBar, recyclerView, searchView, root)
                    setContentView(binding.root)
                    // Observation is tied to this activity's lifecycle, so results stop arriving
                    // once it is destroyed.
                    viewModel.searchResults.observe(this, Observer(SearchResultsConsumer(this)))
                    viewModel.action = Runnable { binding.searchView.e(true) }
                    val binding2 = binding
                    // When the intent lacks the extra, 0 is passed to load.
                    val searchTermsAdapter = SearchTermsAdapter(this, DatabaseHelper.getUserVintageDao2().load(intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0L)))
                    binding2.recyclerview.adapter = searchTermsAdapter
                    // Created before the search view gets it and before f is set, so the !! below
                    // cannot meet null here.
                    searchTermsHistory = SearchTermsHistory(this)
                    binding.searchView.setAdapter(searchTermsHistory)
                    binding.searchView.findViewById<View>(R.id.editText_input).setOnClickListener(ClickListenerDispatcher(this, 3))
                    searchTermsHistory!!.f = DispatchListener(this, 21)
                    binding.searchView.setOnQueryTextListener(SearchQueryListener(this))
                    binding.searchView.setOnMenuClickListener(CallbackDispatcher(this, 23))
                    binding.searchView.e(false)
                    return
                }
            }
        }
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the message.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
