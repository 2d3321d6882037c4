/*
 * Builds the tab's view in code: a FeedList inside a swipe-refresh layout, with a new adapter and
 * list made each time the view is created. The decision view model comes from the fragment's
 * ViewModelProvider. Only the refresh layout reference is released when the view is destroyed.
 */
package foryou

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch3.CampaignCallback
import app.feed2.FeedAdapter
import app.feed2.FeedHost
import app.viewmodels2.RequestSponsoredContentViewModel
import com.soltator.views.SoltatorSwipeRefreshLayout

/**
 * The For-you feed tab. Pulling to refresh resets the feed and asks for its sponsored decisions
 * again (CampaignCallback id 22).
 */
class ForYouFragment : Fragment(), FeedHost {
    lateinit var adapter: FeedAdapter
    lateinit var feedList: FeedList
    /**
     * Scoped to this fragment by ViewModelProvider(this), so the same instance is returned after
     * the view is recreated, while the adapter and list are rebuilt.
     */
    lateinit var decisionLoader: RequestSponsoredContentViewModel
    var swipeRefreshLayout: SoltatorSwipeRefreshLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        adapter = FeedAdapter(this, requireActivity(), false)
        decisionLoader = ViewModelProvider(this)[RequestSponsoredContentViewModel::class.java]
        feedList = FeedList(context)
        // A RecyclerView lays out no rows without a layout manager, so it is set before the
        // adapter.
        feedList.layoutManager = LinearLayoutManager(context)
        feedList.adapter = adapter
        val refreshLayout = SoltatorSwipeRefreshLayout(context)
        refreshLayout.addView(feedList)
        // Each pull makes a new CampaignCallback and runs it at once on the UI thread.
        refreshLayout.setOnRefreshListener { CampaignCallback(this, 22).run() }
        swipeRefreshLayout = refreshLayout
        return refreshLayout
    }

    override fun onDestroyView() {
        // Dropped so the fragment stops referencing the destroyed view hierarchy. The lateinit
        // list and adapter are replaced on the next onCreateView.
        swipeRefreshLayout = null
        super.onDestroyView()
    }

    /** The feed's list; a refresh scrolls it back to the first row. */
    class FeedList(context: Context) : RecyclerView(context) {
        /**
         * Jumps to row 0 without animating.
         */
        fun scrollToTop() {
            scrollToPosition(0)
        }
    }
}
