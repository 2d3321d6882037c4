/*
 * Runs the taste-profile screen, where a chip group chooses one of three tab adapters for a
 * ViewPager2 and four radio options above the pager follow its pages. onCreate binds the required
 * views, reads the object-type and fragment-type extras, loads the profile image, builds and loads
 * all three adapters and attaches listeners. The page-change callback then reads the selected Tab,
 * updates the title and subtitle, recolours the header through highlightTab and sends analytics. A
 * shared hideTimer and the circle animation view are cleared on the first user interaction, and
 * the timer is also cancelled on pause. refreshTabVisibility and setPagerAdapter share the
 * activity's lock and keep option1's visibility tied to StyleTabsAdapter.hasRankedStyles().
 */
package com.soltator.elbevik.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.internal.q_2;
import com.facebook.login.e_2;
import com.facebook.login.widget.d_2;
import com.google.android.exoplayer2.ui.g_2;
import com.google.android.exoplayer2.ui.k_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.j_2;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.elbevik.R;
import com.soltator.models.ColorSet;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import adapters.GrapeTabsAdapter;
import adapters.RegionTabsAdapter;
import adapters.StyleTabsAdapter;
import adapters.TasteTabsAdapter;
import adapters.TasteTabsAdapter.Tab;

import app.analytics.AnalyticsTracker;

import app.callbacks2.LiveDataObserver;

import app.clicks.AppBarOffsetListener2;
import app.clicks.ClickDispatcher;
import app.clicks.PreferenceSheetRunnable;
import app.clicks.SwitchClickListener;

import app.ui.binding.MainScreenBinding;

import dispatch.ChipCheckedChangeListener;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import app.fragments.WineStyleLevels;

import listeners.OptionClickDispatcher;

import app.network.NetworkUtils;

import app.dispatch2.TaskRunnable;

import app.ui2.DispatchingClickListener;

import app.defaults.UserHelper;

import app.elbevik.UserDataViewModel;

import java.io.Serializable;
import java.util.Timer;

import static app.analytics.AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION;
import static app.analytics.AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW;

public class UserPreferenceActivity extends BaseActivity {

    /**
     * Static, so every instance shares it. When it is true and the network is available, onCreate
     * returns before revealing content, enabling the chips, choosing the starting chip and sending
     * the first show event.
     */
    public static boolean enabled = true;
    public MainScreenBinding                  binding;
    public ChipGroup chipGroup;
    public Chip stylesChip, grapesChip,regionsChip;
    /**
     * All three adapters are built and loaded once in onCreate, and stylesTab is attached to the
     * pager first; setPagerAdapter swaps which one is shown.
     */
    public StyleTabsAdapter stylesTab;
    public RegionTabsAdapter grapesTab;
    public GrapeTabsAdapter regionsTab;

    /**
     * Holds the running app bar colour animation so the next highlightTab call can end it before
     * starting a new one.
     */
    public ValueAnimator colorAnimator;
    /**
     * Read from the "object_type" extra and stays null without it; after the offline path it
     * decides which chip is clicked first.
     */
    public ObjectTypeId objectType;
    /**
     * Read from the "fragment_type" extra; onCreate maps TRIED, LIKE or DISLIKE to a starting page
     * index.
     */
    public Tab initialFragmentType;

    /**
     * Final and never replaced, and java.util.Timer.cancel is permanent: scheduling a task on it
     * after onPause or the first interaction throws IllegalStateException.
     */
    public final Timer hideTimer = new Timer();

    public UserPreferenceActivity() {
        new WineStyleLevels();
        new WineStyleLevels();
        new WineStyleLevels();
    }

    /**
     * Turns a chip id into an analytics label and returns "" for any other id, including
     * View.NO_ID (-1), which ChipGroup reports when no chip is checked.
     */
    public static String tabName(@IdRes int id) {
        if (R.id.styles == id) {
            return "Styles";
        } else if (R.id.grapes == id) {
            return "Grapes";
        } else if (R.id.regions == id) {
            return "Regions";
        }
        return "";
    }

