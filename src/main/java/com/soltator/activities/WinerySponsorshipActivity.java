/*
 * Shows a winery sponsorship page built from a serialized sponsorship object in the intent and the
 * winery it points to in the local database, finishing at once if either is missing. It sets the
 * toolbar title to the winery name, loads the header image with Picasso, and fades the toolbar as
 * the app bar scrolls. When the sponsorship has content text, a winery header band and the parsed
 * content bands feed a chapter adapter, and a loader task is started from a background executor.
 * Between onStart and onStop it receives review-loaded and review-failed events from the default
 * EventBus and passes them to the adapter only for keys recorded in reviewState.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.TextBinder;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.LinearLayoutManagerOffset;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import app.callbacks2.ToolbarFadeListener3;
import app.events.NameIdPair;
import app.events.ReviewSummary;
import database.DatabaseHelper;
import app.ixtarel.SelneNiaChapterAdapter;

import adventures.ChapterListAdapterBase;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class WinerySponsorshipActivity extends BaseActivity {

    public static final int initialPosition = 0;
    public SelneNiaChapterAdapter sponsorshipAdapter;
    /**
     * Handed to the adapter as shared state; the event handlers read its requestedKeys to decide
     * whether an incoming review event belongs to this page.
     */
    public final ChapterListAdapterBase.ArticleContentLists reviewState = new ChapterListAdapterBase.ArticleContentLists();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winery_sponsorship);

        // The enter transition is held until it is resumed, so each early exit below uses
        // supportFinishAfterTransition rather than leaving the activity with a pending transition.
        supportPostponeEnterTransition();

        //Check if the extras are passed.
        WinerySponsorshipBackend winerySponsorshipBackend = null;
        if (getIntent().hasExtra("ARG_WINERY_SPONSORSHIP_BACKEND")) {
            winerySponsorshipBackend = (WinerySponsorshipBackend) getIntent().getSerializableExtra("ARG_WINERY_SPONSORSHIP_BACKEND");
        }
        // Null covers both an absent extra and an extra that is not a sponsorship object's
        // payload; the page has nothing to show in either case.
        if (winerySponsorshipBackend == null) {
            supportFinishAfterTransition();
            return;
        }

        // Load the data, make sure it actually exists.
        Winery winery = DatabaseHelper.getWineryDao2().load(winerySponsorshipBackend.wineryId);
        // The sponsorship only carries the winery id, so a winery that is not stored locally
        // leaves no name or header band to render.
        if (winery == null) {
            supportFinishAfterTransition();
            return;
        }

        // Setup the parallaxing header, content etc.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(winery.getName());
            ViewUtils.setActionBarTypeface(this);
            //Enable the home button
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManagerOffset(this));
        ImageView headerImage = (ImageView) findViewById(com.facebook.R.id.image);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerImage.getLayoutParams();
        // getIdentifier returns 0 when the platform has no such dimension, which keeps the margin
        // at 0; otherwise the margin becomes the negative status bar height, for example 72 px
        // gives a bottomMargin of -72.
        int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        lp.bottomMargin = statusBarHeightResourceId > 0 ? -getResources().getDimensionPixelSize(statusBarHeightResourceId) : 0;
        headerImage.setLayoutParams(lp);
        WineImageBackend image = winerySponsorshipBackend.image;
        // A missing image yields null variations; the image load only runs when a URI comes back,
        // so the header otherwise keeps its layout default.
        Uri uri = VintageHelper.getVariationsUri(image != null ? image.variations : null);
        if (uri != null) {
            RequestCreator requestCreator = Picasso.get().load(uri);
            requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestCreator.into(headerImage, null);
        }
        // The listener is driven by the app bar's vertical offset, fading the toolbar relative to
        // the header image as it collapses.
        ToolbarFadeListener3 toolbarFadeListener = new ToolbarFadeListener3(toolbar, headerImage);
        appBarLayout.addOnOffsetChangedListener(toolbarFadeListener);

        if (!TextUtils.isEmpty(winerySponsorshipBackend.content)) {
            // Untyped list so bands of different types share it; the header band is added first so
            // it sits at position 0, ahead of the parsed content.
            ArrayList sponsorshipBands = new ArrayList<>();
            sponsorshipBands.add(new WinerySponsorHeaderBand(winery));
            sponsorshipBands.addAll(TextBinder.parseContent(winerySponsorshipBackend.content, null));

            FragmentManager fm = getSupportFragmentManager();
            androidx.recyclerview.widget.g_2 viewPool = new androidx.recyclerview.widget.g_2();
            // The anonymous host supplies the adapter with an adventure id of -1, the recycler
            // view, and a way to scroll to an item type.
            sponsorshipAdapter = new SelneNiaChapterAdapter(this, fm, viewPool, null, new SelneNiaChapterAdapter.SelneNiaHost() {

                @Override
                public int getAdventureId() {
                    return -1;
                }

                @Override
                public RecyclerView getRecyclerView() {
                    return recyclerView;
                }

                @Override
                public void showItemType(Adventure.ItemType type) {
                    // A null position means no item of that type is present, and no scroll
                    // happens.
                    Integer position = sponsorshipAdapter.findItemPosition(type);
                    if (position != null) recyclerView.smoothScrollToPosition(position);
                }
            }, reviewState);
            recyclerView.setAdapter(sponsorshipAdapter);

            sponsorshipAdapter.addItems(sponsorshipBands);

            // The Runnable runs on a new single-thread executor and builds and executes the loader
            // task from there.
            Executors.newSingleThreadExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    SelneNiaChapterAdapter.LoaderTask task = new SelneNiaChapterAdapter.LoaderTask(WinerySponsorshipActivity.this) {
                        @Override
                        protected Void doInBackground(final Void... params) {
                            // Both overrides skip the inherited work whenever sponsorshipAdapter
                            // is null.
                            if (sponsorshipAdapter == null) return null;
                            return super.doInBackground(params);
                        }

                        @Override
                        protected void onPostExecute(final Void aVoid) {
                            if (sponsorshipAdapter == null) return;
                            super.onPostExecute(aVoid);
                        }
                    };
                    task.execute();
                }
            });
        } else {
            // Without content there is no winery header band, whose binder would resume the
            // postponed enter transition, so it is resumed here.
            supportStartPostponedEnterTransition();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing through the transition lets the shared element transition run in reverse
            // on the way out.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration lasts only from start to stop, so review events posted while the activity
        // is stopped are not delivered here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onHelpfulCommunityReviewsLoadedEvent(ReviewSummary reviewSummary) {
        // Events that arrive while the activity is finishing are dropped instead of updating the
        // adapter.
        if (isFinishing()) {
            return;
        }
        // Only summaries whose title was requested through reviewState are applied, marked as
        // loaded and given the summary's first review.
        if (reviewState.requestedKeys.contains(reviewSummary.title))
            sponsorshipAdapter.updateItemReviews(reviewSummary.wineId, true, reviewSummary.reviews.get(0));
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onHelpfulCommunityReviewsLoadFailedEvent(NameIdPair nameIdPair) {
        if (isFinishing()) {
            return;
        }
        // A failure for a requested name marks the wine id carried in value as not loaded, with no
        // review.
        if (reviewState.requestedKeys.contains(nameIdPair.name)) {
            sponsorshipAdapter.updateItemReviews(nameIdPair.value, false, null);
        }
    }
}
