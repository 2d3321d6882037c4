/*
 * Shows every review of one vintage in a RecyclerView. Row 0 is a rating-breakdown header, the
 * reviews follow from row 1, and an action row comes last only while the user vintage has no
 * review_id. onCreate loads the Vintage, and optionally a UserVintage, from the local database,
 * builds the action bar subtitle, attaches ReviewAdapter and queues a background job for the
 * vintage. ReviewAdapter.loadReviews merges cached reviews with locally stored community reviews
 * and redraws the list. It runs when the adapter is built, on OK results for request codes 2000
 * and 20011, and on every NullableIdEvent received between onStart and onStop.
 */
package com.soltator.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import jp.wasabeef.blurry.Blurry
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import app.callbacks2.AllReviewInjectingActivity
import app.callbacks2.ListItemPredicate
import app.callbacks2.ReviewActivityIdFunction
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.RatingsDistribution
import com.soltator.databasemanager.vivinomodels.CommunityReview
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.LanguageUtils
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.RatingBreakdownBinder
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.RatingBreakdownLayoutBinding
import database.DatabaseHelper
import app.defaults.ExploreCache
import app.dispatch3.ItemComparator
import app.events.ErrorResult
import app.events.NullableIdEvent
import app.jobs.VintageUpdatedEvent
import app.listeners3.ClickHandler
import review.ActionViewHolder
import app.review.BindingViewHolder
import app.review.ReviewViewHolder
import app.useranalysis.DisplayFormat
import viewbindings.RatingBreakdownBinding
import soltator.web.app.R
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import java.util.stream.Collectors
import java.util.stream.IntStream

open class AllReviewActivity : AllReviewInjectingActivity() {

    /**
     * Set in onCreate. onResume and the event handlers cast its adapter to ReviewAdapter, so it
     * must be assigned before any of them run.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Assigned in onCreate before the adapter is built, because ReviewAdapter's init already reads
     * vintage.wine_id.
     */
    lateinit var vintage: Vintage

    /**
     * Loaded only when the intent carries LOCAL_USER_VINTAGE_ID. Its local corrections override
     * the subtitle, and a non-null review_id hides the action row.
     */
    @JvmField
    var userVintage: UserVintage? = null

    /**
     * Root of the window; onResume clears any blur left on it.
     */
    @JvmField
    var rootView: ViewGroup? = null
    /**
     * Must be initialised before the first review row is created, since onCreateViewHolder reads
     * helper.isLoading() for each ReviewViewHolder and an unset lateinit throws there.
     */
    lateinit var helper: PremiumBillingManager

    @Deprecated("Deprecated in Java")
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result for 2004 only redraws the existing rows, while 2000 and 20011 reload the
        // review list itself. Any other code, or a result that is not OK, does nothing here.
        if (requestCode == 2004) {
            if (resultCode == Activity.RESULT_OK && recyclerView.adapter != null) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        } else if (requestCode == 2000 || requestCode == 20011) {
            val adapter = recyclerView.adapter as ReviewAdapter?
            if (resultCode == Activity.RESULT_OK && adapter != null) {
                adapter.loadReviews()
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.friends_reviews_activity)
        rootView = findViewById<View>(android.R.id.content).rootView as ViewGroup
        // A missing extra yields id 0, which goes through the same null check as any id the DAO
        // cannot load.
        val vintageId = intent.getLongExtra("VINTAGE_ID", 0)
        if (intent.hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DatabaseHelper.getUserVintageDao2()
                .load(intent.getLongExtra("LOCAL_USER_VINTAGE_ID", 0))
        }
        val wine = DatabaseHelper.getVintageDao2().load(vintageId)
        // Without a vintage the adapter cannot be built, as vintage is lateinit and read in its
        // init, so the activity closes before the list is set up.
        if (wine == null) {
            Log.w("AllReviewActivity", "wine is required to load the reviews")
            supportFinishAfterTransition()
            return
        }
        vintage = wine
        // The user's corrected year wins when it is non-empty; otherwise the catalogue year is
        // used.
        val vintageYear = if (userVintage != null &&
            userVintage!!.local_corrections != null &&
            !TextUtils.isEmpty(userVintage!!.local_corrections.vintage_year)
        ) {
            userVintage!!.local_corrections.vintage_year
        } else {
            wine.year
        }
        var wineName = if (userVintage != null &&
            userVintage!!.local_corrections != null &&
            !TextUtils.isEmpty(userVintage!!.local_corrections.wine_name)
        ) {
            userVintage!!.local_corrections.wine_name
        } else if (wine.local_wine != null) {
            wine.local_wine.name
        } else {
            null
        }
        // Name "X" with year "Y" gives "X Y". A year alone becomes the whole subtitle, and an
        // empty year leaves the name, which may be null.
        if (!TextUtils.isEmpty(vintageYear)) {
            wineName = if (wineName != null) "$wineName $vintageYear" else vintageYear
        }
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setSubtitle(wineName)
            ViewUtils.setActionBarTypeface(this)
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter loads its data in its constructor. userIds is assigned only after
        // construction, hence the extra full notify.
        val adapter = ReviewAdapter()
        adapter.userIds = LanguageUtils.getBingSupportedLanguages()
        adapter.notifyDataSetChanged()
        recyclerView.adapter = adapter
        // Runs in the background, so onCreate returns without waiting for the vintage update.
        jobManager.addJobInBackground(VintageUpdatedEvent(vintageId, 100))
    }