    /**
     * Analytics parameters alternate key, value, key, value, so the four slots make two pairs:
     * Action=Switch tab and Tapped tab=<chip label>.
     */
    public static void trackTabSwitch(@IdRes int id) {
        Serializable[] params = new Serializable[4];

        params[0] = "Action";
        params[1] = "Switch tab";
        params[2] = "Tapped tab";
        params[3] = tabName(id);

        AnalyticsTracker.getInstance().trackEvent(PROFILE_TASTE_ACTION, params);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10 makes the styles tabs reload, because the result may have changed the
        // ranked styles. The result code is not checked.
        if (requestCode == 10) {
            refreshTabVisibility();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewToInflate = getLayoutInflater().inflate(R.layout.activity_upp_part3, null, false);
        MainScreenBinding inflatedBinding = null;
        int id;
        // Each lookup below sets id before searching, so when a view is missing, the break leaves
        // id on that view's id and the exception names it.
        missingId:
        {
            id = R.id.achievements;
            RadioButton achievements = (RadioButton) ViewBindings.findChildViewById(viewToInflate, id);
            if (achievements == null) break missingId;
            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(viewToInflate, id);
            if (appBar == null) break missingId;
            id = R.id.collapsing;
            // The collapsing toolbar is required to be present but is not passed to the binding.
            if ((CollapsingToolbarLayout) ViewBindings.findChildViewById(viewToInflate, id) == null) break missingId;
            CoordinatorLayout root = (CoordinatorLayout) viewToInflate;
            id = R.id.dislike;
            RadioButton dislike = (RadioButton) ViewBindings.findChildViewById(viewToInflate, id);
            if (dislike == null) break missingId;
            id = R.id.fab_add;
            MaterialButton fabAdd = (MaterialButton) ViewBindings.findChildViewById(viewToInflate, id);
            if (fabAdd == null) break missingId;
            id = R.id.header;
            TextView header = (TextView) ViewBindings.findChildViewById(viewToInflate, id);
            if (header == null) break missingId;
            id = R.id.inactive_spinner;
            InactiveCircleAnimationView inactiveSpinner = (InactiveCircleAnimationView) ViewBindings.findChildViewById(viewToInflate, id);
            if (inactiveSpinner == null) break missingId;
            id = R.id.like;
            RadioButton like = (RadioButton) ViewBindings.findChildViewById(viewToInflate, id);
            if (like == null) break missingId;
            id = R.id.ll_bottom_cta;
            LinearLayout bottomCta = (LinearLayout) ViewBindings.findChildViewById(viewToInflate, id);
            if (bottomCta == null) break missingId;
            id = R.id.loading_message;
            TextView loadingMessage = (TextView) ViewBindings.findChildViewById(viewToInflate, id);
            if (loadingMessage == null) break missingId;
            id = R.id.main_stardust;
            StardustTextureView mainStardust = (StardustTextureView) ViewBindings.findChildViewById(viewToInflate, id);
            if (mainStardust == null) break missingId;
            id = R.id.margin_end;
            View marginEnd = ViewBindings.findChildViewById(viewToInflate, id);
            if (marginEnd == null) break missingId;
            id = R.id.margin_start;
            View marginStart = ViewBindings.findChildViewById(viewToInflate, id);
            if (marginStart == null) break missingId;
            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(viewToInflate, id);
            if (pager == null) break missingId;
            id = R.id.profile_image;
            ImageView profileImage = (ImageView) ViewBindings.findChildViewById(viewToInflate, id);
            if (profileImage == null) break missingId;
            id = R.id.radio_group;
            ConstraintLayout radioGroup = (ConstraintLayout) ViewBindings.findChildViewById(viewToInflate, id);
            if (radioGroup == null) break missingId;
            id = R.id.sub_header;
            SpannableTextView subHeader = (SpannableTextView) ViewBindings.findChildViewById(viewToInflate, id);
            if (subHeader == null) break missingId;
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(viewToInflate, id);
            if (toolbar == null) break missingId;
            id = R.id.toolbar_stardust;
            StardustTextureView toolbarStardust = (StardustTextureView) ViewBindings.findChildViewById(viewToInflate, id);
            if (toolbarStardust == null) break missingId;
            id = R.id.tried;
            RadioButton tried = (RadioButton) ViewBindings.findChildViewById(viewToInflate, id);
            if (tried == null) break missingId;
            inflatedBinding = new MainScreenBinding(root, achievements, appBar, dislike, fabAdd, header,
                    inactiveSpinner, like, bottomCta, loadingMessage, mainStardust, marginEnd, marginStart,
                    pager, profileImage, radioGroup, subHeader, toolbar, toolbarStardust, tried);
        }
        // Reached only when one of the required views is missing from the layout
        if (inflatedBinding == null) {
            // getResourceName turns the failing id into its "package:type/name" form for the
            // exception message.
            String resourceName = viewToInflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflatedBinding;
        setContentView(viewToInflate);
        ViewModelHelper.getInstance();
        // ViewModelProvider scoped to this activity returns the same UserDataViewModel across
        // configuration changes.
        final UserDataViewModel viewModel = new ViewModelProvider(this).get(UserDataViewModel.class);
        setSupportActionBar(binding.toolbar);
        // getSupportActionBar can still be null here, so the close-icon setup is skipped in that
        // case.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close_smoke_24dp);
            ViewUtils.setActionBarTypeface(this);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both extras are optional and read with unchecked casts; a value of the wrong
            // serializable type throws ClassCastException here.
            if (extras.containsKey("object_type")) {
                this.objectType = (ObjectTypeId) extras.getSerializable("object_type");
            }
            if (extras.containsKey("fragment_type")) {
                this.initialFragmentType = (Tab) extras.getSerializable("fragment_type");
            }
        }
        User user = UserHelper.loadCurrentUser();
        // The enter transition is postponed only when a small square image URL exists. Otherwise
        // it runs at once and no image is requested.
        if (user != null && (user.getWineImage() != null && user.getWineImage().getVariation_small_square() != null)) {
            supportPostponeEnterTransition();
            RequestCreator requestCreator = Picasso.get().load(user.getWineImage().getVariation_small_square());
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            com.squareup.picasso.RequestCreator requestData = requestCreator;
            // Picasso applies fit and centerCrop before custom transformations, and those run in
            // the order added: the profile transformation first, then the bordered one.
            requestData.transform(profileImageTransformation);
            requestCreator.fit();
            requestCreator.centerCrop();
            requestData.transform(PicassoHelper.borderedProfileImageTransformation);
            // Both callbacks resume the postponed transition, so a failed download does not leave
            // the screen waiting.
            requestCreator.into(binding.imageView, new Callback() {
                        @Override
                        public final void onError(Exception e) {
                            UserPreferenceActivity.this.startPostponedEnterTransition();
                        }

                        @Override
                        public final void onSuccess() {
                            UserPreferenceActivity.this.startPostponedEnterTransition();
                        }
                    });
        }
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener2(this, 1));
        chipGroup = (ChipGroup) findViewById(R.id.chip_group);
        // Observing with the activity as LifecycleOwner delivers completion updates only while it
        // is started and drops the observer on destroy.
        viewModel.completion.observe(this, new LiveDataObserver(this, 8));
        binding.actionButton.setOnClickListener(new d_2(this, 24));
        stylesTab = new StyleTabsAdapter(this);
        grapesTab = new RegionTabsAdapter(this);
        regionsTab = new GrapeTabsAdapter(this);

        // Each adapter loads its tabs up front, so switching chips later can attach an adapter
        // that already has its tab list.
        stylesTab.loadTabs();
        grapesTab.loadTabs();
        regionsTab.loadTabs();
        // The styles adapter is shown first; the checked chip is expected to match it for
        // refreshTabVisibility and tabName.
        binding.viewPager.setAdapter(stylesTab);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int i) {
                boolean z = UserPreferenceActivity.enabled;
                // The adapter's monitor is taken while reading tabs[i]; Java monitors are
                // re-entrant, so the nested blocks do not deadlock. This assumes the current
                // adapter is a TasteTabsAdapter.
                TasteTabsAdapter adapter = (TasteTabsAdapter) binding.viewPager.getAdapter();
                Tab tab;
                synchronized (adapter) {
                    Tab tab2;
                    synchronized (adapter) {
                        synchronized (adapter) {
                            tab2 = adapter.tabs.get(i);
                        }
                    }
                    tab = tab2;
                }
                String tabTitle = ((TasteTabsAdapter) binding.viewPager.getAdapter()).getTabTitle(tab);
                String tabSubtitle = ((TasteTabsAdapter) binding.viewPager.getAdapter()).getTabSubtitle(tab);

                // Only the TRIED tab gets a trailing chevron on the subtitle; passing null for the
                // other tabs clears a chevron left from an earlier page.
                Drawable drawable = Tab.TRIED.equals(tab) ? getResources().getDrawable(R.drawable.ic_circle_chevron) : null;
                binding.subtitleText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                binding.titleText.setText(tabTitle);
                // A new subtitle click listener is set on every page change, replacing the
                // previous one.
                binding.subtitleText.setOnClickListener(new j_2(UserPreferenceActivity.this, 24));
                binding.subtitleText.setText(tabSubtitle);
                TasteTabsAdapter adapter2 = (TasteTabsAdapter) binding.viewPager.getAdapter();
                Tab tab3;
                synchronized (adapter2) {
                    Tab tab4;
                    synchronized (adapter2) {
                        synchronized (adapter2) {
                            tab4 = adapter2.tabs.get(i);
                        }
                    }
                    tab3 = tab4;
                }
                // The branch uses the Tab enum's ordinal, not the page index i. For example, a Tab
                // with ordinal 2 always highlights option3 in CASH colours and shows the bottom
                // actions, whatever page it is on.
                int ordinal = tab3.ordinal();
                if (ordinal == 0) {
                    // Ordinal 0 hides the bottom actions and does not call moveTo a second time,
                    // unlike the other cases.
                    highlightTab(UserPreferenceActivity.this, binding.option1, ColorSet.GRAPEVINE);
                    binding.bottomActions.setVisibility(View.GONE);
                } else if (ordinal == 1) {
                    highlightTab(UserPreferenceActivity.this, binding.option4, ColorSet.GOLDEN);
                    binding.circleAnimation.moveTo(binding.option4);
                    binding.bottomActions.setVisibility(View.VISIBLE);
                } else if (ordinal == 2) {
                    highlightTab(UserPreferenceActivity.this, binding.option3, ColorSet.CASH);
                    binding.circleAnimation.moveTo(binding.option3);
                    binding.bottomActions.setVisibility(View.VISIBLE);
                } else if (ordinal == 3) {
                    highlightTab(UserPreferenceActivity.this, binding.option2, ColorSet.CORK);
                    binding.circleAnimation.moveTo(binding.option2);
                    binding.bottomActions.setVisibility(View.VISIBLE);
                }
                // Each page change sends two events: a subtab action naming the pager's current
                // item, then a show event for the checked chip and that same subtab.
                Serializable[] serializableArr = new Serializable[4];
                serializableArr[0] = "Action";
                serializableArr[1] = "Switch subtab";
                serializableArr[2] = "Tapped subtab";
                serializableArr[3] = ((TasteTabsAdapter) binding.viewPager.getAdapter()).getTabName(binding.viewPager.getCurrentItem());
                AnalyticsTracker.getInstance().trackEvent(PROFILE_TASTE_ACTION, serializableArr);
                trackTabShown(chipGroup.getCheckedChipId());
            }
        });

        binding.option1.setOnClickListener(new ClickDispatcher(this, 1));
        binding.option4.setOnClickListener(new OptionClickDispatcher(this, 26));
        binding.option3.setOnClickListener(new SwitchClickListener(this, 0));

        binding.option2.setOnClickListener(new g_2(this, 29));

        stylesChip = (Chip) findViewById(R.id.styles);
        grapesChip = (Chip) findViewById(R.id.grapes);
        regionsChip = (Chip) findViewById(R.id.regions);

        // The chips get click listeners and the group a checked-change listener; the chip fields
        // must be assigned before refreshTabVisibility or enableChips runs.
        stylesChip.setOnClickListener(new DispatchingClickListener(this, 29));
        regionsChip.setOnClickListener(new q_2(this, 26));
        grapesChip.setOnClickListener(new e_2(this, 27));
        chipGroup.setOnCheckedChangeListener(new ChipCheckedChangeListener(this, 12));
        // Skipped when there is no fragment_type extra. Four pages shift the index up by one, so
        // TRIED, LIKE and DISLIKE open pages 1, 2 and 3; with fewer pages they open 0, 1 and 2.
        if (!(this.initialFragmentType == null || binding.viewPager.getAdapter() == null)) {
            if (Tab.TRIED.equals(this.initialFragmentType)) {
                binding.viewPager.setCurrentItem(binding.viewPager.getAdapter().getItemCount() == 4 ? 1 : 0);
            } else if (Tab.LIKE.equals(this.initialFragmentType)) {
                binding.viewPager.setCurrentItem(binding.viewPager.getAdapter().getItemCount() == 4 ? 2 : 1);
            } else if (Tab.DISLIKE.equals(this.initialFragmentType)) {
                binding.viewPager.setCurrentItem(binding.viewPager.getAdapter().getItemCount() == 4 ? 3 : 2);
            }
        }
        // Online and enabled: setup ends here and the content reveal below is left to other code.
        if (enabled && NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // The offline or disabled path shows the pager fully opaque, refreshes option1, hides the
        // content and description views and enables the chips.
        binding.viewPager.setAlpha(1.0f);
        refreshTabVisibility();
        binding.contentLayout.setVisibility(View.GONE);
        binding.descriptionText.setVisibility(View.GONE);
        enableChips();
        // REGION and GRAPE select their chips through performClick, so the chip's own click
        // listener runs. Every other type, and a null type, posts a runnable to the pager so it
        // runs after the pending layout pass.
        ObjectTypeId type = objectType;
        if (type != null) {
            switch (type) {
                case REGION:
                    regionsChip.performClick();
                    break;
                case GRAPE:
                    grapesChip.performClick();
                    break;
                default:
                    binding.viewPager.post(new TaskRunnable(this, 28));
                    break;
            }
        } else {
            binding.viewPager.post(new PreferenceSheetRunnable(this, 0));
        }
        binding.secondTextureView.setShrinkFactor(1.0f);
        // The show event is sent only on this path; the online path sends it later from the
        // page-change callback.
        trackTabShown(chipGroup.getCheckedChipId());
    }

    @Override
    public final void onPause() {
        super.onPause();
        handlePause();
    }

    /** Leaving the screen stops the timer that would hide the intro circle. */
    private void handlePause() {
        hideTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming reloads the style tabs when the styles chip is checked, so rankings changed on
        // another screen show up.
        refreshTabVisibility();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow, shown as a close icon, behaves like back and returns true so the system
        // takes no further action.
        onBackPressed();
        return true;
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        // The first interaction while the circle is showing activates all four options, stops the
        // timer and hides the circle; later interactions do nothing because the circle is no
        // longer visible.
        if (binding.circleAnimation.getVisibility() == View.VISIBLE) {
            binding.option1.setActivated(true);
            binding.option4.setActivated(true);
            binding.option3.setActivated(true);
            binding.option2.setActivated(true);
            hideTimer.cancel();
            binding.circleAnimation.hide();
        }
    }

    /**
     * Static but acts on the given activity: it moves the circle to the selected button, animates
     * the app bar colour and syncs the radio states and tints for the ColorSet.
     */
    public static void highlightTab(UserPreferenceActivity activity, RadioButton selectedChip, ColorSet color) {
        activity.binding.circleAnimation.moveTo(selectedChip);
        activity.binding.circleAnimation.setForegroundTintList(ContextCompat.getColorStateList(activity, color.bold));
        // The start colour is the app bar's current ColorDrawable colour; for any other background
        // type it falls back to glass_backdrop.
        int i = activity.binding.appBar.getBackground() instanceof ColorDrawable ? ((ColorDrawable) activity.binding.appBar.getBackground()).getColor() : ContextCompat.getColor(activity.getBaseContext(), R.color.glass_backdrop);
        ValueAnimator valueAnimator = activity.colorAnimator;
        // end() jumps the earlier animation to its final value before a new one replaces it, so
        // two animators never run together.
        if (valueAnimator != null) {
            valueAnimator.end();
        }
        // ArgbEvaluator blends each channel, e.g. halfway from 0xFF000000 to 0xFFFFFFFF gives
        // about 0xFF7F7F7F. The update listener receives each blended value over 250 ms.
        activity.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), i, ContextCompat.getColor(activity.getBaseContext(), color.bright));
        activity.colorAnimator.addUpdateListener(new k_2(activity, 1));
        activity.colorAnimator.setDuration(250);
        activity.colorAnimator.start();
        // Only RadioButton children are changed: each non-selected one is unchecked and tinted
        // light_70, and the selected one loses its foreground tint and is checked.
        for (int i2 = 0; i2 < activity.binding.radioGroup.getChildCount(); i2++) {
            View childAt = activity.binding.radioGroup.getChildAt(i2);
            if (childAt instanceof RadioButton) {
                if (childAt != selectedChip) {
                    ((RadioButton) childAt).setChecked(false);
                    childAt.setForegroundTintList(ContextCompat.getColorStateList(activity, color.light_70));
                    // The title and subtitle colours are set only in the non-selected branch. They
                    // change only when the group has at least one other RadioButton, and are
                    // written again for each one.
                    activity.binding.titleText.setTextColor(ContextCompat.getColorStateList(activity, color.bold));
                    activity.binding.titleText.setForegroundTintList(ContextCompat.getColorStateList(activity,color.bold));
                    activity.binding.subtitleText.setTextColor(ContextCompat.getColorStateList(activity, color.bold));
                } else {
                    childAt.setForegroundTintList(null);
                    ((RadioButton) childAt).setChecked(true);
                }
            }
        }
    }

    /**
     * Called on the offline path in onCreate after the chips are found.
     */
    public final void enableChips() {
        stylesChip.setEnabled(true);
        regionsChip.setEnabled(true);
        grapesChip.setEnabled(true);
    }
    /**
     * Scales the four options and the circle around their own pivots by the same factor; for
     * example 0.5 halves each one and 1.0 restores full size.
     */
    public final void setContentScale(float f) {
        binding.option1.setScaleX(f);
        binding.option1.setScaleY(f);
        binding.option4.setScaleX(f);
        binding.option4.setScaleY(f);
        binding.option3.setScaleX(f);
        binding.option3.setScaleY(f);
        binding.option2.setScaleX(f);
        binding.option2.setScaleY(f);
        binding.circleAnimation.setScaleX(f);
        binding.circleAnimation.setScaleY(f);
    }


    /**
     * Pairs the chip label from tabName with the pager's current subtab name. The current adapter
     * must be a TasteTabsAdapter or the cast throws.
     */
    public final void trackTabShown(@IdRes int id) {
        Serializable[] params = new Serializable[4];

        params[0] = "Tab";
        params[1] = tabName(id);
        params[2] = "Subtab";
        params[3] = ((TasteTabsAdapter) binding.viewPager.getAdapter()).getTabName(binding.viewPager.getCurrentItem());

        AnalyticsTracker.getInstance().trackEvent(PROFILE_TASTE_SHOW, params);
    }


    /**
     * Acts only while the styles chip is checked. It shows option1 when ranked styles exist,
     * otherwise removes it from layout with GONE, and reloads the styles tabs.
     */
    public final synchronized void refreshTabVisibility() {
        if (stylesChip.isChecked()) {
            binding.option1.setVisibility(StyleTabsAdapter.hasRankedStyles() ? View.VISIBLE : View.GONE);
            this.stylesTab.loadTabs();
        }
    }

    public final synchronized void setPagerAdapter(TasteTabsAdapter adapter) {
        this.binding.viewPager.setAdapter(adapter);
        // option1 is visible only for the styles adapter when it has ranked styles; grape and
        // region adapters always hide it.
        this.binding.option1.setVisibility(adapter instanceof StyleTabsAdapter && StyleTabsAdapter.hasRankedStyles() ? View.VISIBLE : View.GONE);
        // Four pages start on page 1 and any other count on 0, the same offset onCreate uses for
        // TRIED.
        this.binding.viewPager.setCurrentItem(adapter.getItemCount() == 4 ? 1 : 0);
        // The app bar is expanded with animation so the header of the newly attached adapter is
        // visible.
        binding.appBar.setExpanded(true, true);
    }


}
