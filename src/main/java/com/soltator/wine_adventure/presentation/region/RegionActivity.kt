/*
 * Shows a region page: it reads the region id from the launching intent, starts loading through
 * the view model, and draws each non-null state emitted by viewModel.uiState into the toolbar
 * title, a map link, a background and a chapter list. The background is a muted video played by a
 * MediaPlayer through VideoThumbnailPlayer, or else a Picasso image, or else a fallback drawable.
 * The latest state is kept in data, which the EventBus review handlers read, and every new state
 * builds a fresh adapter. The player is paused and restarted with the activity and released on
 * destroy. EventBus delivery runs only between onStart and onStop.
 */
package com.soltator.wine_adventure.presentation.region

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.AppBarOffsetListener2
import com.soltator.activities.BaseActivity
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VideoThumbnailPlayer
import com.soltator.views.databinding.ActivityRegionBinding
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.presentation.region.RegionViewModel.RegionUiState
import app.events.NameIdPair
import app.events.ReviewSummary
import app.extensions.hide
import app.extensions.setOnSingleClickListener
import app.extensions.show
import com.squareup.picasso.Picasso
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.market.TimeListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import regiondata.loadRegionDetails
import regiondata.refreshRegion
import app.ixtarel.SelneNiaChapterAdapter
import app.ixtarel.SelneNiaChapterAdapter.SelneNiaHost
import java.util.concurrent.Executors

class RegionActivity : com.soltator.activities.BaseActivity(), SelneNiaHost, TimeListener {

    /**
     * Lazy, so the layout is inflated on first use, which is the setContentView call in onCreate.
     */
    internal val binding: ActivityRegionBinding by lazy { ActivityRegionBinding.inflate(layoutInflater) }
    private val viewModel: RegionViewModel by viewModels()
    
    var adapter: SelneNiaChapterAdapter? = null
    /**
     * Stays null until the first non-null state arrives, so until then both review handlers do
     * nothing.
     */
    private var data: RegionUiState? = null
    /**
     * Replaced by each state that carries a video, and set to null in onDestroy after release.
     */
    internal var mediaPlayer: MediaPlayer? = null
    private var backgroundVideoHelper: VideoThumbnailPlayer? = null
    /**
     * The first onResume comes right after onCreate, which has already started the load, so only
     * later resumes refresh. For example, create then resume skips and clears the flag, and a
     * later pause then resume calls refreshRegion.
     */
    private var skipNextResume = true
    internal val scrollDuration = 400

