/*
 * Shows one swipeable page per user adventure in a ViewPager, over a radial gradient background
 * that blends between each adventure's colors during a swipe, and logs an analytics event for each
 * page shown. onCreate reads adventures, challenges and a flag from the intent, restores or builds
 * the flurp types, and wires up the pager, indicator, background and scroll view. Pages index
 * these three lists in parallel. A static bitmap, if set, becomes the static page background and
 * is recycled in onDestroy. On request code 666 the scroll view is animated away before the
 * activity finishes with RESULT_OK.
 */
package com.soltator.wine_adventure.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.f1_2;
import androidx.viewpager.widget.ViewPager;

import adventures.AdventureRepository;
import adventureutils.AdventureUtils;

import com.facebook.internal.r_2;
import com.google.android.material.textfield.b_2;
import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.ViewUtils;
import com.soltator.views.databinding.ActivityFlurpBinding;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FlurpType;

import app.analytics.AnalyticsTracker;
import callbacks.ScrollCallback;
import app.clicks.ScreenClickListener;
import app.adventure.ScrollDismissListener;
import selnenia.WineClubPreviewActivity2;

import java.util.ArrayList;
import java.util.List;

import util.BottleEntry;
import androidx.core.content.ContextCompat;

public class FlurpActivity extends BaseActivity {

    /**
     * Static, so it outlives any one instance. onDestroy recycles and clears it, so it has to be
     * set again before the next launch for the static page to get a bitmap background.
     */
    public static Bitmap backgroundBitmap;

    /** Contains flurp for every wine adventure */
    public ArrayList<FlurpType> flurpTypes;
    /**
     * Shared evaluator that interpolates ARGB colors while the pager scrolls.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Written when the scroll reset animation ends: the scroll view's top padding minus the status
     * bar height.
     */
    public int scrollOffset;

    public ActivityFlurpBinding binding;


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFlurpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ArrayList<UserAdventure> adventures = (ArrayList<UserAdventure>) getIntent().getSerializableExtra("ARG_WINE_USER_ADVENTURE");
        ArrayList<Challenge> challenges = (ArrayList<Challenge>) getIntent().getSerializableExtra("ARG_CHALLENGE");
        final boolean fab = getIntent().getBooleanExtra("ARG_FAB", false);
        // safe check
        if (adventures == null || adventures.isEmpty() ||
                challenges == null || challenges.isEmpty()) {
            CoreApplication application = CoreApplication.instance;
            // With nothing to show, the activity returns RESULT_OK and finishes at once, skipping
            // all the setup below.
            setResult(RESULT_OK);
            supportFinishAfterTransition();
            return;
        }
        // prepare flurp types
        if (savedInstanceState != null && savedInstanceState.containsKey("flurp types")) {
            // Saved state wins over the intent extra, so a recreated activity keeps the types it
            // saved under this key in onSaveInstanceState.
            flurpTypes =  (ArrayList<FlurpType>) savedInstanceState.getSerializable("flurp types");
        } else if (getIntent().hasExtra("flurp types")) {
            flurpTypes =  (ArrayList<FlurpType>) getIntent().getSerializableExtra("flurp types");
        }
        if (flurpTypes == null) {
            // Built from the adventures only when neither source supplied a list.
            flurpTypes = AdventureUtils.createFlurpTypes(adventures);
        }

