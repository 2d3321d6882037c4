package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import com.soltator.views.databinding.ShipToWhiteBinding;

import java.util.Arrays;
import java.util.List;

import adapters.WineClubPreviewAdapter;
import app.analytics.AnalyticsTracker;
import app.callbacks2.ActivityStateObserver;
import app.callbacks2.LiveDataObserver2;
import app.callbacks2.ObservedDispatcher;
import app.callbacks2.TaskDispatcher;
import app.clicks.AnimateCartImageTask;
import app.clicks.WineClubRefreshTask;
import app.ui.binding.PriceBinding;
import app.elbevik.WineClubPreviewViewModel;
import app.elbevik.WineClubViewModel;
import soltator.web.app.R;

/**
 * A preview of the box a wine club ("wine_club_id") would send: while the box is put together a
 * short animation runs, then the wines show with the price and the action that goes on (sign up,
 * or confirm a change of the subscription). Subclasses supply the texts and the action.
 */
public abstract class WineClubPreviewBaseActivity extends BaseActivity {

    /** One picture and line of the box animation. */
    public static final class Step {
        public final int drawableRes;
        public final int textRes;

        public Step(int drawableRes, int textRes) {
            this.drawableRes = drawableRes;
            this.textRes = textRes;
        }
    }

    /** An animation step, as the deferred tasks name it. */
    public static final class Item {
        public final Step step;

        public Item(Step step) {
            this.step = step;
        }
    }

    /** A picture that cycles while the preview waits. */
    public static final class PreviewItem {
        public final int drawableRes;

        public PreviewItem(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }

    public static final Step[] STEPS = {
            new Step(R.drawable.ic_bottle_placeholder, R.string.wine_club_you_unique_taste),
            new Step(R.drawable.ic_bottles_16dp, R.string.wine_club_you_unique_taste_message),
            new Step(R.drawable.ic_icon_cart_super_app, R.string.wine_club_preview_weekly_bottles),
    };
    public static final List<Item> items = Arrays.asList(new Item(STEPS[0]), new Item(STEPS[1]), new Item(STEPS[2]));
    public static final List ITEMS = items;
    public static final List<PreviewItem> PREVIEW_ITEMS = Arrays.asList(
            new PreviewItem(R.drawable.bottle_generic_1), new PreviewItem(R.drawable.bottle_generic_2),
            new PreviewItem(R.drawable.bottle_generic_3));
    private static final long STEP_DELAY_MS = 1500L;

    public Binding binding;
    public Binding previewBinding;
    public WineClubPreviewViewModel viewModel;
    public WineClubPreviewViewModel previewViewModel;
    public WineClubViewModel clubViewModel;
    public WineClubPreviewAdapter adapter;
    public WineClub wineClub;
    public WineClub club;
    public MixedCase mixedCase;
    public long clubId;
    public int selectedIndex;
    public Object costs;
    public boolean started;
    public boolean failed;
    public boolean retryPending;
    public Runnable pendingAnimation;

    /** The picked price tier: the position of the option in the club's options. */
    public int getSelectedTierIndex() {
        return selectedIndex;
    }

    public void setSelectedTierIndex(int index) {
        selectedIndex = index;
    }

    // Hooks. The sign-up preview and the subscription change preview each use their own names.

    public boolean hasPriceOptions() {
        return false;
    }

    public boolean hasOptions() {
        return hasPriceOptions() && club != null && club.options != null && !club.options.isEmpty();
    }

    public void showOptions() {
    }

    public void onOptionsChanged() {
    }

    public void onSelectionCleared() {
    }

    public void showPriceView() {
    }

    public void hideExtraControls() {
    }

    public void setupConfirmButton() {
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.actionButton.setOnClickListener(v -> handlePrimaryAction());
    }

    public void onPreviewReady() {
    }

    public void openOrderSummary() {
    }

    public void submitSubscriptionChange() {
    }

    /** Whether the costs of the picked box are known, and whether they include its shipping. */
    public boolean costsAvailable;
    public boolean shippingKnown;

    /** The costs came in: the price view shows them, as the order summary does ("12 bottles", total). */
    public void updateCostViews() {
        MixedCaseWithCosts picked = (MixedCaseWithCosts) costs;
        if (viewModel.options.getValue() != null) {
            binding.priceView.setPreFixText(getString(R.string.wine_club_preview_total, viewModel.options.getValue().bottleCount));
        }
        binding.priceView.setPrice(picked.totalPrice, picked.currencyCode);
        showPriceView();
    }

