/*
 * Lets a wine-club member adjust taste preferences for a mixed case. onCreate collects vintage,
 * style and region ids from the case's contents and requests those vintages from the API, while
 * the list shows searchable tastes built from the accumulated ids. Tapping an entry opens a
 * taste-profile editor, and the add button opens a search whose result merges in more ids;
 * onActivityResult then rebuilds the query and reloads the user's stored preferences. Leaving by
 * back or Done returns preferences_updated to the caller. The id lists and the adapter's static
 * query are the state these paths share.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.analytics.AnalyticsTracker;
import bindings.ActivityEditYourSelectionBinding;
import app.di2.DebouncedClickListener;
import app.clicks.EditSelectionClickListener;
import app.clicks.GrapeLoadCallback;
import app.market.WinePreferenceQueries;
import app.model.tasteprofile.TasteProfileSearchData;

import adapters.WineTasteSearchAdapter;

import browse.BrowseSection;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditYourSelectionActivity extends BaseActivity implements WineTasteSearchAdapter.SelectionListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The grape, region and style id lists feed WineTasteSearchAdapter.updateQuery; they grow from
     * the case contents and from search results and are never cleared here.
     */
    public final ArrayList grapeIds = new ArrayList();
    public final ArrayList regionIds = new ArrayList();
    public WineTasteSearchAdapter adapter;
    public ActivityEditYourSelectionBinding binding;
    /**
     * Set on any RESULT_OK child result and reported back in submitPreferences.
     */
    public boolean preferencesUpdated;
    public final ArrayList styleIds = new ArrayList();
    public long wineClubId;
    /**
     * One entry per case item with a wine, duplicates kept; this list is what the vintage request
     * sends.
     */
    public final ArrayList vintageIds = new ArrayList();

    /**
     * Static helper that takes the activity explicitly. The query must be updated before
     * buildInitialCursor reads it, and the adapter must exist before refreshPreferences uses it;
     * the recycler view gets the adapter last.
     */
    public static void setupAdapter(EditYourSelectionActivity activity, ArrayList styles, ArrayList regions, ArrayList grapes) {
        WineTasteSearchAdapter.updateQuery(styles, regions, grapes);
        activity.adapter = new WineTasteSearchAdapter(WineTasteSearchAdapter.buildInitialCursor(), activity);
        activity.refreshPreferences();
        activity.binding.recyclerView.setAdapter(activity.adapter);
    }

    /**
     * Opens the per-item taste editor for a tapped search entry, but only while the activity is
     * RESUMED. RESUMED is the highest lifecycle state, so compareTo below zero means not resumed.
     * Taps in any other state are still tracked and then dropped.
     */
    @Override
    public final void onSearchItemClicked(BrowseSection section, long sectionId, TypeOf typeOf, String name) {
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", this.wineClubId, "Type", "Taste", "Page", "Personalize", "Action", "Show taste profile");
        getLifecycle().getCurrentState();
        boolean resumed;
        if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
            resumed = false;
        } else {
            resumed = true;
        }

        if (resumed) {
            Intent intent = new Intent(this, EditSelectionTasteProfileUserWinePreferenceActivity.class);
            intent.putExtra("wine_club_id", this.wineClubId);
            intent.putExtra("taste profile search type", section);
            intent.putExtra("taste profile search type id", sectionId);
            intent.putExtra("type_of", typeOf);
            WineTasteSearchAdapter searchAdapter;
            String key;
            Boolean signal;
            searchAdapter = this.adapter;
            // Selection states are keyed by section name plus id, e.g. a section named X with id
            // 12 gives X12; the signal extra is added only when a state was recorded for that key.
            key = section.name() + sectionId;
            signal = searchAdapter.selectionStates.get(key);
            if (signal != null) {
                intent.putExtra("signal", signal);
            }
            androidx.core.app.ActivityOptionsCompat option = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(this);
            // Request code 1009 has no branch of its own in onActivityResult, yet any RESULT_OK
            // from it still marks preferences updated and refreshes them.
            startActivityForResult(intent, 1009, option.toBundle());
            hideKeyboard();
        }

    }

    /**
     * Rebuilds the adapter's preference list for the current user, styles first, then regions,
     * then grapes, and redraws the whole list; the adapter must already exist.
     */
    public final void refreshPreferences() {
        ArrayList content = new ArrayList();
        content.addAll(WinePreferenceQueries.listAllPreferences(ObjectTypeId.STYLE, CoreApplication.getCurrentUserId()));
        content.addAll(WinePreferenceQueries.listAllPreferences(ObjectTypeId.REGION, CoreApplication.getCurrentUserId()));
        content.addAll(WinePreferenceQueries.listAllPreferences(ObjectTypeId.GRAPE, CoreApplication.getCurrentUserId()));
        this.adapter.setPreferences(content);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Tracks the same Show taste profile action as a search-item tap and opens the preference
     * screen without waiting for a result.
     */
    public final void openUserPreferences() {
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", this.wineClubId, "Type", "Taste", "Page", "Personalize", "Action", "Show taste profile");
        startActivity(new Intent(this, UserPreferenceActivity.class));
    }

    /**
     * Only sets the result, so callers must call this before finishing for the result to travel
     * with the finish.
     */
    public final void submitPreferences() {
        tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", this.wineClubId, "Type", "Taste", "Page", "Personalize", "Action", "Done", "Updated", this.preferencesUpdated);
        Intent result = new Intent();
        result.putExtra("preferences_updated", this.preferencesUpdated);
        this.setResult(RESULT_OK, result);
    }

    /**
     * Switches between VISIBLE and GONE, so the hidden overlay takes no layout space.
     */
    public final void showProgress(boolean show) {
        if (show) {
            this.binding.progressContainer.progressBarContainer.setVisibility(View.VISIBLE);
        } else {
            this.binding.progressContainer.progressBarContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Any successful child result hides the up arrow and marks preferences updated; a cancelled
     * result changes nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }

            this.preferencesUpdated = true;
            // Only the add-search request 9004 returns new ids. They are appended to the existing
            // lists, the shared query is rebuilt from all of them and the adapter's cursor is
            // replaced with one built from it.
            if (requestCode == 9004 && data != null) {
                TasteProfileSearchData searchData = (TasteProfileSearchData) data.getSerializableExtra("taste profile search data");
                if (searchData != null) {
                    this.styleIds.addAll(searchData.getWineStyleIds());
                    this.grapeIds.addAll(searchData.getGrapeIds());
                    this.regionIds.addAll(searchData.getRegionIds());
                    WineTasteSearchAdapter.updateQuery(this.styleIds, this.regionIds, this.grapeIds);
                    this.adapter.changeCursor(WineTasteSearchAdapter.buildInitialCursor());
                }
            }

            // Runs for every successful result, including 1009, so edits made in the taste editor
            // show up in the list.
            this.refreshPreferences();
        }

    }

    @Override
    public final void onBackPressed() {
        // submitPreferences must come before super, which finishes the activity.
        this.submitPreferences();
        super.onBackPressed();
    }

    /**
     * Binds views by hand. Each lookup stores its id in viewId before searching, so if a view is
     * missing the exception after the nested checks names that id; e.g. a layout without a toolbar
     * reports the toolbar's resource name. txt_header and txt_hint must exist but are not kept in
     * the binding.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_edit_your_selection, null, false);
        int viewId = R.id.btn_what_you_like;
        Button whatYouLikeButton = (Button) ViewBindings.findChildViewById(view, viewId);
        if (whatYouLikeButton != null) {
            viewId = R.id.progress_container;
            View progressContainer = ViewBindings.findChildViewById(view, viewId);
            if (progressContainer != null) {
                ProgressBarFullscreenBinding progressBinding = ProgressBarFullscreenBinding.bind(progressContainer);
                viewId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                if (recyclerView != null) {
                    viewId = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, viewId);
                    if (toolbar != null) {
                        viewId = R.id.txt_header;
                        TextView header = (TextView) ViewBindings.findChildViewById(view, viewId);
                        if (header != null) {
                            viewId = R.id.txt_hint;
                            TextView hint = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (hint != null) {
                                viewId = R.id.txt_sub_header;
                                SpannableTextView subHeader = (SpannableTextView) ViewBindings.findChildViewById(view, viewId);
                                if (subHeader != null) {
                                    this.binding = new ActivityEditYourSelectionBinding((ConstraintLayout) view, whatYouLikeButton, progressBinding, recyclerView, toolbar, subHeader);
                                    this.setContentView(view);
                                    MixedCase mixedCase = (MixedCase) this.getIntent().getSerializableExtra("mixed_case");
                                    // -1 stands for a missing club id. The activity needs both
                                    // this and the mixed case, and it returns right after
                                    // finishing because finishing does not stop onCreate.
                                    long clubId = this.getIntent().getLongExtra("wine_club_id", -1L);
                                    this.wineClubId = clubId;
                                    if (mixedCase == null || clubId == -1L) {
                                        this.supportFinishAfterTransition();
                                        return;
                                    }

                                    this.setSupportActionBar(this.binding.toolbar);
                                    ActionBar actionBar = this.getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.setElevation(0.0F);
                                    }

                                    ViewUtils.setActionBarTypeface(this, this.binding.toolbar);
                                    tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_SHOW, "Club ID", this.wineClubId, "Type", "Taste", "Page", "Personalize");
                                    // The adapter's query is static, so any value left by an
                                    // earlier instance is cleared before this screen's ids are
                                    // collected.
                                    WineTasteSearchAdapter.cachedQuery = null;
                                    List<MixedContent> contents = mixedCase.contents;
                                    if (contents != null) {
                                        MixedCaseItem item;
                                        Iterator<MixedContent> iterator = contents.iterator();

                                        while (iterator.hasNext()) {
                                            MixedContent content = iterator.next();
                                            item = content.item;
                                            // Items without a vintage or wine are skipped. Each
                                            // usable item adds its vintage id, while style and
                                            // region ids are kept unique; e.g. two items with
                                            // style 3 and regions 10 and 11 give styleIds [3] and
                                            // regionIds [10, 11].
                                            if (item != null && item.vintage != null && item.vintage.wine != null) {
                                                this.vintageIds.add(Long.valueOf(content.item.vintage.getId()));
                                                if (!this.styleIds.contains(content.item.vintage.wine.getStyle_id())) {
                                                    this.styleIds.add(content.item.vintage.wine.getStyle_id());
                                                }

                                                if (!this.regionIds.contains(content.item.vintage.wine.getRegion_id())) {
                                                    this.regionIds.add(content.item.vintage.wine.getRegion_id());
                                                }
                                            }
                                        }
                                    }

                                    // With no usable vintage the screen closes. Otherwise the
                                    // progress overlay shows while getVintages runs
                                    // asynchronously, and its response goes to GrapeLoadCallback.
                                    if (this.vintageIds.isEmpty()) {
                                        this.supportFinishAfterTransition();
                                    } else {
                                        this.showProgress(true);
                                        ApiClient.getInstance().getClass();
                                        ApiClient.getService().getVintages(this.vintageIds).enqueue(new GrapeLoadCallback(this));
                                    }

                                    // The debounced listener opens the taste search with request
                                    // code 9004, the code whose result onActivityResult merges
                                    // into the id lists.
                                    this.binding.btnWhatYouLike.setOnClickListener(new DebouncedClickListener() {
                                        @Override
                                        public final void onSingleClick(View clickedView) {
                                            int defaultValue = DEFAULT_VALUE;
                                            EditYourSelectionActivity.this.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_TASTE_ACTION, "Club ID", EditYourSelectionActivity.this.wineClubId, "Type", "Taste", "Page", "Personalize", "Action", "Add");
                                            Intent intent = new Intent(EditYourSelectionActivity.this, WineClubTasteProfileSearchActivity.class);
                                            intent.putExtra("wine_club_id", EditYourSelectionActivity.this.wineClubId);
                                            EditYourSelectionActivity.this.startActivityForResult(intent, 9004);
                                        }
                                    });
                                    this.binding.txtSubHeader.addMultiOnTextClickedListener(new EditSelectionClickListener(this));
                                    this.binding.txtSubHeader.setOnClickListener(new com.facebook.internal.q_2(this, 24));
                                    this.binding.txtSubHeader.setText(R.string.each_wine_was_chosen);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // A view required by the layout is missing
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the done menu, whose action_done item is handled in onOptionsItemSelected.
        this.getMenuInflater().inflate(R.menu.done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Done sets the result first and then closes with the shared-element transition; other
        // items fall through to the base handling.
        if (item.getItemId() == R.id.action_done) {
            this.submitPreferences();
            this.supportFinishAfterTransition();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