        // setup adapter
        final WineClubPreviewActivity2 adapter = new WineClubPreviewActivity2(getSupportFragmentManager(), adventures, challenges, flurpTypes, fab);
        binding.flurpViewPager.setAdapter(adapter);
        final CirclePageIndicator indicator = findViewById(R.id.indicator);
        // The indicator and the color blending on swipe are set up only when there is more than
        // one page.
        if (adventures.size() > 1) {
            // setup circle indicator
            indicator.setFillColor(ContextCompat.getColor(this, R.color.glass_bright_50));
            indicator.setPageColor(ContextCompat.getColor(this, R.color.glass_bright_50));
            indicator.setViewPager(binding.flurpViewPager);

            // prepare colors for animated background
            final List<BottleEntry> gradientColorList = new ArrayList<>(adventures.size());
            for (UserAdventure wineUserAdventure : adventures) {
                int[] gradientColors = AdventureRepository.getGradientColors(wineUserAdventure.adventure);
                // Only the first two gradient colors of each adventure are kept, as the start and
                // end of the entry.
                gradientColorList.add(new BottleEntry(gradientColors[0], gradientColors[1]));
            }
            // set initial background colors
            setGradientBackground(gradientColorList.get(0), binding.confettiContainer);
            // setup animated background colors on swipe
            binding.flurpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Blending needs a next page. For position 0 with positionOffset 0.5, each
                    // color is halfway between page 0's and page 1's; on the last page the else
                    // branch pins the last entry's colors.
                    if (position < adapter.getCount() - 1 && position < gradientColorList.size() - 1) {
                        BottleEntry startColors = gradientColorList.get(position);
                        BottleEntry endColors = gradientColorList.get(position + 1);
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{(int) argbEvaluator.evaluate(positionOffset, startColors.startColor, endColors.startColor), (int) argbEvaluator.evaluate(positionOffset, startColors.endColor, endColors.endColor)});
                        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                        gradientDrawable.setGradientRadius(ViewUtils.dipToPixelNew(FlurpActivity.this, 200.0f));
                        gradientDrawable.setGradientCenter(0.5f, 0.1f);
                        binding.confettiContainer.setBackground(gradientDrawable);
                        // The root behind the gradient takes the blended end color, as
                        // setGradientBackground does for a single entry.
                        binding.getRoot().setBackgroundColor((int) argbEvaluator.evaluate(positionOffset, startColors.endColor, endColors.endColor));
                    } else {
                        // apply color for last page
                        setGradientBackground(gradientColorList.get(gradientColorList.size() - 1), binding.confettiContainer);
                    }
                }

                // Indexes challenges and flurpTypes by the page position as well, so both lists
                // need at least as many entries as there are adventures.
                @Override
                public void onPageSelected(int position) {
                    // track flurp show event
                    trackFlurpShow(adventures.get(position), challenges.get(position), flurpTypes.get(position), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // hide indicator for 1 page
            indicator.setVisibility(View.GONE);
            // set initial colors
            int[] gradientColors = AdventureRepository.getGradientColors(adventures.get(0).adventure);
            setGradientBackground(new BottleEntry(gradientColors[0], gradientColors[1]), binding.confettiContainer);
        }

        // prepare initial background
        if (backgroundBitmap != null) {
            // Wraps the static bitmap as the static page background; without a bitmap the page
            // keeps its layout background.
            binding.staticPage.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
        }
        binding.staticPage.setOnClickListener(new ScreenClickListener(this, 5));

        // draw content behind the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // transparent status bar
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // listen to scroll changes
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollDismissListener(this, indicator));
        binding.scrollView.setOnTouchListener(new r_2(1));
        // init first scroll
        binding.scrollView.scrollTo(0, binding.scrollView.getPaddingTop());
        binding.scrollView.post(new f1_2(this, 21));
        // report flurp show event for first page
        trackFlurpShow(adventures.get(0), challenges.get(0), flurpTypes.get(0), 0);
    }

    /**
     * Paints a radial gradient from the entry's start color to its end color on the confetti
     * container, centred near the top at (0.5, 0.1) with a 200dp radius. The root gets the end
     * color, so the area past the gradient's edge matches it.
     */
    public final void setGradientBackground(BottleEntry entry, FrameLayout confettiContainer) {
        Integer startColor = (int) entry.startColor;
        Integer endColor = (int) entry.endColor;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, endColor});
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setGradientRadius(ViewUtils.dipToPixelNew(this, 200.0f));
        gradientDrawable.setGradientCenter(0.5f, 0.1f);
        confettiContainer.setBackground(gradientDrawable);
        binding.getRoot().setBackgroundColor(endColor);
    }

    /**
     * Reports the show event with the page's flurp, adventure and challenge IDs, the total count
     * taken from flurpTypes, and the zero-based index.
     */
    public final void trackFlurpShow(UserAdventure wineUserAdventure, Challenge challenge, FlurpType flurpType, int position) {
        Analytics.TrackEventWithParams(AnalyticsTracker.AnalyticsEvent.APP_FLURP_SHOW,
                "flurp_id", flurpType.getId(),
                "adventure_id", wineUserAdventure.adventure.id,
                "challenge_id", challenge.id,
                "total", flurpTypes.size(),
                "index", position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On this request code the scroll view's height is animated down to 0, and only when that
        // animation ends does the activity set RESULT_OK and finish.
        if (requestCode == 666) {
            final ValueAnimator anim = ValueAnimator.ofInt(binding.scrollView.getHeight(), 0);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addUpdateListener(new b_2(this, 2));
            anim.start();
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setResult(RESULT_OK);
                    supportFinishAfterTransition();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the activity directly; it smooth-scrolls to the top padding, the
        // same starting scroll position set in onCreate.
        binding.scrollView.smoothScrollTo(0, binding.scrollView.getPaddingTop());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animation resources turn off the window transition when the activity pauses.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same key that onCreate reads first, so the types survive recreation
        // without being rebuilt.
        outState.putSerializable("flurp types", flurpTypes);
        super.onSaveInstanceState(outState);
    }

    /**
     * When the animation it listens to ends, it records scrollOffset, notifies the callback and
     * then removes the scroll view's touch listener set in onCreate.
     */
    public final class ScrollResetListener extends AnimatorListenerAdapter {

        public final ScrollCallback callback;

        public ScrollResetListener(ScrollCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // store the scroll offset below the status bar
            scrollOffset = binding.scrollView.getPaddingTop() - AdventureUtils.getStatusBarHeight(getResources());
            callback.onScrollFinished();
            binding.scrollView.setOnTouchListener(null);
        }
    }
}