    /**
     * Any NullableIdEvent, whatever its id, triggers a full reload of the review list on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(first: NullableIdEvent) {
        (recyclerView.adapter as ReviewAdapter).loadReviews()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    final override fun onResume() {
        super.onResume()
        val adapter = recyclerView.adapter as ReviewAdapter
        // Rebinds every row, header and action row included, without reloading the review list
        // from storage.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        // Clears any blur on the root view: API 31 and later reset the RenderEffect, older
        // versions remove the Blurry overlay.
        rootView?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                it.setRenderEffect(null)
            } else {
                Blurry.delete(it)
            }
        }
    }

    final override fun onStart() {
        super.onStart()
        // Events arrive only between onStart and onStop. Unregistering before super.onStop keeps
        // the handlers from running on a stopped activity.
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(errorResult: ErrorResult?) {
        // A snackbar appears only for a non-empty error message, but the matching row is refreshed
        // either way.
        if (errorResult!!.error != null && !TextUtils.isEmpty(errorResult.error.message)) {
            MessageHelper.showSnackbar(this, errorResult.error.message)
        }
        val adapter = recyclerView.adapter as ReviewAdapter?
        if (adapter != null) {
            // Maps each review to a key, then takes the first index that ListItemPredicate accepts
            // for errorResult.itemId.
            val keys = adapter.reviews
                .stream()
                .map(ReviewActivityIdFunction())
                .collect(Collectors.toList())
            val index = IntStream.range(0, keys.size)
                .filter(ListItemPredicate(errorResult.itemId, keys, 0))
                .findFirst().orElse(-1)
            // One is added because row 0 is the header, so a match at index 2 refreshes row 3.
            // With no match, index -1 becomes row 0 and only the header is rebound.
            adapter.notifyItemChanged(index + 1)
        }
    }


    /**
     * Position 0 is the header. Position p from 1 to reviews.size shows reviews[p - 1], and
     * position reviews.size + 1 is the action row when present.
     */
    inner class ReviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts as an immutable empty list. init replaces it through loadReviews before anything
         * is added, so addAll never reaches the immutable one.
         */
        var reviews: MutableList<Review> = Collections.emptyList()
        var userIds: Set<String>? = null

        init {
            loadReviews()
        }

        /**
         * One extra row for the header, plus one for the action row while no review_id exists.
         * With 3 reviews and no review_id there are 5 rows: 0 header, 1 to 3 reviews, 4 action.
         * With a review_id the count is 4, so position 4 is never reached.
         */
        override fun getItemCount() =
            if (userVintage?.review_id != null) reviews.size + 1 else reviews.size + 2

        /**
         * With an empty list and no review_id, position 1 equals reviews.size + 1 and becomes the
         * action row.
         */
        override fun getItemViewType(position: Int) =
            when (position) {
                reviews.size + 1 -> TYPE_ACTION
                0 -> TYPE_RATING_GRAPH
                else -> TYPE_REVIEW
            }

