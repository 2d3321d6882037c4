/*
 * Renders one wine from a mixed case as a single page. onCreateView reads the case and a position
 * from the fragment arguments and takes the content at that position. It shows either two bottle
 * images or a label with a quantity, then the rating, names, price and origin, and gives each
 * tappable view its own listener. It keeps the bottom sheet from staying hidden, loads the
 * highlight on a one-off background thread, and asynchronously fetches reviews so the first one
 * can fill the review group. showMixedCaseAddDialog logs an analytics event and then launches
 * vintage details for a given vintage.
 */
package com.soltator.elbevik.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.SpannableTextView;

import app.analytics.AnalyticsTracker;
import app.clicks2.DispatchClickListener;
import app.clicks2.DispatchingClickListener;
import app.defaults.ExploreCache;
import database.DatabaseHelper;
import app.dispatch3.TaskDispatcher;
import app.dispatch3.TaskRunnable;
import app.market.WineCardHelper;
import app.ui.BottomSheetClickListener;
import app.ui.BottleClickListener;
import app.ui.HighlightLoader;
import app.ui.LabelClickListener;
import app.ui.OpenWineClickListener;
import app.ui.SecondBottleClickListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

public class MixedCaseFragment extends Fragment {

    /**
     * One formatter is shared by every instance. The review callback uses it to print a review's
     * creation time as two-digit month, two-digit day and four-digit year, with US locale rules.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    /**
     * Assigned in onCreateView before the callback below is added, because the callback reads this
     * field whenever the sheet changes state.
     */
    public BottomSheetBehavior bottomSheetBehavior;

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // A swipe that hides the sheet is turned straight back into the collapsed state, so
            // the sheet never stays hidden.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        // Slide progress is ignored; only final states matter here.
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    /**
     * The unchecked warning comes from casting the serialized EXTRA_TRACKING_ARGS value to
     * ArrayList<Serializable>.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment machinery attaches the
        // returned view.
        View parent = inflater.inflate(R.layout.fragment_mixed_case_item, container, false);

        ImageView bottle1 = parent.findViewById(R.id.bottle_1);
        ImageView bottle2 = parent.findViewById(R.id.bottle_2);
        ImageView label1 = parent.findViewById(R.id.label_1);
        FancyPriceView fancyPrice = parent.findViewById(R.id.fancy_price);
        TextView labelQuantity = parent.findViewById(R.id.label_quantity);

        View topBackground = parent.findViewById(R.id.top_background);
        TextView textRating = parent.findViewById(R.id.text_rating);
        RatingBar ratingBar = parent.findViewById(R.id.star_rating);
        TextView ratingCount = parent.findViewById(R.id.rating_count);

        TextView wineryName = parent.findViewById(R.id.winery_name);
        TextView wineName = parent.findViewById(R.id.wine_name);

        FrameLayout bottomSheet = parent.findViewById(R.id.bottom_sheet);
        Group groupReview = parent.findViewById(R.id.group_review);
        ImageView reviewProfileImage = parent.findViewById(R.id.review_profile_image);
        TextView reviewText = parent.findViewById(R.id.review);
        TextView reviewAlias = parent.findViewById(R.id.review_alias);
        TextView reviewDate = parent.findViewById(R.id.review_date);
        TextView ratingText = parent.findViewById(R.id.rating);
        View reviewBackground = parent.findViewById(R.id.review_background);

        Group groupHighlight = parent.findViewById(R.id.group_highlight);
        ImageView highlightBadge = parent.findViewById(R.id.highlight_badge);
        SpannableTextView highlightMessage = parent.findViewById(R.id.highlight_message);
        View highlightBackground = parent.findViewById(R.id.highlight_background);

        Group labelGroup = parent.findViewById(R.id.label_group);
        SpannableTextView typeRegionCountry = parent.findViewById(R.id.type_region_country);

        // The arguments must hold a MixedCase under "mixed_case" and an int under "position". The
        // position must index mixedCase.contents, or the get below throws
        // IndexOutOfBoundsException.
        MixedCase mixedCase = (MixedCase) getArguments().getSerializable("mixed_case");

        int position = getArguments().getInt("position");

        String source = getArguments().getString("source");
        // The tracking event and the extra arguments are not used here directly; they are passed
        // unchanged to every click listener.
        AnalyticsTracker.AnalyticsEvent trackingEventAction = (AnalyticsTracker.AnalyticsEvent) getArguments().getSerializable("TRACKING_EVENT_ACTION");

        ArrayList<Serializable> extraTrackingArgs = (ArrayList<Serializable>) getArguments().getSerializable("EXTRA_TRACKING_ARGS");

        MixedContent mixedContent = mixedCase.contents.get(position);

        VintageBackend vintage = mixedContent.item.vintage;

        Uri displayImageUri;

        boolean showBottles = false;

        // The large bottle image is used only when it is non-null and parses as a valid URL, and
        // only then are bottles shown. Otherwise VintageHelper supplies a display URI and the
        // label layout is used. vintage.image and its variations must be non-null.
        if (vintage.image.variations.bottle_large != null && URLUtil.isValidUrl(vintage.image.variations.bottle_large.toString())) {
            displayImageUri = vintage.image.variations.bottle_large;
            showBottles = true;
        } else {
            displayImageUri = VintageHelper.getDisplayImageUri(vintage.image);
        }

        if (showBottles) {
            // Both bottle views get the same URI. View.post queues each runnable on the UI thread,
            // so it runs after this method returns and the view is attached.
            bottle1.post(new TaskRunnable(20, displayImageUri, bottle1));
            bottle2.post(new TaskRunnable(20, displayImageUri, bottle2));
        } else {
            label1.post(new TaskDispatcher(17, displayImageUri, label1));
            // The quantity both picks the plural form and fills its placeholder; for example, 3
            // selects the plural form for three bottles and inserts 3.
            labelQuantity.setText(getResources().getQuantityString(R.plurals.bottle_quantity, mixedContent.quantity, mixedContent.quantity));

            bottle1.setVisibility(View.GONE);
            bottle2.setVisibility(View.GONE);
            labelGroup.setVisibility(View.VISIBLE);
        }

        // Tapping the top area gets the same vintage, content, case and tracking data as the other
        // listeners.
        topBackground.setOnClickListener(new OpenWineClickListener(this, vintage, mixedContent, mixedCase, source, trackingEventAction, extraTrackingArgs));

        Statistics statistics = VintageHelper.toBackendStatistics(vintage);

        // ratingsAverage must be non-null, because toString is called on it before the bar is set
        // from the same value.
        textRating.setText(statistics.ratingsAverage.toString());
        ratingBar.setRating(statistics.ratingsAverage);

        int ratingsCount = statistics.ratingsCount;

        // The count both selects the plural form and is substituted into the text.
        ratingCount.setText(getResources().getQuantityString(R.plurals.ratings, ratingsCount, ratingsCount));

        if (vintage.wine.winery != null) {
            wineryName.setText(vintage.wine.winery.getName());
        }

        // With a single bottle in bottle mode, the second image is hidden and the first image's
        // horizontal offset is reset to 0, so it is not left shifted for a pair.
        if (mixedContent.quantity == 1 && showBottles) {
            bottle2.setVisibility(View.GONE);
            bottle1.setTranslationX(0f);
        }

        // All three listeners are set in both modes, including on views that were made GONE above;
        // each listener receives its own view for the shared-element transition.
        bottle1.setOnClickListener(new BottleClickListener(this, vintage, mixedContent, mixedCase, bottle1, source, trackingEventAction, extraTrackingArgs));
        label1.setOnClickListener(new LabelClickListener(this, vintage, mixedContent, mixedCase, label1, source, trackingEventAction, extraTrackingArgs));
        bottle2.setOnClickListener(new SecondBottleClickListener(this, vintage, mixedContent, mixedCase, bottle2, source, trackingEventAction, extraTrackingArgs));

        WineBackend wine = vintage.wine;
        // The region may be null; in that case the origin text keeps whatever the layout gives it.
        Region region = wine.region;

        wineName.setText(wine.getName());

        // A null price leaves the price view as inflated.
        if (mixedContent.item.price != null) {
            fancyPrice.setPrice(mixedContent.item.price);
        }

        if (region != null) {
            WineCardHelper.setOriginText(typeRegionCountry, region.getCountry(), region.getName(), vintage.wine.getType_id());
        }

        // BottomSheetBehavior.from throws IllegalArgumentException unless the frame is a
        // CoordinatorLayout child that carries a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

        bottomSheet.setOnClickListener(new BottomSheetClickListener(this, vintage, mixedContent, mixedCase, source, trackingEventAction, extraTrackingArgs));

        // A new single-thread executor is created on each view creation. Calling shutdown right
        // after execute still lets the queued HighlightLoader run to completion, then frees the
        // thread and rejects any further tasks.
        ExecutorService executorService = Executors.newSingleThreadExecutor();

        executorService.execute(new HighlightLoader(this, vintage, highlightBadge, groupHighlight, highlightMessage, highlightBackground));
        executorService.shutdown();

        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callback on the main thread, so the views captured here can be updated directly.
        ApiClient.getService().getWineReviews(vintage.getWine_id(), 1).enqueue(new retrofit2.Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(retrofit2.Call<List<ReviewBackend>> call, Response<List<ReviewBackend>> response) {
                if (response.isSuccessful()) {
                    List<ReviewBackend> reviews = response.body();

                    // A null or empty body returns early and leaves the review group's visibility
                    // as the layout sets it.
                    if (reviews == null || reviews.isEmpty()) {
                        return;
                    }

                    groupReview.setVisibility(View.VISIBLE);

                    // Only the first review in the returned list is displayed.
                    ReviewBackend review = reviews.get(0);

                    ReviewViewHelper.setRatingTextAndIcon(ratingText, review.getRating());

                    String reviewDateText = dateFormat.format(review.getCreated_at());

                    reviewDate.setText(reviewDateText);

                    reviewText.setText(review.getNote());

                    // The text is capped at three lines only when its current line count is above
                    // three; shorter notes keep their full height.
                    if (reviewText.getLineCount() > 3) {
                        reviewText.setMaxLines(3);
                    }

                    ReviewViewHelper.setReviewTextWithRatingAndVintageOffset(reviewText, ratingText, null, null);

                    // The review is stored in the explore cache under the reviewer's id and the
                    // wine id.
                    ExploreCache.saveReview(review, review.user.getId(), vintage.getWine_id(), false);

                    // The reviewer is looked up in the local database. If no row exists, the alias
                    // text, the profile image and the alias click stay unset.
                    User user = DatabaseHelper.getUserDao2().load(review.user.getId());

                    if (user != null) {
                        reviewAlias.setText(ReviewViewHelper.getNameWithRatingCountText(user.getAlias(), user.getUserStatistics().getRatings_count()));

                        if (user.getWineImage() != null) {
                            // Picasso resizes the image to the view bounds, center-crops it, shows
                            // the placeholder while loading, applies the profile transformation,
                            // and loads with no completion callback.
                            RequestCreator requestCreator = Picasso.get().load(user.getWineImage().getVariation_large());
                            requestCreator.fit();
                            requestCreator.centerCrop();
                            requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
                            requestCreator.transform(PicassoHelper.profileImageTransformation);
                            requestCreator.into(reviewProfileImage, null);
                        }

                        reviewAlias.setOnClickListener(new DispatchClickListener(14, MixedCaseFragment.this, user));
                    }

                    if (review.activity != null) {
                        // The background becomes tappable only for reviews that carry an activity.
                        reviewBackground.setOnClickListener(new DispatchingClickListener(13, MixedCaseFragment.this, review));
                    }
                }
            }

            // Failures are ignored, so the review group stays as it was.
            @Override
            public void onFailure(retrofit2.Call<List<ReviewBackend>> call, Throwable t) {

            }
        });

        return parent;
    }

    /**
     * Tracks an "Open wine" event, then opens vintage details with imageView as the shared view.
     * The vintage id and style id in the event come from vintageBackend, the wine being opened.
     */
    public final void showMixedCaseAddDialog(VintageBackend vintageBackend, Long priceId, MixedCase mixedCase, ImageView imageView, String source, AnalyticsTracker.AnalyticsEvent trackingEventAction, ArrayList<Serializable> extraTrackingArgs) {

        // The event arguments are a flat list of alternating keys and values; for example,
        // "Vintage ID" is followed by that vintage's id. The priceId parameter is not logged and
        // only reaches the intent builder.
        ArrayList<Serializable> trackingArgs = new ArrayList<>();

        trackingArgs.add("Band type");
        trackingArgs.add("Mixed case page");

        trackingArgs.add("Action");
        trackingArgs.add("Open wine");

        trackingArgs.add("Vintage ID");
        trackingArgs.add(vintageBackend.getId());

        trackingArgs.add("style_id");
        trackingArgs.add(vintageBackend.wine.getStyle_id());

        trackingArgs.add("merchant_id");
        trackingArgs.add(mixedCase.merchantId);

        trackingArgs.add("total_price");
        trackingArgs.add(mixedCase.totalPrice);

        trackingArgs.add("average_rating");
        trackingArgs.add(mixedCase.averageRating);

        trackingArgs.add("qualify_free_shipping");
        trackingArgs.add(mixedCase.qualifyFreeShipping);

        // Caller-supplied pairs are appended after the fixed pairs, so they come last in the
        // event.
        if (extraTrackingArgs != null) {
            trackingArgs.addAll(extraTrackingArgs);
        }

        // The list is converted to an array to fit trackEvent's varargs.
        AnalyticsTracker.getInstance().trackEvent(trackingEventAction, trackingArgs.toArray(new Serializable[trackingArgs.size()]));

        // The fragment must be attached here, since the intent builder is created from the current
        // activity.
        FragmentActivity activity = getActivity();

        VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);

        intentBuilder.setVintageId(vintageBackend.getId());
        intentBuilder.sharedView = imageView;
        intentBuilder.deepLinkPriceId = priceId;
        intentBuilder.source = source;
        intentBuilder.launch();
    }
}