    /** Asks for the shipping of the picked box; each preview asks its own way. */
    public void requestShippingQuote() {
    }

    public boolean supportsRetry() {
        return true;
    }

    public boolean hasNoClubId() {
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    public boolean isMissingExtras() {
        return hasNoClubId();
    }

    public String getFailureMessage() {
        return null;
    }

    public int getContinueButtonText() {
        return getConfirmButtonLabel();
    }

    public int getConfirmButtonLabel() {
        return R.string.continue_button;
    }

    public int getTitleText() {
        return getNewSelectionTitle();
    }

    public int getNewSelectionTitle() {
        return R.string.wine_club_your_new_selection;
    }

    public int getInitialIndex(Bundle savedInstanceState) {
        return getSelectedOptionIndex(savedInstanceState);
    }

    public int getSelectedOptionIndex(Bundle savedInstanceState) {
        return 0;
    }

    public AnalyticsTracker.AnalyticsEvent getActionEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    }

    public AnalyticsTracker.AnalyticsEvent getShowEvent() {
        return AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isMissingExtras()) {
            supportFinishAfterTransition();
            return;
        }
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        selectedIndex = getInitialIndex(savedInstanceState);
        binding = new Binding(this);
        previewBinding = binding;
        setContentView(binding.root);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getTitleText());
        }
        binding.actionButton.setText(getContinueButtonText());
        binding.actionButton.setOnClickListener(v -> onContinueClick());

        viewModel = new ViewModelProvider(this).get(WineClubPreviewViewModel.class);
        previewViewModel = viewModel;
        viewModel.status.observe(this, new ObservedDispatcher(this, 9));
        viewModel.previewContents.observe(this, contents -> {
            if (contents instanceof MixedCase) {
                mixedCase = (MixedCase) contents;
                showWines();
                onPreviewReady();
            }
        });
        // The box's costs: the free shipping row and the price under the wines.
        viewModel.previewContents.observe(this, new ActivityStateObserver(this, 5));
        clubViewModel = new ViewModelProvider(this).get(WineClubViewModel.class);
        // The default branch of LiveDataObserver2 shows the club once it is loaded.
        clubViewModel.club.observe(this, new LiveDataObserver2(this, -1));
    }

    /** The club is known: the title, the options and the price can show. */
    public void init() {
        club = wineClub;
        if (club != null && club.options != null && !club.options.isEmpty()) {
            int index = Math.max(0, Math.min(selectedIndex, club.options.size() - 1));
            viewModel.options.setValue(club.options.get(index));
        }
        hideExtraControls();
    }

    /** Shows the preview's content once the club is there. */
    public void showContent() {
        binding.animation.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
        binding.bottom.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        if (hasOptions()) {
            showOptions();
        }
        setupConfirmButton();
    }

    /** Lists the wines of the box, each with its bottles. */
    public void showWines() {
        binding.wines.removeAllViews();
        for (MixedContent content : mixedCase.contents) {
            TextView row = new TextView(this);
            row.setText(content.quantity + " \u00d7 " + content.item.vintage.wine.getName());
            binding.wines.addView(row);
        }
    }

    /** Shows a step of the box animation, then schedules the next one. */
    public void showStep(int step) {
        showStep(step, 0);
    }

    public void showStep(int step, int row) {
        if (step < 0 || step >= STEPS.length) {
            return;
        }
        Step current = STEPS[step];
        new AnimateCartImageTask(this, current.drawableRes, true, getString(current.textRes)).run();
        if (step + 1 < STEPS.length) {
            pendingAnimation = new WineClubRefreshTask(this, row, step);
            binding.image.postDelayed(pendingAnimation, STEP_DELAY_MS);
        } else {
            binding.image.postDelayed(new TaskDispatcher(0, 2, this), STEP_DELAY_MS);
        }
    }

    /** Shows the step after the one given, for the deferred step tasks. */
    public void showRow(int row, int step) {
        showStep(step, row);
    }

    /** Shows one of the cycling pictures, and the next one a moment later. */
    public void showItem(int index) {
        if (failed || index < 0 || index >= PREVIEW_ITEMS.size()) {
            return;
        }
        binding.image.setImageResource(PREVIEW_ITEMS.get(index).drawableRes);
        binding.image.postDelayed(new TaskDispatcher(index, 2, this), STEP_DELAY_MS);
    }

    /** The button under the preview: sign up, or confirm the change. */
    public void onContinueClick() {
        handlePrimaryAction();
    }

    public void handlePrimaryAction() {
        if (mixedCase == null && failed && supportsRetry()) {
            retryPending = false;
            failed = false;
            init();
            return;
        }
        openOrderSummary();
        submitSubscriptionChange();
    }

    /**
     * The views of the preview, built in code. The fields the callers cast to a binding type
     * are held as Object; priceLayout and overlay are one hidden price block (the callers only
     * hide it), the preview shows its price in priceView.
     */
    public static final class Binding {
        public final CoordinatorLayout root;
        /** Holds the club's plans (AsyncExecutor.populateOptions), below the box's wines. */
        public final CoordinatorLayout coordinatorLayout;
        public final ImageView image;
        public final ImageView imageView;
        public final TextView textView;
        public final RecyclerView recyclerView;
        /** The wines of the box, one row each. */
        public final LinearLayout wines;
        /** The parts of the preview; the groups show and hide them together. */
        public final View content;
        public final View bottom;
        public final View options;
        public final View animation;
        public final Group contentGroup;
        public final Group bottomGroup;
        public final Group optionsGroup;
        public final Group group;
        public final FancyPriceView priceView;
        public final Button actionButton;
        public final Button confirmButton;
        public Object progressBar;
        public Object priceLayout;
        public Object overlay;
        public Object shipTo;

        Binding(WineClubPreviewBaseActivity activity) {
            root = new CoordinatorLayout(activity);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            LinearLayout animation = new LinearLayout(activity);
            animation.setOrientation(LinearLayout.VERTICAL);
            animation.setGravity(Gravity.CENTER_HORIZONTAL);
            image = new ImageView(activity);
            imageView = image;
            animation.addView(image);
            textView = new TextView(activity);
            animation.addView(textView);
            this.animation = animation;
            group = new Group(activity);
            column.addView(animation);
            wines = new LinearLayout(activity);
            wines.setOrientation(LinearLayout.VERTICAL);
            int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
            wines.setPadding(padding, padding / 2, padding, 0);
            column.addView(wines);
            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setVisibility(View.GONE);
            column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content = recyclerView;
            contentGroup = new Group(activity);
            coordinatorLayout = new CoordinatorLayout(activity);
            options = coordinatorLayout;
            optionsGroup = new Group(activity);
            column.addView(options);
            LinearLayout bottom = new LinearLayout(activity);
            bottom.setOrientation(LinearLayout.VERTICAL);
            priceView = new FancyPriceView(activity);
            priceView.setPadding(padding, 0, padding, 0);
            priceView.setVisibility(View.GONE);
            bottom.addView(priceView);
            actionButton = new MaterialButton(activity);
            bottom.addView(actionButton);
            confirmButton = actionButton;
            bottom.setVisibility(View.GONE);
            this.bottom = bottom;
            bottomGroup = new Group(activity);
            column.addView(bottom);
            progressBar = ProgressBarFullscreenBinding.inflate(activity.getLayoutInflater());
            ShipToWhiteBinding shipToBinding = ShipToWhiteBinding.inflate(activity.getLayoutInflater());
            shipToBinding.getRoot().setVisibility(View.GONE);
            column.addView(shipToBinding.getRoot(), 0);
            shipTo = shipToBinding;
            PriceBinding price = new PriceBinding(new ConstraintLayout(activity), new View(activity), new View(activity),
                    new View(activity), new MixedCaseBottlesView(activity), new FancyPriceView(activity), new FancyPriceView(activity),
                    new FancyPriceView(activity), new TextView(activity), new FancyPriceView(activity), new TextView(activity),
                    new FancyPriceView(activity), new View(activity), new Group(activity), new TextView(activity), new Button(activity));
            price.getRoot().setVisibility(View.GONE);
            column.addView(price.getRoot());
            priceLayout = price;
            overlay = price;
            root.addView(column, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(((ProgressBarFullscreenBinding) progressBar).getRoot(),
                    new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
