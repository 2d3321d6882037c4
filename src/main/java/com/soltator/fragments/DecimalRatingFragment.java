/*
 * Bottom-sheet screen for giving a wine a decimal rating. The host must implement
 * NavigationCallbacks, and the layout must contain every bound view or creation fails at once.
 * onViewCreated expands the sheet and wires the rating view and review button to the shared
 * VintageViewModel. It also shows any earlier rating date and the note's first line, and observes
 * rating and enabled state. Collapsing the sheet logs a discard through onError and finishes the
 * host; onHide logs the submit with the wine style and the user's rating count for it.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.soltator.bottomsheet.LockableBottomSheetBehaviour;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.helpers.DebouncedAction;
import com.soltator.helpers.NoteSanitizer;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.views.DecimalRatingView;

import app.analytics.AnalyticsTracker;

import app.callbacks2.ActivityStateObserver;
import app.callbacks2.MultiObserver;

import queries.QueryConditions;

import app.callbacks5.NavigationCallbacks;

import database.DatabaseHelper;
import app.di2.Callbacks;

import app.dispatch3.DeliveryListener;

import app.ui.binding.RatingBinding;

import app.viewmodels.VintageViewModel;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.text.DateFormat;

import soltator.web.app.R;

/**
 * Fragment for rating a wine
 */
