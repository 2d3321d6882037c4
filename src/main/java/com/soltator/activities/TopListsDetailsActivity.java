/*
 * Loads one top list by its id and shows it under a collapsing app bar. onCreate builds the views,
 * wires the offset and click listeners, registers two observers on topListResult and only then
 * sends the request. The Retrofit callback writes a Success or a Failure into topListResult, which
 * delivers it to both observers. bindTopList fills the header from a TopList and keeps that list
 * in topList. A missing or zero id closes the screen before any request is sent.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.callbacks2.AppBarOffsetListener;
import app.callbacks2.ChangeObserver;
import app.callbacks2.LiveDataObserver2;
import com.soltator.helpers.Result;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One top list ("TopListId" extra): a header with its picture, name, description and author over
 * the list of its wines. The author opens their profile; the description expands on a tap.
 */
public class TopListsDetailsActivity extends BaseFragmentActivity {

    public static final int FLAGS = 0;

    public Binding binding;
    /**
     * Set by bindTopList and null until that has run.
     */
    public TopList topList;
    public Fragment topListFragment;
    /** The top list as the server sent it, or why it could not be loaded. */
    public final MutableLiveData<Result<TopListBackend>> topListResult = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(this);
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Offset changes of the app bar, as the header collapses and expands, go to
        // AppBarOffsetListener along with this activity.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));
        // The description and the author use two different ClickDispatcher classes from two
        // packages, which is why both are written with their full names.
        binding.header.descriptionText.setOnClickListener(new app.ui3.ClickDispatcher(this, 8));
        binding.header.authorText.setOnClickListener(new app.listeners3.ClickDispatcher(this, 6));

        // ChangeObserver puts the list below the header, LiveDataObserver2 saves it and shows
        // its picture.
        topListResult.observe(this, new ChangeObserver(this, 4));
        topListResult.observe(this, new LiveDataObserver2(this, 5));

        // A missing extra reads as 0 and closes the screen; the observers are already registered,
        // but with no request nothing is ever posted to them.
        long topListId = getIntent().getLongExtra("TopListId", 0L);
        if (topListId == 0L) {
            supportFinishAfterTransition();
            return;
        }
        // api comes from the base class, and the id is sent as text, for example 42 as "42".
        api.getTopList(String.valueOf(topListId)).enqueue(new Callback<TopListBackend>() {
            @Override
            public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                // A status outside the success range and an empty body both end as a Failure with
                // the HTTP message and no throwable.
                if (response.isSuccessful() && response.body() != null) {
                    topListResult.setValue(new Result.Success<>(response.body()));
                } else {
                    topListResult.setValue(new Result.Failure(response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<TopListBackend> call, Throwable t) {
                // Network and conversion errors keep their throwable in the Failure alongside the
                // message.
                topListResult.setValue(new Result.Failure(t.getMessage(), t));
            }
        });
    }

    /** Shows the list's name, description and author in the header. */
    public void bindTopList(TopList list) {
        topList = list;
        binding.header.nameText.setText(list.getName());
        // The full description is used when it is not empty, otherwise the short one; when both
        // are empty the view is hidden.
        String description = !TextUtils.isEmpty(list.getDescription()) ? list.getDescription() : list.getShort_description();
        binding.header.descriptionText.setText(description);
        binding.header.descriptionText.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // Without a local author the author line is GONE, so its click listener cannot fire for
        // that list.
        if (list.getLocalAuthor() != null) {
            binding.header.authorText.setText(list.getLocalAuthor().getAlias());
            binding.header.authorText.setVisibility(View.VISIBLE);
        } else {
            binding.header.authorText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up uses the same transition-aware finish as a missing id does.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The views of the screen, built in code: a collapsing header over the list's container. */
    public static final class Binding {
        public final CoordinatorLayout root;
        public final AppBarLayout appBarLayout;
        public final Toolbar toolbar;
        public final Header header;
        public final FrameLayout container;

        Binding(TopListsDetailsActivity activity) {
            root = new CoordinatorLayout(activity);
            appBarLayout = new AppBarLayout(activity);
            header = new Header(activity);
            AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // SCROLL lets the header scroll away with the content, and EXIT_UNTIL_COLLAPSED stops
            // it at its minimum height; the toolbar added next has no scroll flags, so it stays
            // visible after the header has gone.
            headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBarLayout.addView(header.root, headerParams);
            // The toolbar is themed with ToolbarOnRuby, like the header texts.
            toolbar = new Toolbar(new android.view.ContextThemeWrapper(activity, soltator.web.app.R.style.ToolbarOnRuby));
            appBarLayout.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(appBarLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            container = new FrameLayout(activity);
            // The generated id lets a fragment be added to this container, and
            // ScrollingViewBehavior places the container below the app bar and drives the collapse
            // from its scrolling.
            container.setId(View.generateViewId());
            CoordinatorLayout.LayoutParams containerParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            root.addView(container, containerParams);
        }
    }

    public static final class Header {
        public final LinearLayout root;
        public final ImageView wineImage;
        public final TextView nameText;
        public final TextView descriptionText;
        public final TextView authorText;

        Header(TopListsDetailsActivity activity) {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            // 180 dp in pixels, for example 360 px at density 2.0.
            int imageHeight = Math.round(180 * activity.getResources().getDisplayMetrics().density);
            wineImage = new ImageView(activity);
            wineImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(wineImage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));
            int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            // The header stands on the app bar's ruby: its texts take the light colours drawn on it.
            android.content.Context onRuby = new android.view.ContextThemeWrapper(activity, soltator.web.app.R.style.ToolbarOnRuby);
            nameText = new TextView(onRuby);
            nameText.setTextAppearance(soltator.web.app.R.style.TextAppearance_AppCompat_Title);
            // Half and quarter steps of the 16 dp padding, that is 8 dp and 4 dp, space the texts
            // under the image.
            nameText.setPadding(padding, padding / 2, padding, 0);
            root.addView(nameText);
            descriptionText = new TextView(onRuby);
            // Descriptions longer than three lines are cut off at the third line.
            descriptionText.setMaxLines(3);
            descriptionText.setPadding(padding, padding / 4, padding, 0);
            root.addView(descriptionText);
            authorText = new TextView(onRuby);
            authorText.setPadding(padding, padding / 4, padding, padding / 2);
            root.addView(authorText);
        }
    }
}
