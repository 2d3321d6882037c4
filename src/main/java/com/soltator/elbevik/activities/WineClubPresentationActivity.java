/*
 * Shows a wine club as a vertical list of sections, built from the club passed in the launching
 * intent, with a next button that scrolls the list and a scroll listener watching it. onCreate
 * inflates the layout and checks for three required child views. It then wires the toolbar, the
 * list's adapter and divider, and an observer on a view model's status. If the club id extra is
 * missing, it finishes instead. isItemBelowTop and trackSignupShow take an adapter position and
 * read the binding and adapter fields, so they only work after onCreate has set them.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.binding.ScanMenuBinding;
import app.callbacks2.MultiObserver;
import app.clicks.NonSnappingScroller;
import app.clicks.ScrollVoucherClickListener;
import app.clicks.WineClubScrollListener;
import app.elbevik.PreviewStatusViewModel;
import app.ui.decoration.DividerDecoration;

import adapters.WineClubSectionsAdapter;

import com.soltator.activities.BaseActivity;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.ViewUtils;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WineClubPresentationActivity extends BaseActivity {

    /**
     * Assigned in onCreate once all three required views are found; its recyclerView and
     * buttonView are the list and the next button.
     */
    public ScanMenuBinding binding;
    public final ArrayList items = new ArrayList<>();
    public WineClubSectionsAdapter adapter;
    public WineClub club;
    /**
     * Read from the "wine_club_id" extra and sent with every signup analytics event.
     */
    public long clubId;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Returns false when the position has no bound view holder, for example when it is scrolled
     * out of view or not laid out yet.
     */
    public final boolean isItemBelowTop(int position) {
        boolean isItemBelowTop = false;

        RecyclerView.ViewHolder viewHolder = ((RecyclerView) binding.recyclerView).findViewHolderForAdapterPosition(position);

        if (viewHolder != null) {
            int[] location = new int[2];
            viewHolder.itemView.getLocationOnScreen(location);
            float topSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
            // True when the item's top sits at least 150dp above the list's bottom edge. For
            // example, a 1000px list at 3x density (150dp = 450px) with an item top at 500px gives
            // 1000 - 500 = 500 >= 450, so true.
            isItemBelowTop = ((RecyclerView) binding.recyclerView).getHeight() - viewHolder.itemView.getTop() >= topSpacing;
        }

        return isItemBelowTop;
    }

    /**
     * Logs the signup-show event with alternating key/value pairs; the page value is the adapter's
     * title for that section, so adapter must already be set.
     */
    public final void trackSignupShow(int position) {
        List<Object> objects = new ArrayList<>();
        objects.add("Club ID");
        objects.add(this.clubId);
        objects.add("Type");
        objects.add("Signup");
        objects.add("Page");
        objects.add(this.adapter.getSectionTitle(position));

        AnalyticsTracker instance = AnalyticsTracker.getInstance();
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
        // The mixed list of Strings and a boxed long is copied into an array for the tracker's
        // varargs.
        Serializable[] serializableArr = objects.toArray(new Serializable[0]);
        instance.trackEvent(analyticsEvent, serializableArr);
    }

    public final void onBackPressed() {
        super.onBackPressed();
        // Called after super so the closing screen slides down instead of using the default
        // transition.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated without a parent; each required child is then looked up in turn, and viewId
        // keeps the id of the first missing one for the exception at the end.
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_presentation, null, false);
        // Id of the view currently being looked up, reported if it is missing
        int viewId = R.id.next;
        KenBurnsButton nextButton = (KenBurnsButton) ViewBindings.findChildViewById(root, viewId);
        if (nextButton != null) {
            viewId = R.id.presentation;
            RecyclerView presentation = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (presentation != null) {
                viewId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, viewId);
                if (toolbar != null) {
                    binding = new ScanMenuBinding((ConstraintLayout) root, nextButton, presentation, toolbar, 1);
                    setContentView(binding.getRoot());

                    // Without the club id extra the screen has nothing to show, so it closes at
                    // once.
                    if (getIntent() != null && getIntent().hasExtra("wine_club_id")) {
                        // viewId still holds R.id.toolbar here, so this finds the same toolbar
                        // that was bound above.
                        setSupportActionBar((Toolbar) findViewById(viewId));
                        final ActionBar supportActionBar = getSupportActionBar();
                        if (supportActionBar != null) {
                            supportActionBar.setDisplayHomeAsUpEnabled(true);
                            ViewUtils.setActionBarTypeface(this);
                            supportActionBar.setDisplayShowTitleEnabled(false);
                        }
                        this.clubId = getIntent().getLongExtra("wine_club_id", 0);
                        // getExtras() is non-null because hasExtra passed, but club is still null
                        // if the "wine_club" extra is absent.
                        this.club = (WineClub) getIntent().getExtras().getSerializable("wine_club");

                        // The cast assumes the layout gives the list a LinearLayoutManager.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) binding.recyclerView).getLayoutManager();
                        NonSnappingScroller nonSnappingScroller = new NonSnappingScroller(this);

                        // The button's listener and the scroll listener share this layout manager,
                        // so both act on the same list.
                        ScrollVoucherClickListener clickListener = new ScrollVoucherClickListener(0, this, layoutManager, nonSnappingScroller);
                        ((KenBurnsButton) binding.buttonView).setOnClickListener(clickListener);

                        WineClubScrollListener wineClubScrollListener = new WineClubScrollListener(this, layoutManager);
                        ((RecyclerView) binding.recyclerView).addOnScrollListener(wineClubScrollListener);

                        // The adapter receives the club as read above, which may be null.
                        adapter = new WineClubSectionsAdapter(club,
                                new com.facebook.d_2(this, 20),
                                new com.google.android.material.datepicker.p_2(this, 27));
                        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
                        DividerDecoration dividerDecoration = new DividerDecoration(this);
                        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.smoke_bright_backdrop_divider));
                        ((RecyclerView) binding.recyclerView).addItemDecoration(dividerDecoration);

                        ViewModelHelper.getInstance();
                        // The view model is scoped to this activity, so its status survives
                        // recreation such as rotation.
                        final PreviewStatusViewModel previewStatusViewModel = new ViewModelProvider(this).get(PreviewStatusViewModel.class);
                        previewStatusViewModel.status.observe(this, new MultiObserver(this, 6));
                    } else {
                        this.supportFinishAfterTransition();
                    }
                    // Returning here skips the missing-view exception below.
                    return;
                }
            }
        }
        // Reached only when one of the required view lookups returned null.
        String resourceName = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean hasItemBeenConsumed = false;

        // The Up arrow closes the screen with the transition-aware finish rather than the slide
        // animation used by onBackPressed.
        if (menuItem.getItemId() == android.R.id.home) {
            this.supportFinishAfterTransition();
            hasItemBeenConsumed = true;
        } else {
            hasItemBeenConsumed = super.onOptionsItemSelected(menuItem);
        }

        return hasItemBeenConsumed;
    }
}
