/*
 * Shows a popup explaining how well a wine matches the user: it reads a MatchPercentage plus wine,
 * vintage and price data from the launching Intent, sets up staged enter and return window
 * transitions, then shows either a thumbs up/down verdict or a colored percentage chip. The thumbs
 * mode is chosen only when matchHelper is loaded and isPremium() is false; otherwise the exact
 * percentage is shown. An INSUFFICIENT_RATING status hides the popup root and hands over to
 * MatchForYouEmptyStateFragment. Both feedback buttons get listeners that share one extras map,
 * and an activity result with request code 9003 switches the popup into its thanks state through
 * showThanksState.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.transition.Fade;
import android.transition.TransitionSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.fragments.MatchForYouEmptyStateFragment;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.models.ColorSet;

import androidx.core.content.ContextCompat;
import app.useranalysis.OnboardingId;
import onboarding.PromptViewModel;
import app.analytics.AnalyticsTracker;
import transitions.QuestionnaireTransition;
import app.callbacks2.ExplainMatchBaseActivity;
import app.callbacks2.ExplainMatchClickListener;
import app.callbacks2.ExplainMatchEmptyStateListener;
import app.callbacks2.MatchFeedbackClickListener;
import app.defaults.UserHelper;

import java.util.HashMap;

import soltator.web.app.R;

public class ExplainMatchForYouActivity extends ExplainMatchBaseActivity {

    /**
     * Sent as the "Match percentage" analytics value in the empty-state events, so those events
     * always report 0 rather than the real percentage.
     */
    public static final int DEFAULT_INT = 0;
    public TextView titleView;
    public TextView messageView;
    public View mysteryIcon;
    public View stardustView;
    public View stardustThumbsView;
    public ImageView thumbsIcon;
    public Button tasteProfileButton;
    public Chip matchForYouChip;
    public TextView positiveButton;
    public TextView negativeButton;
    /**
     * Picks the display mode in onCreate: thumbs only when isLoaded() is true and isPremium() is
     * false, the exact percentage chip in every other case.
     */
    public PremiumBillingManager matchHelper;
    /**
     * Set to true only in thumbs mode when the status is INSUFFICIENT_RATING; the chip branch sets
     * it back to false before choosing colors.
     */
    public boolean insufficientRating = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explain_match_for_you);

        ViewModelHelper.getInstance();
        // Records on the activity-scoped PromptViewModel that the EXACT_MATCH_FOR_YOU onboarding
        // prompt has been shown, before any Intent data is checked.
        new ViewModelProvider(this)
                .get(PromptViewModel.class)
                .promptUseCase
                .markPromptShown(OnboardingId.EXACT_MATCH_FOR_YOU);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        mysteryIcon = findViewById(R.id.mystery_icon);
        stardustView = findViewById(R.id.stardust);
        stardustThumbsView = findViewById(R.id.stardust_thumbs);
        thumbsIcon = findViewById(R.id.preferences);
        tasteProfileButton = findViewById(R.id.go_to_your_taste_profile);
        matchForYouChip = findViewById(R.id.match_for_you_value);
        // A tap anywhere on the backdrop dismisses the popup with the return transition configured
        // below.
        findViewById(R.id.root).setOnClickListener(v -> supportFinishAfterTransition());
        positiveButton = findViewById(R.id.positive);
        negativeButton = findViewById(R.id.negative);

        // Load Intent extras
        MatchPercentage matchPercentage = (MatchPercentage) getIntent().getSerializableExtra("match_percentage");
        // Missing IDs fall back to 0 and are passed on unchecked to the feedback listeners.
        long wineId = getIntent().getLongExtra("wine_id", 0);
        long vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        CheckoutPrice checkoutPrice = (CheckoutPrice) getIntent().getSerializableExtra("checkout_price");
        // With no match percentage there is nothing to explain, so the popup closes before any
        // transition or listener is set up; the view lookups above have already run.
        if (matchPercentage == null) {
            supportFinishAfterTransition();
            return;
        }

        // Enter animation
        TransitionSet enterTransitionSet = new TransitionSet();
        // The 400 ms set staggers the entrance: the popup background animates first with an
        // anticipate-overshoot curve, the negative button starts 200 ms in and the positive button
        // 400 ms in, and the text, chip and icons fade in from 400 ms, so the panel settles before
        // its content appears.
        enterTransitionSet.setDuration(400L);
        QuestionnaireTransition popup = new QuestionnaireTransition();
        popup.addTarget(R.id.popup_background);
        popup.setInterpolator(new AnticipateOvershootInterpolator());
        enterTransitionSet.addTransition(popup);
        QuestionnaireTransition positiveButtonTransition = new QuestionnaireTransition();
        positiveButtonTransition.addTarget(R.id.positive);
        positiveButtonTransition.setStartDelay(400L);
        positiveButtonTransition.setInterpolator(new OvershootInterpolator());
        enterTransitionSet.addTransition(positiveButtonTransition);
        QuestionnaireTransition negativeButtonTransition = new QuestionnaireTransition();
        negativeButtonTransition.addTarget(R.id.negative);
        negativeButtonTransition.setStartDelay(200L);
        negativeButtonTransition.setInterpolator(new OvershootInterpolator());
        enterTransitionSet.addTransition(negativeButtonTransition);
        Fade fade = new Fade();
        fade.addTarget(R.id.title);
        fade.addTarget(R.id.message);
        fade.addTarget(R.id.go_to_your_taste_profile);
        fade.addTarget(R.id.stardust);
        fade.addTarget(R.id.match_for_you_value);
        fade.addTarget(R.id.mystery_icon);
        fade.setStartDelay(400L);
        enterTransitionSet.addTransition(fade);
        getWindow().setEnterTransition(enterTransitionSet);

        // Return transition
        TransitionSet returnTransitionSet = new TransitionSet();
        // On exit the background animates out with an accelerating curve, the text and icons fade
        // out, and the two buttons fly apart with an Explode.
        QuestionnaireTransition popupReturn = new QuestionnaireTransition(0);
        popupReturn.addTarget(R.id.popup_background);
        popupReturn.setInterpolator(new AccelerateInterpolator());
        returnTransitionSet.addTransition(popupReturn);
        Fade fadeReturn = new Fade(Fade.OUT);
        fadeReturn.addTarget(R.id.title);
        fadeReturn.addTarget(R.id.message);
        fadeReturn.addTarget(R.id.go_to_your_taste_profile);
        fadeReturn.addTarget(R.id.stardust);
        fadeReturn.addTarget(R.id.match_for_you_value);
        fadeReturn.addTarget(R.id.mystery_icon);
        returnTransitionSet.addTransition(fadeReturn);
        Fade buttonsReturn = new Fade(Fade.OUT);
        buttonsReturn.addTarget(R.id.go_to_your_taste_profile);
        returnTransitionSet.addTransition(buttonsReturn);
        Explode buttonsExplode = new Explode();
        buttonsExplode.addTarget(R.id.positive);
        buttonsExplode.addTarget(R.id.negative);
        returnTransitionSet.addTransition(buttonsExplode);
        getWindow().setReturnTransition(returnTransitionSet);

        // Handle Match Status
        boolean showThumbs = false;
        if (matchHelper.isLoaded()) {
            UserHelper.getUserId(user);
            showThumbs = !matchHelper.isPremium();
        }
        if (showThumbs) {
            // Thumbs up/down instead of an exact percentage
            matchForYouChip.setVisibility(View.GONE);
            MatchPercentage.Status insufficientStatus = MatchPercentage.Status.INSUFFICIENT_RATING;
            insufficientRating = insufficientStatus.equals(matchPercentage.status);
            // Hides the popup and shows the empty-state sheet with ExplainMatchEmptyStateListener;
            // unlike the chip branch there is no return here, so the button listeners at the end
            // of onCreate are still attached.
            if (insufficientRating) {
                findViewById(R.id.root).setVisibility(View.GONE);
                MatchForYouEmptyStateFragment emptyStateFragment = new MatchForYouEmptyStateFragment();
                emptyStateFragment.listener = new ExplainMatchEmptyStateListener(this);
                emptyStateFragment.show(getSupportFragmentManager(), "MatchForYouEmptyStateFragment");
                analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION,
                        "Type", "Match tap",
                        "Match percentage", DEFAULT_INT);
            } else {
                tasteProfileButton.setTextColor(ContextCompat.getColor(this, R.color.smoke));
                tasteProfileButton.setText(R.string.go_to_your_taste_profile);
                stardustView.setVisibility(View.GONE);
                thumbsIcon.setVisibility(View.VISIBLE);
                stardustThumbsView.setVisibility(View.VISIBLE);
                // Thumbs cut-offs: 66 and above gives thumbs up with the great-match text, 33 to
                // 65 thumbs down with the worth-tasting text, below 33 thumbs down with the
                // unlikely text; for example 50 lands in the middle case. These limits differ from
                // the chip branch's 70 and 40.
                if (matchPercentage.matchPercentage >= 66) {
                    titleView.setText(R.string.thats_a_great_match);
                    messageView.setText(R.string.thumbs_up_match_for_you_message);
                    thumbsIcon.setImageResource(R.drawable.ic_match_for_you_thumbs_up_default);
                }
                else if (matchPercentage.matchPercentage >= 33) {
                    thumbsIcon.setImageResource(R.drawable.ic_match_for_you_thumbs_down_default);
                    titleView.setText(R.string.not_your_perfect_match_but_worth_tasting);
                    messageView.setText(R.string.thumbs_down_match_for_you_message);
                }
                else {
                    titleView.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
                    messageView.setText(R.string.thumbs_down_match_for_you_message);
                    thumbsIcon.setImageResource(R.drawable.ic_match_for_you_thumbs_down_default);
                }
            }
        } else {
            stardustThumbsView.setVisibility(View.GONE);
            // The percentage text is set before the empty-state check, so it is already in the
            // chip if the root is hidden below.
            matchForYouChip.setText(getString(R.string.x_percent, matchPercentage.matchPercentage));

            // Empty state
            if (MatchPercentage.Status.INSUFFICIENT_RATING.equals(matchPercentage.status)) {
                findViewById(R.id.root).setVisibility(View.GONE);
                MatchForYouEmptyStateFragment emptyStateFragment = new MatchForYouEmptyStateFragment();
                emptyStateFragment.listener = new MatchForYouEmptyStateFragment.Listener() {
                    @Override
                    public void onDismissed() {
                        supportFinishAfterTransition();
                    }

                    @Override
                    public void onCtaClick() {
                        startActivity(new Intent(ExplainMatchForYouActivity.this, MyWinesActivity.class));
                        analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION,
                                "Type", "Match empty state",
                                "Match percentage", DEFAULT_INT);
                    }
                };
                emptyStateFragment.show(getSupportFragmentManager(),"MatchForYouEmptyStateFragment");

                analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION,
                        "Type", "Match tap",
                        "Match percentage", DEFAULT_INT);
                return;
            }

            insufficientRating = false;
            // Chip cut-offs: 70 and above uses CASH colors, 40 to 69 CORK, below 40 RUBY; for
            // example 55 gives a CORK chip with the worth-tasting title.
            if (matchPercentage.matchPercentage >= 70) {
                applyChipColors(ColorSet.CASH);
                titleView.setText(R.string.thats_a_great_match);
            }
            else if (matchPercentage.matchPercentage >= 40) {
                applyChipColors(ColorSet.CORK);
                titleView.setText(R.string.not_your_perfect_match_but_worth_tasting);
            }
            else {
                applyChipColors(ColorSet.RUBY);
                titleView.setText(R.string.unlikely_your_thing_maybe_just_a_sip);
            }
        }

        // Both click listeners receive this same map, so each sees the match percentage under the
        // "match_percentage" key.
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("match_percentage", matchPercentage);
        positiveButton.setOnClickListener(new ExplainMatchClickListener(this,wineId,extras,matchPercentage));
        // The negative feedback listener also gets the vintage ID and checkout price, which the
        // positive one does not.
        negativeButton.setOnClickListener(new MatchFeedbackClickListener(this,wineId,extras,vintageId,checkoutPrice,matchPercentage));
        tasteProfileButton.setOnClickListener(v -> startActivity(new Intent( this, TasteProfileActivity.class)));
    }

    /**
     * The bright color is applied as a resource for the chip background, while the bold color is
     * resolved to a color int for the text.
     */
    public final void applyChipColors(ColorSet colorSet) {
        matchForYouChip.setChipBackgroundColorResource(colorSet.bright);
        matchForYouChip.setTextColor(ContextCompat.getColor(getBaseContext(), colorSet.bold));
    }

    /**
     * Swaps the popup to the thanks message; views are hidden with INVISIBLE rather than GONE, so
     * they keep their layout space, and the thumbs icon is shown even if the chip mode was used.
     */
    public final void showThanksState() {
        mysteryIcon.setVisibility(View.INVISIBLE);
        matchForYouChip.setVisibility(View.INVISIBLE);
        stardustView.setVisibility(View.INVISIBLE);
        thumbsIcon.setVisibility(View.VISIBLE);
        titleView.setText(R.string.thanks_for_your_feedback);
        messageView.setText(R.string.your_soltator_experience_personalized);
        positiveButton.setVisibility(View.INVISIBLE);
        negativeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9003 is handled here, ignoring its result code and data; every other
        // request goes to the base class.
        if (requestCode == 9003) {
            showThanksState();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