        fun loadReviews() {
            // A fresh mutable list each time, so a reload never appends to the previous results.
            reviews = mutableListOf()
            reviews.addAll(ExploreCache.getReviews(vintage.wine_id, CoreApplication.getCurrentUserId(), null))
            // Community reviews of this wine stored locally, at most 200, ordered by id
            val queryBuilder = DatabaseHelper.getDaoSession().communityReviewDao.queryBuilder()
            queryBuilder.where(CommunityReviewDao.Properties.WineId.eq(vintage.wine_id))
            queryBuilder.orderAsc(CommunityReviewDao.Properties.Id)
            queryBuilder.limit(200)
            val communityReviews: List<CommunityReview> = queryBuilder.list()
            // An empty query result skips allocation. Community entries without a review, or with
            // one already listed from the cache, are dropped.
            val communityReviewList: List<Review> = if (communityReviews.isEmpty()) {
                Collections.emptyList()
            } else {
                val nonNullReviews = ArrayList<Review>(communityReviews.size)
                for (communityReview in communityReviews) {
                    val review = communityReview.review
                    if (review != null && reviews.none { it.local_id == review.local_id }) {
                        nonNullReviews.add(review)
                    }
                }
                nonNullReviews
            }
            reviews.addAll(communityReviewList)
            // The whole merged list is re-sorted, so cached and community reviews end up in
            // ItemComparator's order rather than grouped by source.
            reviews.sortWith(ItemComparator(1))
            // Every row is redrawn because both the list object and its length may have changed.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is ReviewViewHolder -> {
                    val rev = reviews[position - 1]
                    // The second argument is true only for the last review row.
                    holder.bindReview(rev, position == reviews.size, vintage)
                }
                is BindingViewHolder -> {
                    val ratingsDistribution: RatingsDistribution? = vintage.ratings_distribution
                    // Without a distribution, the header stays unbound and only an error is
                    // logged.
                    if (ratingsDistribution == null) {
                        Log.e(BindingViewHolder::class.java.simpleName, "no rating distribution")
                    } else {
                        RatingBreakdownBinder.bindRatingBreakdown(
                            holder.binding.breakdown,
                            userVintage,
                            vintage,
                            ratingsDistribution
                        )
                    }
                }
                is ActionViewHolder -> {
                    // The listener is set anew on each bind and replaces the previous one.
                    holder.itemView.setOnClickListener(ClickHandler(6, holder, userVintage, vintage))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_ACTION -> {
                    ActionViewHolder(parent)
                }
                TYPE_RATING_GRAPH -> {
                    // Inflated without a parent. Both child views are checked before wrapping, and
                    // the first one missing is named in the exception.
                    val view = layoutInflater.inflate(R.layout.rating_graph_layout, null, false)
                    var missingId = R.id.layout_rating_breakdown
                    val breakdownView: View? = ViewBindings.findChildViewById(view, R.id.layout_rating_breakdown)
                    if (breakdownView != null) {
                        val breakdownBinding = RatingBreakdownLayoutBinding.bind(breakdownView)
                        if ((ViewBindings.findChildViewById<View>(view, R.id.ratingtext) as TextView?) != null) {
                            val layout = view as FrameLayout
                            return BindingViewHolder(RatingBreakdownBinding(layout, breakdownBinding))
                        }
                        // The breakdown was found but the text view was not, so the exception
                        // names ratingtext instead.
                        missingId = R.id.ratingtext
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                else -> {
                    val displayFormat = DisplayFormat.FULL
                    // helper must already be set; each new review row reads the current
                    // isLoading() value once, at creation.
                    ReviewViewHolder(
                        this@AllReviewActivity, parent, helper.isLoading()
                    )
                }
            }
        }
    }

    companion object {
        const val defaultValue = 0

        /**
         * Each row kind needs a distinct view type value so that recycling hands back a holder of
         * the matching kind.
         */
        internal const val TYPE_RATING_GRAPH = 2
        private const val TYPE_ACTION = 1
        private const val TYPE_REVIEW = 0
    }
}