    override fun getAdventureId(): Int = -1
    override fun onTick(millis: Long) {}
    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    /**
     * Does nothing until the first state has created the adapter, or when the adapter finds no
     * position for the type.
     */
    override fun showItemType(type: Adventure.ItemType) {
        adapter?.findItemPosition(type)?.let { 
            binding.recyclerView.smoothScrollToPosition(it.toInt()) 
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseActivity>.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        // A missing extra yields the default -1, and the activity closes before any listener or
        // load is set up.
        val regionId = intent.getLongExtra("object_id", -1)
        if (regionId == -1L) {
            supportFinishAfterTransition()
            return
        }

        binding.appBar.addOnOffsetChangedListener(AppBarOffsetListener2(this, 1))
        binding.progressBar.show()
        binding.recyclerView.setHasFixedSize(true)

        // The load runs in viewModelScope on the view model's dispatchers, so it is not cancelled
        // with the activity's lifecycleScope.
        viewModel.viewModelScope.launch(viewModel.dispatchers) {
            RequestRegionInfoCoroutine(viewModel, regionId)
        }
        // Three child collectors run side by side and are cancelled together when the lifecycle
        // scope ends.
        lifecycleScope.launch {
            launch {
                viewModel.uiState.collectLatest { state ->
                    if (state != null) {
                        analyticsTracker.trackEvent(
                            AnalyticsEvent.NEW_REGION_PAGE_SHOW,
                            "region_id",
                            state.regionId
                        )
                        this@RegionActivity.data = state
                        binding.progressBar.hide()
                        supportActionBar?.title = state.name
                        // Set again for each state, so a click uses that state's coordinates; if
                        // either coordinate is null, the click does nothing.
                        binding.map.setOnSingleClickListener {
                            val lat: Double? = state.latitude
                            val lng: Double? = state.longitude
                            if (lat != null && lng != null) {
                                try {
                                    analyticsTracker.trackEvent(
                                        AnalyticsEvent.NEW_REGION_PAGE_MAP_CLICK,
                                        "region_id",
                                        state.regionId
                                    )
                                    // For example, lat 44.8, lng -0.57 and name Bordeaux give
                                    // "geo:44.8,-0.57?q=44.8,-0.57(Bordeaux)". Any failure to
                                    // start a handler is swallowed by the catch below.
                                    val geo = "geo:$lat,$lng?q=$lat,$lng(${state.name})"
                                    val uri = Uri.parse(geo)
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                }catch (e: Throwable){}
                            }
                        }
                        // The background falls back in order: video URL, then image URL, then the
                        // bundled fallback drawable with the video view hidden.
                        val videoUrl = state.backgroundVideo
                        if (!videoUrl.isNullOrEmpty()){
                            binding.backgroundVideo.show(false)
                            // A later state's video replaces the earlier player, so that one is
                            // released first; release() also frees a player that stop() refuses
                            // while it is still preparing.
                            try {
                                backgroundVideoHelper?.release()
                            }catch (e: Throwable){}
                            mediaPlayer?.release()
                            val player = MediaPlayer()
                            mediaPlayer = player
                            val helper = VideoThumbnailPlayer(
                                player,
                                binding.backgroundVideo.context,
                                videoUrl,
                                binding.backgroundVideo,
                                binding.backgroundImage
                            )
                            backgroundVideoHelper = helper
                            // Zero on both channels mutes the background video.
                            player.setVolume(0f, 0f)
                            helper.setUp()
                        }else{
                            val backgroundImage = state.backgroundImage
                            if (!backgroundImage.isNullOrEmpty()){
                                Picasso.get().load(backgroundImage).noFade().fit().into(binding.backgroundImage, null)
                            }else {
                                binding.backgroundVideo.hide(false)
                                Picasso.get().load(R.drawable.ic_region_fallback).noFade().fit().into(binding.backgroundImage, null)
                            }
                        }
                        // A new adapter is built for every state, and its items are added only
                        // after it is attached to the list.
                        adapter = SelneNiaChapterAdapter(
                            this@RegionActivity,
                            supportFragmentManager,
                            this@RegionActivity,
                            ScanSource.REGION_PAGE,
                            null,
                            this@RegionActivity,
                            state.model,
                            null,
                            null
                        )
                        binding.recyclerView.adapter = adapter
                        adapter?.addItems(state.items)
                        // prepareRegionContent runs off the main thread on a new single-thread
                        // executor each time a state arrives.
                        Executors.newSingleThreadExecutor().execute { prepareRegionContent(this@RegionActivity, state) }
                        // Details are requested only after a state has been shown, using that
                        // state's region id.
                        viewModel.viewModelScope.launch(viewModel.dispatchers) {
                            loadRegionDetails(viewModel, state.regionId)
                        }
                    } else MessageHelper.showSnackbarRes(this@RegionActivity, R.string.try_again_when_you_are_online)
                }
            }
            launch {
                // Only true emissions redraw all rows; false is ignored.
                viewModel.navigation.collectLatest { if (it) adapter?.notifyDataSetChanged() }
            }
            launch {
                viewModel.events.collectLatest { if (it) adapter?.notifyDataSetChanged() }
            }
        }
    }

    override fun onDestroy() {
        // The helper is released before the player it wraps, then the field is cleared. Any
        // exception is swallowed so super.onDestroy still runs.
        try {
            backgroundVideoHelper?.release()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }catch (e: Throwable){}
        super<BaseActivity>.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpfulCommunityReviewsLoadedEvent(event: ReviewSummary) {
        // Skips updates while the activity is closing.
        if (isFinishing) return
        // Acts only when the event title is among the current model's items, and passes the first
        // review in the list as the item's review.
        if (data?.model?.items?.contains(event.title) == true) {
            val review = event.reviews[0]
            adapter?.updateItemReviews(event.wineId, true, review)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHelpfulCommunityReviewsLoadFailedEvent(event: NameIdPair) {
        if (isFinishing) return
        // On a failed load the item is marked as not loaded and given no review, keyed by the
        // pair's value.
        if (data?.model?.items?.contains(event.name) == true) {
            adapter?.updateItemReviews(event.value, false, null)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow closes with the transition, the same way a missing id does.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return true
        }
        return super<BaseActivity>.onOptionsItemSelected(item)
    }

    override fun onPause() {
        try {
            // Failures are ignored, for example when the player was never prepared.
            mediaPlayer?.pause()
        }catch (e: Throwable){}
        super<BaseActivity>.onPause()
    }

    override fun onResume() {
        super<BaseActivity>.onResume()
        if (skipNextResume) skipNextResume = false
        else {
            viewModel.viewModelScope.launch(viewModel.dispatchers) {
                refreshRegion(viewModel)
            }
        }
        try {
            // Resumes the background video; a player that is not ready only causes an ignored
            // exception.
            mediaPlayer?.start()
        }catch (e: Throwable){}
    }

    override fun onStart() {
        super<BaseActivity>.onStart()
        // Paired with the unregister in onStop, so the @Subscribe handlers receive events only
        // while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super<BaseActivity>.onStop()
    }

    companion object {

        const val REQUEST_NONE = 0
    }
}