public class DecimalRatingFragment extends Fragment implements Callbacks {
    /**
     * Wraps a DeliveryListener bound to this fragment; it is created anew in each onViewCreated.
     */
    public DebouncedAction ratingHelper;
    /**
     * Set in onAttach, which rejects any host that does not implement NavigationCallbacks.
     */
    public NavigationCallbacks callback;
    /**
     * Assigned only when every required view is found; onViewCreated depends on it.
     */
    public RatingBinding binding;
    public LockableBottomSheetBehaviour bottomSheetBehavior;
    public VintageViewModel viewModel;
    /**
     * Set once the earlier rating date is shown; nothing here resets it.
     */
    public boolean hasExistingReview;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onShow() {}

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof NavigationCallbacks) {
            this.callback = (NavigationCallbacks) context;
        } else {
            // Failing at attach time stops a wrong host before any view is built.
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_decimal_rating, container, false);
        // Look up every view the layout must contain; missingId names the first one not found
        int missingId = R.id.add_review;
        Button addReview = (Button) ViewBindings.findChildViewById(v, R.id.add_review);
        if (addReview != null) {
            missingId = R.id.bottom_sheet;
            ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(v, R.id.bottom_sheet);
            if (bottomSheet != null) {
                // The inflated root must be a CoordinatorLayout; any other root type throws
                // ClassCastException here.
                CoordinatorLayout root = (CoordinatorLayout) v;
                missingId = R.id.decimal_rating;
                DecimalRatingView decimalRating = (DecimalRatingView) ViewBindings.findChildViewById(v, R.id.decimal_rating);
                if (decimalRating != null) {
                    missingId = R.id.rating;
                    Chip rating = (Chip) ViewBindings.findChildViewById(v, R.id.rating);
                    if (rating != null) {
                        missingId = R.id.rating_circle;
                        View ratingCircle = ViewBindings.findChildViewById(v, R.id.rating_circle);
                        if (ratingCircle != null) {
                            missingId = R.id.rating_circle_background;
                            View ratingCircleBackground = ViewBindings.findChildViewById(v, R.id.rating_circle_background);
                            if (ratingCircleBackground != null) {
                                missingId = R.id.rating_circle_height_half_line;
                                View ratingCircleHeightHalfLine = ViewBindings.findChildViewById(v, R.id.rating_circle_height_half_line);
                                if (ratingCircleHeightHalfLine != null) {
                                    missingId = R.id.rating_label;
                                    TextView ratingLabel = (TextView) ViewBindings.findChildViewById(v, R.id.rating_label);
                                    if (ratingLabel != null) {
                                        missingId = R.id.what_do_you_think;
                                        TextView whatDoYouThink = (TextView) ViewBindings.findChildViewById(v,
                                                R.id.what_do_you_think);
                                        if (whatDoYouThink != null) {
                                            // The CoordinatorLayout is passed twice, as the
                                            // binding's root and as one of its child slots.
                                            this.binding = new RatingBinding(root, addReview, bottomSheet, root, decimalRating, rating,
                                                    ratingCircle, ratingCircleBackground, ratingCircleHeightHalfLine, ratingLabel,
                                                    whatDoYouThink);
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the id is turned into its full resource name
        // for the exception message.
        String resourceName = v.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) this.binding.labelText).setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 19));

        // from() throws unless rootLayout's parameters carry a bottom sheet behavior, and the cast
        // throws unless it is a LockableBottomSheetBehaviour.
        this.bottomSheetBehavior = (LockableBottomSheetBehaviour) BottomSheetBehavior.from(this.binding.rootLayout);
        // Starts fully open, so the first collapse comes from the user dragging the sheet down.
        this.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        this.bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onSlide(View bottomSheet, float slideOffset) {

            }

            @Override
            public final void onStateChanged(View bottomSheet, int state) {
                // Only the collapsed state closes the screen; dragging, settling or other states
                // are ignored.
                if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                    DecimalRatingFragment.this.onError();
                    // Records the discard before finishing the host, which runs any shared element
                    // return transition.
                    DecimalRatingFragment.this.getActivity().supportFinishAfterTransition();
                }
            }
        });

        this.ratingHelper = new DebouncedAction(new DeliveryListener(this, 10));
        // Logged on each view creation, so a recreated view logs another show event.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Rating");

        this.viewModel = ViewModelHelper.getInstance().getViewModel(requireActivity(), VintageViewModel.class);
        // The rating bar clicks when the finger lifts: the rating it was left at becomes the rating.
        this.binding.ratingBar.setOnClickListener(v -> this.viewModel.ratingLiveData.setValue(((DecimalRatingView) v).getRating()));
        // Add review (or Edit your review) asks for the note: the host's switcher brings the review back.
        this.binding.priceText.setOnClickListener(v -> this.viewModel.focusReviewNote.setValue(true));

        // The date is shown only when a new rating is not forced and the user's vintage already
        // has a local review; MEDIUM format follows the device locale.
        if(!this.viewModel.forceNewRating && this.viewModel.userVintageLiveData.getValue() != null && this.viewModel.userVintageLiveData.getValue().getLocal_review() != null) {
            DateFormat localDateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM);
            String lastRating = localDateInstance.format(this.viewModel.userVintageLiveData.getValue().getLocal_review().getCreated_at());
            this.binding.nameText.setText(getString(R.string.you_rated_it_on, lastRating));
            this.hasExistingReview = true;
        }

        // A stored rating above zero means the wine was already rated, so the button offers
        // editing; null or 0 keeps the default label.
        if (this.viewModel.ratingLiveData.getValue() != null && this.viewModel.ratingLiveData.getValue() > 0) {
            this.binding.priceText.setText(R.string.edit_your_review);
        }

        this.viewModel.ratingLiveData.observe(getViewLifecycleOwner(), new MultiObserver(this, 3));

        String comment = this.viewModel.noteLiveData.getValue();
        if(!TextUtils.isEmpty(comment)) {
            // Splits on LF or CRLF and keeps the first line, so "Great\r\nfinish" shows "Great". A
            // note of only line breaks splits to zero elements, which the length check covers.
            String[] textArray = comment.split("\\r?\\n");
            if (textArray.length > 0) {
                ((Button) this.binding.labelText).setText(textArray[0]);
                NoteSanitizer.getInstance().format((Button) this.binding.labelText, true);
            }
        }

        this.viewModel.enabledLiveData.observe(getViewLifecycleOwner(), new ActivityStateObserver(this, 2));
    }

    @Override
    public final void onHide() {
        // Style name stays "" and the count stays 0 when the vintage, its style id or the stored
        // style is missing.
        Long style_id;
        String styleName = "";
        int ratings_count = DEFAULT_VALUE;

        if (this.viewModel.vintageLiveData.getValue() != null) {
            style_id = this.viewModel.vintageLiveData.getValue().getLocal_wine().getStyle_id();
            if (style_id != null) {
                WineStyle wineStyle = DatabaseHelper.getWineStyleDao2().load(style_id);
                if (wineStyle != null) {
                    styleName = TextUtils.isEmpty(wineStyle.getName()) ? "" : wineStyle.getName();
                    QueryBuilder qb = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
                    // Matches the style id plus the user condition on the user column; limit(1)
                    // lets unique() return one row or null.
                    qb.where(UserWineStyleDao.Properties.Style_id.eq(style_id), new WhereCondition[]{QueryConditions.forUser(UserWineStyleDao.Properties.User_id)});
                    qb.limit(1);
                    UserWineStyle userWineStyle = (UserWineStyle) qb.unique();
                    if (userWineStyle != null) {
                        ratings_count = userWineStyle.getRatings_count();
                    }
                }
            }
        }

        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit rating activity");
        // The rating is read from the rating view, not the view model; tasting_note is true only
        // for a non-empty note, and the share, place and price flags are always sent as false.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", ((DecimalRatingView) this.binding.ratingBar).getRating(),
                "rating_string", this.viewModel.noteLiveData.getValue(),
                "share_fb", Boolean.FALSE,
                "share_tw", Boolean.FALSE,
                "share_instagram", Boolean.FALSE,
                "tasting_note", TextUtils.isEmpty(this.viewModel.noteLiveData.getValue()) ? Boolean.FALSE : Boolean.TRUE,
                "winestyle", styleName,
                "winestyle_ratings", ratings_count,
                "place_selected", Boolean.FALSE,
                "price_selected", Boolean.FALSE);
    }

    @Override
    public final void onError() {
        // Called when the sheet collapses, just before the host finishes.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard rating activity");
    }
}
