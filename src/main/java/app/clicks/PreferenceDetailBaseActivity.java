/*
 * Shared base for a preference detail screen shown in a bottom sheet: onCreate reads the object id
 * from the intent, binds the views and draws the stored like or dislike state. Subclasses supply
 * the texts, object type and data loading through the abstract methods. They then fill the screen
 * through the final show methods. Data is reloaded on every resume and whenever a
 * DetailRefreshEvent arrives while the screen is started. The preference button state comes from
 * preferencesById, which reloadPreferences rebuilds from the database for the current user.
 */
package app.clicks;

import browse.BrowseSection;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ReadMoreClickListener;
import adapters.UserVintageAdapter;
import util.BottleEntry;
import app.market.WinePreferenceQueries;
import app.events.DetailRefreshEvent;
import app.useranalysis.FilterKind;
import app.listeners.SeeAllRatingsClickListener;
import app.locale.LocaleManager;
import browse.BrowseSection;
import app.model.offer.PriceRangeHelper;
import app.fragments.WineStyleLevels;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.helpers.Factorial;
import com.soltator.helpers.ImageUrlHelper;
import com.soltator.helpers.FactorialSpanSizeLookup;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PreferenceDetailBaseActivity extends BaseActivity {
    /**
     * Shared by every instance; its factorial field sets the ratings grid span count, and it also
     * feeds the span-size lookup.
     */
    public static final Factorial gridSpec = new Factorial(3);
    /**
     * -1 means no object id came with the intent; onCreate finishes the screen in that case.
     */
    public long objectId = -1L;
    public TypeOf typeOf;
    public TextView titleView;
    public TextView xRatedView;
    public TextView preferenceButton;
    public ImageView regionFlag;
    public TextView regionCountry;
    public Chip ratingChip;
    public TextView ratingsAmount;
    public RecyclerView ratingsRecyclerView;
    public TextView seeAllRatings;
    public TextView localRank;
    public TextView inLocal;
    public TextView networkRank;
    public ImageView flagView;
    public Group rankingGroup;
    public TextView exploreTitle;
    public TextView notYetRated;
    public TextView exploreDescription;
    public View readMore;
    public ImageView exploreImage;
    public Button searchButton;
    /**
     * Stored preferences of the current user for this page's object type, keyed by object id;
     * updatePreferenceButton looks up objectId here.
     */
    public final HashMap<Long, UserWinePreference> preferencesById = new HashMap<>();
    public WineStyleLevels.WineStyleLevelEntry detailController;
    public SoltatorGoRestInterface soltatorApi;

    /** The search button: explore wines of this page's object, within the default price range. */
    public abstract void refreshDetail();

    /**
     * Delegates straight to the subclass's refreshDetail.
     */
    public final void searchFor() {
        refreshDetail();
    }

    public abstract void refreshData();

    public abstract void setRegionLiked(boolean liked);

    public abstract BrowseSection wineDetailModel();

    public abstract int searchLabelRes();

    public abstract HashMap<FilterKind, ArrayList<String>> categoryPreferences();

    public abstract ObjectTypeId objectTypeId();

    public abstract String notYetRatedText();

    public abstract String exploreTitleText();

    public abstract String xRatedText(final int count);

    /**
     * Builds a (minimum, maximum) pair from the price range defaults. Both sides are null when no
     * range or no defaults are available, so callers must handle a null pair.
     */
    public static BottleEntry<Float, Float> defaultPriceRange() {
        PriceRange maxRange = PriceRangeHelper.getPriceRange(false);
        if (maxRange != null && maxRange.defaults != null) {
            return new BottleEntry<Float, Float>((float) maxRange.defaults.minimum, (float) maxRange.defaults.maximum);
        } else {
            return new BottleEntry<Float, Float>(null, null);
        }
    }

    /**
     * The map is cleared first, so preferences removed in the database disappear. A later entry
     * with the same object id overwrites an earlier one.
     */
    public final void reloadPreferences() {
        // Find preferences
        preferencesById.clear();
        final long currentUserId = CoreApplication.getCurrentUserId();
        for (final UserWinePreference preference : WinePreferenceQueries.listAllPreferences(objectTypeId(), currentUserId)) {
            preferencesById.put(preference.getObjectId(), preference);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // After the preference screen returns OK, the type and stored preferences are re-read
            // so the button shows the new choice.
            case 9005:
                CoreApplication.getCurrentUserId();
                //get preferences from DB
                typeOf = WinePreferenceQueries.findPreferenceType(objectTypeId(), objectId);
                reloadPreferences();
                updatePreferenceButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upp_part4_detail_base);

        //Action bar
        final Toolbar toolbar = findViewById(R.id.toolbar);
        ViewUtils.setActionBarTypeface(this, toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this, toolbar);
        }
        // A transparent status bar lets the sheet's content show behind it.
        final int statusBarColor = ContextCompat.getColor(getBaseContext(), android.R.color.transparent);
        getWindow().setStatusBarColor(statusBarColor);

        // Close the screen once the sheet is swiped away
        final NestedScrollView botttomSheet = findViewById(R.id.bottom_sheet);
        // Swiping the sheet fully down (STATE_HIDDEN) closes the activity; other states are
        // ignored.
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(botttomSheet);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        supportFinishAfterTransition();
                        break;
                }
            }
        });

        //Get intent details
        final Bundle intentExtras = getIntent().getExtras();
        // The id stays -1 when the extras are missing or lack object_id.
        if (intentExtras != null && intentExtras.containsKey("object_id")) {
            objectId = intentExtras.getLong("object_id");
        }

        //get preferences from DB
        CoreApplication.getCurrentUserId();
        // typeOf is looked up before the -1 check, using whatever objectId holds at this point.
        typeOf = WinePreferenceQueries.findPreferenceType(objectTypeId(), objectId);

        // Returning here leaves every view field unbound (null), so nothing after this point runs
        // without a valid id.
        if (objectId == -1) {
            supportFinishAfterTransition();
            return;
        }

        preferenceButton = findViewById(R.id.preference);
        preferenceButton.setOnClickListener(new com.facebook.login.widget.d_2(this, 23));

        titleView = findViewById(R.id.title);
        titleView.setOnClickListener(new ClickDispatcher(this, 0));
        regionFlag = findViewById(R.id.region_flag);
        regionCountry = findViewById(R.id.region_country);
        xRatedView = findViewById(R.id.x_rated);
        ratingChip = findViewById(R.id.rating);
        ratingsAmount = findViewById(R.id.ratings_amount);
        ratingsRecyclerView = findViewById(R.id.ratings_recycler_view);
        seeAllRatings = findViewById(R.id.see_all_ratings);
        flagView = findViewById(R.id.flag);
        localRank = findViewById(R.id.local_rank);
        inLocal = findViewById(R.id.in_local);
        networkRank = findViewById(R.id.network_rank);
        rankingGroup = findViewById(R.id.ranking_group);
        exploreTitle = findViewById(R.id.explore_title);
        notYetRated = findViewById(R.id.not_yet_rated);
        exploreDescription = findViewById(R.id.explore_description);
        readMore = findViewById(R.id.read_more);
        readMore.setOnClickListener(new ReadMoreClickListener(this, 24));
        exploreImage = findViewById(R.id.explore_image);
        searchButton = findViewById(R.id.search);

        // The country code falls back to "us". The local-rank label names that country in the app
        // locale's language, so "fr" shows as "France" under English.
        final String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        final Drawable countryFlag = ViewUtils.getCountryFlagDrawable(this, country);
        flagView.setImageDrawable(countryFlag);
        inLocal.setText(getString(R.string.upp_in_local_rank, new Locale(LocaleManager.getInstance().getLocale().getLanguage(), country).getDisplayCountry(LocaleManager.getInstance().getLocale())));
        notYetRated.setText(notYetRatedText());
        exploreTitle.setText(exploreTitleText());
        exploreTitle.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 28));
        searchButton.setText(searchLabelRes());
        searchButton.setOnClickListener(new com.google.android.exoplayer2.ui.g_2(this, 28));

        // Loads stored preferences before the first draw of the preference button.
        reloadPreferences();
        updatePreferenceButton();
    }

    /**
     * refreshData runs every time the screen comes back to the foreground, not only on first
     * creation.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Registration in onStart is paired with unregistration in onStop, so events reach this screen
     * only while it is started.
     */
    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Delivered on the main thread, so refreshData may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final DetailRefreshEvent posted) {
        refreshData();
    }

    /**
     * The toolbar's up button (the close icon) closes the screen with its transition; other items
     * go to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows "see all" with the total count and makes the link clickable and visible.
     */
    public final void showSeeAllRatings(final int ratingsTotal) {
        seeAllRatings.setText(getString(R.string.see_all_x_ratings, ratingsTotal));
        seeAllRatings.setOnClickListener(new SeeAllRatingsClickListener(this, 26));
        seeAllRatings.setVisibility(View.VISIBLE);
    }

    /**
     * The span count and the span-size lookup both come from gridSpec. The lookup also gets the
     * list size, so the list passed here must be the one given to the adapter.
     */
    public final void showRatingsList(final List<UserVintage> userVintages) {
        ratingsRecyclerView.setAdapter(new UserVintageAdapter(this, userVintages));
        final RecyclerView r = ratingsRecyclerView;
        final Factorial gridSpec = PreferenceDetailBaseActivity.gridSpec;
        final int size = userVintages.size();
        final GridLayoutManager lm = new GridLayoutManager(this, gridSpec.factorial);
        lm.setSpanSizeLookup(new FactorialSpanSizeLookup(gridSpec, size));
        r.setLayoutManager(lm);
    }

    /**
     * fit defers the load until the view is measured; centerCrop and the corner transform shape
     * the image. The view is made visible at once, before the image has loaded, and no load
     * callback is used.
     */
    public final void loadExploreImage(final String badgeUrl) {
        RequestCreator requestCreator = Picasso.get().load(ImageUrlHelper.toImageUrl(badgeUrl));
        requestCreator.fit();
        requestCreator.centerCrop();
        requestCreator.transform(PicassoHelper.transformationCornerRadiusFourteen);
        requestCreator.into(exploreImage, null);
        exploreImage.setVisibility(View.VISIBLE);
        exploreImage.setOnClickListener(new com.facebook.internal.q_2(this, 25));
    }

    /**
     * true shows the liked style, with the cash background, positive icon and "you like this";
     * false shows the cork style with the negative icon and "not for you".
     */
    public final void showPreferenceState(boolean liked) {
        preferenceButton.setBackgroundResource(liked ? R.drawable.cash_bright_background : R.drawable.cork_bright_background);
        preferenceButton
                .setCompoundDrawablesWithIntrinsicBounds(liked ? R.drawable.super_card_positive_response : R.drawable.super_card_negative_response, 0, 0, 0);
        preferenceButton.setText(liked ? R.string.you_like_this : R.string.not_for_you);
        preferenceButton.setTextColor(ContextCompat.getColor(this, liked ? R.color.cash_bold : R.color.cork_bold));
    }

    /**
     * Ranks appear only when both rankings exist; otherwise the group keeps its current
     * visibility.
     */
    public final void showRankings(final Ranking local, final Ranking global) {
        if (local != null && global != null) {
            // English symbols keep grouping fixed whatever the device locale: 1234567 prints as
            // "1,234,567".
            final DecimalFormat fmt = new DecimalFormat("###,###,###,###");
            fmt.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
            localRank.setText(getString(R.string.number_x_rank, fmt.format(local.getCurrent_rank())));
            networkRank.setText(getString(R.string.number_x_rank, fmt.format(global.getCurrent_rank())));
            rankingGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the rating chip and the plural count text, and hides the "not yet rated" label.
     */
    public final void showRatingSummary(final float rating, final int ratingsCount) {
        ratingChip.setText(TextUtils.getRatingString(rating));
        ratingChip.setVisibility(View.VISIBLE);
        ratingsAmount.setText(getResources().getQuantityString(R.plurals.ratings, ratingsCount, ratingsCount));
        notYetRated.setVisibility(View.GONE);
    }

    /**
     * A stored INTERESTED or UNINTERESTED entry sets the liked or disliked style. Any other group,
     * or a null group, leaves the button unchanged. With no stored entry, the neutral "set
     * preference" style is drawn.
     */
    public final void updatePreferenceButton() {
        if (preferencesById.containsKey(objectId)) {
            final WinePreferenceGroup preferenceEntry = preferencesById.get(objectId).getWinePreferenceGroup();
            if (preferenceEntry != null) {
                switch (preferenceEntry) {
                    case INTERESTED:
                        showPreferenceState(true);
                        break;
                    case UNINTERESTED:
                        showPreferenceState(false);
                        break;
                }
            }
        } else {
            preferenceButton.setBackgroundResource(R.drawable.fancy_price_button_shape);
            preferenceButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.neutral_response_20dp, 0, 0, 0);
            preferenceButton.setText(R.string.upp_set_preference);
            preferenceButton.setTextColor(ContextCompat.getColor(this, R.color.ruby_bold));
        }
    }

    /**
     * Only a positive count shows the label; zero or a negative count leaves the view as it was.
     */
    public final void showXRated(final int intTag) {
        if (intTag > 0) {
            xRatedView.setVisibility(View.VISIBLE);
            xRatedView.setText(xRatedText(intTag));
        }
    }

    public final void hideSeeAllRatings() {
        seeAllRatings.setVisibility(View.GONE);
    }

    /** After a detail screen was opened from here, this screen slides out to the left. */
    public void applyExitTransition() {
        overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
    }
}
