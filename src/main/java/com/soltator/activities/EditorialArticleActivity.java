/*
 * Opens an editorial article from a link and builds its screen in code. Before the base onCreate
 * runs, onCreate copies the link's path into the "arg_uri_path" extra. It then builds a Binding (a
 * collapsing header picture and toolbar above a RecyclerView) and installs the toolbar as the
 * action bar. Finally it subscribes a LiveDataObserver and a ChangeObserver to the campaign and
 * flag live data of a CampaignViewModel. The home button closes the screen through the
 * finish-after-transition path.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.concurrent.atomic.AtomicBoolean;

import adventures.ChapterListAdapterBase;
import app.callbacks2.ChangeObserver;
import app.callbacks2.LiveDataObserver;
import app.feed2.EditorialArticleSelector;
import app.viewmodels.CampaignViewModel;

/**
 * An editorial article, opened from its link ("…/articles/{id}", in the intent's data): a header
 * picture over the article's text, wines and bands. The page view and how far it is read are
 * tracked.
 */
public class EditorialArticleActivity extends BaseActivity {

    public static final int FLAGS = 0;
    public static final int STABLE = 0;

    public Binding binding;
    public Binding viewBinding;
    public MerchandizingCampaign campaign;
    public EditorialArticleSelector articleAdapter;
    public LinearLayoutManager layoutManager;
    /** The wines, lists and bands of the article, for the "helpful" tracking. */
    public final ChapterListAdapterBase.ArticleContentLists helpfulReviewTracker = new ChapterListAdapterBase.ArticleContentLists();
    /** Set once the "scrolled a page" and "reached the bottom" events are sent. */
    public final AtomicBoolean reviewsLoading = new AtomicBoolean(false);
    public final AtomicBoolean campaignLoading = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs only when the intent has a link and no explicit path, so an "arg_uri_path" already
        // given is never overwritten.
        if (getIntent().getData() != null && !getIntent().hasExtra("arg_uri_path")) {
            // The view model reads the article's path from the extras.
            getIntent().putExtra("arg_uri_path", getIntent().getData().getPath());
        }
        super.onCreate(savedInstanceState);
        binding = new Binding(this);
        // Both fields hold the same Binding instance.
        viewBinding = binding;
        setContentView(binding.root);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // The view model is scoped to this activity, so it and its live data outlive a
        // configuration change. The observers are tied to this lifecycle and stop with it.
        CampaignViewModel viewModel = new ViewModelProvider(this).get(CampaignViewModel.class);
        viewModel.campaignLiveData.observe(this, new LiveDataObserver(this, 1));
        viewModel.flagLiveData.observe(this, new ChangeObserver(this, 1));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing after the transition lets a shared-element return animation play, if one
            // was set up.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The views of the article, built in code: a collapsing picture over the content. */
    public static final class Binding {
        public final CoordinatorLayout root;
        public final AppBarLayout appBar;
        public final ImageView headerImage;
        public final Toolbar toolbar;
        public final RecyclerView recyclerView;

        Binding(EditorialArticleActivity activity) {
            root = new CoordinatorLayout(activity);
            appBar = new AppBarLayout(activity);
            headerImage = new ImageView(activity);
            headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AppBarLayout.LayoutParams imageParams = new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(220 * activity.getResources().getDisplayMetrics().density));
            // The picture scrolls away as the list scrolls up. The toolbar added after it has no
            // scroll flags, so it stays at the top.
            imageParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
            appBar.addView(headerImage, imageParams);
            // The themed context gives the toolbar the ToolbarOnRuby style for its text and icons.
            toolbar = new Toolbar(new android.view.ContextThemeWrapper(activity, soltator.web.app.R.style.ToolbarOnRuby));
            appBar.addView(toolbar, new AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView = new RecyclerView(activity);
            CoordinatorLayout.LayoutParams listParams = new CoordinatorLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ScrollingViewBehavior places the list below the app bar and passes its scrolling to
            // it. Without it, the list would lie under the header.
            listParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            root.addView(recyclerView, listParams);
        }
    }
}
