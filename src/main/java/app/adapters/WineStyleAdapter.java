/*
 * Fills one card for the current wine's style: region, varietal and blurb, then a ViewFlipper
 * panel chosen by how many wines of that style the user has rated. onBindViewHolder loads the
 * WineStyle and the user's UserWineStyle through greenDAO, stores the user's level in level and
 * calls updateLevelProgress. That method picks the icon, message and progress state. When a level
 * is newly reached, it tracks an analytics event and stores a WineStyleLevelUp row, so later binds
 * show the next target instead of the trophy. showNextLevel and showInstructionText build the "N
 * more ratings for level X" text, and wine must be set before binding or calling openStylePage.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleFacts;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelDao;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUp;
import com.soltator.databasemanager.vivinomodels.WineStyleLevelUpDao;
import com.soltator.helpers.Common;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.views.ExplorerProgress;
import com.soltator.views.SpannableTextView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsTracker;
import app.api.ServiceLocator;
import app.api.TrackerProvider;
import queries.QueryConditions;
import database.DatabaseHelper;
import adapters.BaseAdapter2;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class WineStyleAdapter extends BaseRegionBinder {
    /**
     * Used for string lookups, starting the style page and as the context the click and pager
     * helpers get through this adapter.
     */
    public final FragmentActivity activity;
    /**
     * Reset and reloaded on every bind from the user's style record; null when the user has no
     * record for this style.
     */
    public WineStyleLevel level;
    /**
     * Stops this adapter instance from inserting the level-up record more than once. It is cleared
     * again if the insert throws, so a later bind can retry.
     */
    public boolean levelUpShown = false;
    /**
     * Must be non-null before onBindViewHolder or openStylePage runs, since both read its style id
     * directly.
     */
    public Wine wine;

    /**
     * Looks up every view of the wine_style_card layout once when the holder is created; binding
     * only reads these fields.
     */
    public static final class WineStyleViewHolder extends RecyclerView.ViewHolder {
        public final SpannableTextView countryRankText;
        public final LinearLayout countryRankContainer;
        public final View detailsContainer;
        public final TextView descriptionExpanded;
        public final TextView descriptionExpandedRatingOne;
        public final ViewFlipper flipper;
        public final ViewPager factsPager;
        public final SpannableTextView friendsRankText;
        public final LinearLayout friendsRankContainer;
        public final ImageView imgrating;
        public final TextView kickerView;
        public final TextView levelText;
        public final View level_info_container;
        public final CirclePageIndicator pagerIndicator;
        public final ExplorerProgress progress;
        public final TextView ratingOneDescription;
        public final LinearLayout ratingOneContainer;
        public final TextView ratingText;
        public final TextView regionView;
        public final TextView styleDescription;
        public final TextView typeView;
        public final TextView yourRankInCountryText;
        public final ImageView rankImage;
        public final TextView yourRankAmongFriendsText;
        /**
         * Kept per holder so a rebind can remove the listener it added last time before adding a
         * new one. Without this, a recycled holder's pager would collect one extra listener per
         * bind.
         */
        private ViewPager.OnPageChangeListener pageChangeListener;

        public WineStyleViewHolder(View view) {
            super(view);
            this.flipper = (ViewFlipper) view.findViewById(R.id.viewFlipperWineStyle);
            this.regionView = (TextView) view.findViewById(R.id.winestyleRegion);
            this.typeView = (TextView) view.findViewById(R.id.winestyletype);
            this.kickerView = (TextView) view.findViewById(R.id.txtKicker);
            this.detailsContainer = view.findViewById(R.id.llForTitleDescAndCharacteristics);
            this.descriptionExpanded = (TextView) view.findViewById(R.id.txtDescriptionExpanded);
            this.descriptionExpandedRatingOne = (TextView) view.findViewById(R.id.txtDescriptionExpandedratingone);
            this.ratingText = (TextView) view.findViewById(R.id.winestyleRatingtxt);
            this.levelText = (TextView) view.findViewById(R.id.winestyleleveltxt);
            this.imgrating = (ImageView) view.findViewById(R.id.imgrating);
            this.styleDescription = (TextView) view.findViewById(R.id.txtStyleDescription);
            this.factsPager = (ViewPager) view.findViewById(R.id.viewFlipperWithIndicatorLayout);
            this.pagerIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
            this.ratingOneContainer = (LinearLayout) view.findViewById(R.id.llwinestyleratingone);
            this.ratingOneDescription = (TextView) view.findViewById(R.id.txtDescriptionratingone);
            this.countryRankContainer = (LinearLayout) view.findViewById(R.id.OverallRankInCountry);
            this.friendsRankContainer = (LinearLayout) view.findViewById(R.id.RankAmongstFriends);
            this.countryRankText = (SpannableTextView) view.findViewById(R.id.txtOverallRankInCountry);
            this.yourRankInCountryText = (TextView) view.findViewById(R.id.txtYourRankInCountry);
            this.friendsRankText = (SpannableTextView) view.findViewById(R.id.txtRankAmongstFriends);
            this.rankImage = (ImageView) view.findViewById(R.id.imageforrating);
            this.yourRankAmongFriendsText = (TextView) view.findViewById(R.id.txtYourRankAmongYourFriends);
            this.progress = (ExplorerProgress) view.findViewById(R.id.expEmptyProgress);
            this.level_info_container = view.findViewById(R.id.level_info_container);
        }
    }

    public WineStyleAdapter(AppCompatActivity activity, BaseAdapter2 parentAdapter) {
        super(parentAdapter);
        this.activity = activity;
    }

    /**
     * Static, with the adapter passed in. It opens the style detail page for the wine's style id
     * and passes whether the description starts expanded plus a fixed "Wine Page" source extra.
     */
    public static void openStylePage(WineStyleAdapter wineStyleAdapter, boolean descriptionExpanded) {
        FragmentActivity fragmentActivity = wineStyleAdapter.activity;
        Intent intent = new Intent(fragmentActivity, StylePageDetailActivity.class);
        intent.putExtra("object_id", wineStyleAdapter.wine.getStyle_id());
        intent.putExtra("IS_DESCRIPTION_EXPANDED", descriptionExpanded);
        intent.putExtra("from", "Wine Page");
        fragmentActivity.startActivity(intent);
    }

    /**
     * Chooses among four states. With no ratings it shows the starting instructions. With a level
     * and exactly zero ratings to go, the level is newly reached. With a negative count to go, it
     * moves to the next level's target; otherwise it shows how many ratings are left. Every view
     * argument except infoContainer may be null and is then skipped.
     */
    public final void updateLevelProgress(int ratingsCount, TextView textView, WineStyleLevel wineStyleLevel,
            ImageView imageView, Long styleId, ExplorerProgress progress, View infoContainer) {
        String levelName;
        int remaining;
        // remaining = level threshold minus ratingsCount; e.g. threshold 10 and 7 ratings gives 3.
        // If reading the name or threshold throws, remaining becomes 0 and levelName keeps
        // whatever was read before the failure.
        if (wineStyleLevel != null) {
            levelName = "";
            try {
                levelName = wineStyleLevel.getName();
                remaining = wineStyleLevel.getThresholds_ratings_count().intValue() - ratingsCount;
            } catch (Exception e) {
                Log.e("i1", "Exception: " + e);
                remaining = 0;
            }
        } else {
            levelName = "";
            remaining = 0;
        }
        Context context = this.activity;
        boolean animate;
        // Zero ratings wins over every other case, even when a level is given, and the progress
        // bar does not animate.
        if (ratingsCount == 0) {
            if (imageView != null) {
                imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(CoreApplication.instance, R.drawable.small_info));
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(context.getString(R.string.wine_styles_instrctions));
            }
            animate = false;
        } else if (wineStyleLevel != null && remaining == 0) {
            // The current level was just reached
            Wine currentWine = this.wine;
            // The analytics part reads the current wine's style id and the logged-in user id, not
            // the styleId parameter used for the level-up record below.
            long userId = CoreApplication.getCurrentUserId();
            Long levelId = wineStyleLevel.getId();
            Long wineStyleId = currentWine.getStyle_id();
            // Fixed English names for the analytics event only: level ids 1 to 4 map to the four
            // names, and any other id sends "".
            String newLevel = levelId.longValue() == 1L ? "Explorer"
                    : levelId.longValue() == 2L ? "Enthusiast"
                    : levelId.longValue() == 3L ? "Expert" : levelId.longValue() == 4L ? "Ambassador" : "";
            int styleRatingsCount;
            // Ratings count for this user and style; 0 when the wine has no style id or the user
            // has no row for it.
            if (wineStyleId != null) {
                org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
                org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(wineStyleId)};
                queryBuilder.where(userCondition, styleConditions);
                queryBuilder.limit(1);
                UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
                if (userWineStyle != null) {
                    styleRatingsCount = userWineStyle.getRatings_count();
                } else {
                    styleRatingsCount = 0;
                }
            } else {
                styleRatingsCount = 0;
            }
            // The stored count for this event is read before tracking and sent as an attribute. A
            // tracking failure is only logged, so the level-up display still goes ahead.
            app.api.AnalyticsTracker usageTracker = ServiceLocator.get(CoreApplication.instance, TrackerProvider.class).tracker();
            AnalyticsTracker.AnalyticsEvent event = AnalyticsTracker.AnalyticsEvent.WINESTYLE_ACTIVATIONS_LEVELUP;
            Integer occurrences = usageTracker.eventCount(event);
            try {
                AnalyticsTracker.getInstance()
                        .trackEvent(event, "winestyle", "", "winestyle_ratings", styleRatingsCount, "new_level", newLevel,
                        "Event occurences", occurrences);
            } catch (Exception e) {
                Log.e("i1", "error", e);
            }
            WineStyleLevelUp levelUp;
            // Looks for a stored level-up for this style and level; a failing query is treated the
            // same as finding none.
            try {
                org.greenrobot.greendao.query.QueryBuilder levelUpQuery = DatabaseHelper.getDaoSession().getWineStyleLevelUpDao().queryBuilder();
                org.greenrobot.greendao.query.WhereCondition styleCondition = WineStyleLevelUpDao.Properties.Style_id.eq(styleId);
                org.greenrobot.greendao.query.WhereCondition[] levelConditions = {WineStyleLevelUpDao.Properties.Level_id.eq(wineStyleLevel.getId())};
                levelUpQuery.where(styleCondition, levelConditions);
                levelUp = (WineStyleLevelUp) levelUpQuery.unique();
            } catch (Exception e) {
                Log.e("i1", "Exception: ", e);
                levelUp = null;
            }
            // No stored record means this level-up has not been recorded: trophy icon,
            // congratulations text (only when the level name is non-empty) and an animated
            // progress bar. A stored record means it was already shown, so the next level's target
            // appears instead, without animation.
            if (levelUp == null) {
                if (imageView != null) {
                    imageView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(CoreApplication.instance, R.drawable.trophy));
                }
                if (textView != null && !TextUtils.isEmpty(levelName)) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.format(context.getString(R.string.wine_styles_congratulations), levelName));
                }
                // The new record is marked animated and keyed by this level and style. Once it
                // exists, later binds at the same count take the showNextLevel branch above.
                if (!levelUpShown) {
                    levelUpShown = true;
                    try {
                        WineStyleLevelUp newLevelUp = new WineStyleLevelUp();
                        newLevelUp.setAnimated(true);
                        newLevelUp.setLevel_id(wineStyleLevel.getId());
                        newLevelUp.setStyle_id(styleId);
                        DatabaseHelper.getDaoSession().getWineStyleLevelUpDao().insertOrReplace(newLevelUp);
                    } catch (Exception e) {
                        levelUpShown = false;
                    }
                }
                animate = true;
            } else {
                showNextLevel(ratingsCount, textView, wineStyleLevel, imageView, infoContainer);
                animate = false;
            }
        } else {
            // A negative value means the count is past this level's threshold, e.g. threshold 10
            // and 12 ratings gives -2, so the next level's target is shown. A null level always
            // gives remaining 0, so this branch only runs with a non-null level.
            if (remaining < 0) {
                showNextLevel(ratingsCount, textView, wineStyleLevel, imageView, infoContainer);
            } else {
                if (imageView != null) {
                    imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(CoreApplication.instance, R.drawable.small_info));
                }
                if (textView != null) {
                    // With exactly one rating left, the singular string is used and any stored
                    // level-up for this style and level is deleted. Rating once more then finds no
                    // record and takes the trophy path again.
                    if (remaining == 1) {
                        showInstructionText(textView, ratingsCount, remaining, levelName,
                                R.string.wine_styles_instrctions_more_singular, infoContainer);
                        try {
                            org.greenrobot.greendao.query.QueryBuilder levelUpQuery = DatabaseHelper.getDaoSession().getWineStyleLevelUpDao().queryBuilder();
                            org.greenrobot.greendao.query.WhereCondition styleCondition = WineStyleLevelUpDao.Properties.Style_id.eq(styleId);
                            org.greenrobot.greendao.query.WhereCondition[] levelConditions = new org.greenrobot.greendao.query.WhereCondition[1];
                            levelConditions[0] = WineStyleLevelUpDao.Properties.Level_id.eq(wineStyleLevel.getId());
                            levelUpQuery.where(styleCondition, levelConditions);
                            WineStyleLevelUp levelUp = (WineStyleLevelUp) levelUpQuery.unique();
                            if (levelUp != null) {
                                levelUp.setAnimated(false);
                                DatabaseHelper.getDaoSession().getWineStyleLevelUpDao().delete(levelUp);
                            }
                        } catch (Exception e) {
                            Log.e("i1", "Exception: ", e);
                        }
                    } else {
                        // Any other non-negative remaining, e.g. 3, uses the plural string with
                        // that number.
                        showInstructionText(textView, ratingsCount, remaining, levelName,
                                R.string.wine_styles_instrctions_more, infoContainer);
                    }
                }
            }
            animate = false;
        }
        // The bar gets the raw count; animate is true only on the newly reached path with no
        // stored record.
        if (progress != null) {
            progress.setProgress(ratingsCount, animate);
        }
    }

    /**
     * Finds the next level as the row whose id is one above the current level's id, so level ids
     * must be consecutive. For example, with current id 2 and next threshold 50, 30 ratings gives
     * "20" more. When no such row exists, the icon and text are hidden instead.
     */
    public final void showNextLevel(int ratingsCount, TextView textView, WineStyleLevel wineStyleLevel, ImageView imageView,
            View infoContainer) {
        long nextLevelId = wineStyleLevel.getId() + 1L;
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getDaoSession().getWineStyleLevelDao().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition idCondition = WineStyleLevelDao.Properties.Id.eq(nextLevelId);
        org.greenrobot.greendao.query.WhereCondition[] noConditions = new org.greenrobot.greendao.query.WhereCondition[0];
        queryBuilder.where(idCondition, noConditions);
        WineStyleLevel nextLevel = (WineStyleLevel) queryBuilder.unique();
        try {
            if (nextLevel != null) {
                String name = nextLevel.getName();
                // Same arithmetic as updateLevelProgress, but against the next level's threshold.
                int remaining = nextLevel.getThresholds_ratings_count().intValue() - ratingsCount;
                if (imageView != null) {
                    imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(CoreApplication.instance, R.drawable.small_info));
                }
                if (textView != null) {
                    showInstructionText(textView, ratingsCount, remaining, name, R.string.wine_styles_instrctions_more,
                            infoContainer);
                }
            } else {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e("i1", "Exception: " + e);
        }
    }

    /**
     * Hides the container first, then shows the container and text only while ratingsCount is at
     * most 25. At 26 or more, the container stays hidden and the text view is left as it was. The
     * string gets remaining as text and the level name, e.g. ("3", name).
     */
    public final void showInstructionText(TextView textView, int ratingsCount, int remaining, String levelName,
            int messageRes, View infoContainer) {
        infoContainer.setVisibility(View.GONE);
        if (ratingsCount <= 25) {
            infoContainer.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format(this.activity.getString(messageRes), new Object[]{String.valueOf(remaining), levelName}));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new WineStyleViewHolder(ViewInflater.inflate(viewGroup, R.layout.wine_style_card, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineStyleViewHolder wineStyleViewHolder = (WineStyleViewHolder) viewHolder;
        Long style_id = this.wine.getStyle_id();
        // The style row is loaded before the null check on the id; its result is only used inside
        // that check.
        WineStyle load = DatabaseHelper.getWineStyleDao2().load(style_id);
        // With no style id, nothing below runs and the holder keeps whatever a previous bind set.
        if (style_id != null) {
            org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
            // The user filter comes from QueryConditions.forUser. Together with the style filter
            // and limit 1, unique() returns at most one record.
            org.greenrobot.greendao.query.WhereCondition userCondition = QueryConditions.forUser(UserWineStyleDao.Properties.User_id);
            org.greenrobot.greendao.query.WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(style_id)};
            queryBuilder.where(userCondition, styleConditions);
            queryBuilder.limit(1);
            UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
            // Cleared before loading so a style without a user record does not keep the level from
            // an earlier bind.
            this.level = null;
            if (userWineStyle != null) {
                this.level = userWineStyle.getWineStyleLevel();
            }
            wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
            if (load != null) {
                wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                // Region, varietal and blurb are set only when non-empty; otherwise these views
                // keep whatever text they already had.
                if (!TextUtils.isEmpty(load.getRegional_name())) {
                    wineStyleViewHolder.regionView.setText(load.getRegional_name());
                }
                if (!TextUtils.isEmpty(load.getVarietal_name())) {
                    wineStyleViewHolder.typeView.setText(load.getVarietal_name());
                }
                // Falls back to "" so the rank click listeners below always get a non-null name.
                String styleName;
                if (!TextUtils.isEmpty(load.getName())) {
                    styleName = load.getName();
                } else {
                    styleName = "";
                }
                if (!TextUtils.isEmpty(load.getBlurb())) {
                    wineStyleViewHolder.kickerView.setText(load.getBlurb());
                }
                // A new listener is made on each bind and tied to this holder, replacing the one a
                // recycled holder had.
                wineStyleViewHolder.detailsContainer.setOnClickListener(new DetailsClickListener(this, wineStyleViewHolder));
                FragmentActivity fragmentActivity = this.activity;
                if (userWineStyle != null) {
                    int ratings_count = userWineStyle.getRatings_count();
                    float ratings_average = userWineStyle.getRatings_average();
                    TextView ratingTextView = wineStyleViewHolder.ratingText;
                    // An average of exactly 0.0 is treated as no average and shows the plain "your
                    // rating" string. Otherwise 3.456 becomes the avg_text label, a space, then
                    // "3.5", using one decimal in the default locale.
                    if (ratings_average != 0.0f) {
                        ratingTextView.setText(MessageFormat.format("{0} {1}", new Object[]{fragmentActivity.getString(R.string.avg_text), String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(userWineStyle.getRatings_average())})}));
                    } else {
                        ratingTextView.setText(R.string.wine_styles_yourrating);
                    }
                    // Panel choice: 0 ratings shows panel 0 (description and facts), 1 to 5 shows
                    // panel 1 (short description), and anything else shows panel 2 (rankings).
                    // Under this test a negative count also lands on panel 2.
                    if (ratings_count == 0) {
                        wineStyleViewHolder.flipper.setDisplayedChild(0);
                    } else if (ratings_count <= 0 || ratings_count > 5) {
                        wineStyleViewHolder.flipper.setDisplayedChild(2);
                    } else {
                        wineStyleViewHolder.flipper.setDisplayedChild(1);
                    }
                    // Passes the record's own style id, which updateLevelProgress uses to look up
                    // and store level-up records.
                    updateLevelProgress(ratings_count, wineStyleViewHolder.levelText, this.level, wineStyleViewHolder.imgrating, userWineStyle.getStyle_id(), wineStyleViewHolder.progress, wineStyleViewHolder.level_info_container);
                } else {
                    wineStyleViewHolder.flipper.setDisplayedChild(0);
                    // No user record: count 0 with no level, so updateLevelProgress shows the
                    // starting instructions.
                    updateLevelProgress(0, wineStyleViewHolder.levelText, null, wineStyleViewHolder.imgrating, null, wineStyleViewHolder.progress, wineStyleViewHolder.level_info_container);
                }
                // Only the panel now displayed is filled in; the other panels keep their earlier
                // contents.
                if (wineStyleViewHolder.flipper.getDisplayedChild() == 0) {
                    // Layout params are rebuilt on each bind, and the collapsed description is
                    // capped at 7 lines.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView descriptionView = wineStyleViewHolder.styleDescription;
                    descriptionView.setLayoutParams(layoutParams);
                    descriptionView.setMaxLines(7);
                    // Removes the listener from the previous bind of this holder before adding a
                    // new one.
                    if (wineStyleViewHolder.pageChangeListener != null) {
                        wineStyleViewHolder.factsPager.removeOnPageChangeListener(wineStyleViewHolder.pageChangeListener);
                    }
                    wineStyleViewHolder.pageChangeListener = new PageChangeListener(this);
                    wineStyleViewHolder.factsPager.addOnPageChangeListener(wineStyleViewHolder.pageChangeListener);
                    if (!TextUtils.isEmpty(load.getDescription())) {
                        descriptionView.setText(load.getDescription());
                        descriptionView.setOnClickListener(new DescriptionClickListener(this));
                    }
                    // With facts, the pager gets a new adapter and the indicator is rebound to it.
                    // With no facts, the whole flipper is hidden, including the description on
                    // panel 0.
                    if (load.getWineStyleFactsList() != null && load.getWineStyleFactsList().size() > 0) {
                        wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                        List<WineStyleFacts> wineStyleFactsList = load.getWineStyleFactsList();
                        wineStyleViewHolder.factsPager.setAdapter(new FactsPagerAdapter(this, wineStyleFactsList));
                        wineStyleViewHolder.pagerIndicator.setViewPager(wineStyleViewHolder.factsPager);
                    } else {
                        wineStyleViewHolder.flipper.setVisibility(View.GONE);
                    }
                } else if (wineStyleViewHolder.flipper.getDisplayedChild() == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    TextView ratingOneDescriptionView = wineStyleViewHolder.ratingOneDescription;
                    ratingOneDescriptionView.setLayoutParams(layoutParams);
                    // Panel 1 caps the description at 3 lines and hides both its container and the
                    // flipper when there is no description.
                    ratingOneDescriptionView.setMaxLines(3);
                    if (!TextUtils.isEmpty(load.getDescription())) {
                        wineStyleViewHolder.ratingOneContainer.setVisibility(View.VISIBLE);
                        wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(load.getDescription())) {
                            ratingOneDescriptionView.setText(load.getDescription());
                            ratingOneDescriptionView.setOnClickListener(new RatingOneClickListener(this));
                        }
                    } else {
                        wineStyleViewHolder.ratingOneContainer.setVisibility(View.GONE);
                        wineStyleViewHolder.flipper.setVisibility(View.GONE);
                    }
                } else if (wineStyleViewHolder.flipper.getDisplayedChild() == 2) {
                    // Panel 2 shows rankings. The ranking views are only touched when a user
                    // record exists, which is always true here because panel 2 is only chosen in
                    // that case.
                    wineStyleViewHolder.flipper.setVisibility(View.VISIBLE);
                    if (userWineStyle != null) {
                        Ranking countryRanking = userWineStyle.getCountryRanking();
                        LinearLayout countryContainer = wineStyleViewHolder.countryRankContainer;
                        if (countryRanking != null) {
                            countryContainer.setVisibility(View.VISIBLE);
                            int current_rank = countryRanking.getCurrent_rank();
                            // A current rank of 0 counts as no rank, and the country container is
                            // hidden.
                            if (current_rank != 0) {
                                // Current and previous country ranks are saved as strings in the
                                // wine list preferences. A null previous rank is stored as the
                                // text "null" by String.valueOf.
                                CoreApplication.instance.getWineListPreferences().edit().putString("ranking_country", String.valueOf(current_rank)).apply();
                                Integer previous_rank = countryRanking.getPrevious_rank();
                                CoreApplication.instance.getWineListPreferences().edit().putString("previous_ranking_country", String.valueOf(previous_rank)).apply();
                                wineStyleViewHolder.countryRankText.setText(String.format(this.activity.getString(R.string.wine_style_rank_with_placement), new Object[]{Integer.valueOf(countryRanking.getCurrent_rank()), Common.getPlacementSuffix(countryRanking.getCurrent_rank(), this.activity)}));
                                // The country code comes from pref_key_country, defaulting to
                                // "us", and is upper-cased for display, e.g. "US".
                                wineStyleViewHolder.yourRankInCountryText.setText(String.format(this.activity.getString(R.string.winestyle_your_rank_in_country), new Object[]{CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us").toUpperCase(Locale.getDefault())}));
                                // The listener is built with the style id, name and the user's
                                // ratings count for this style.
                                countryContainer.setOnClickListener(new StyleRankCountryClickListener(this, style_id, styleName, userWineStyle.getRatings_count() != 0 ? userWineStyle.getRatings_count() : 0));
                            } else {
                                countryContainer.setVisibility(View.GONE);
                            }
                        } else {
                            countryContainer.setVisibility(View.GONE);
                        }
                        Ranking friendsRanking = userWineStyle.getFriendsRanking();
                        LinearLayout friendsContainer = wineStyleViewHolder.friendsRankContainer;
                        TextView friendsLabel = wineStyleViewHolder.yourRankAmongFriendsText;
                        ImageView imageView = wineStyleViewHolder.rankImage;
                        SpannableTextView spannableTextView = wineStyleViewHolder.friendsRankText;
                        // With a non-zero friends rank, the rank text is shown and the image
                        // hidden. With rank 0 or no ranking, the image and the add-friends label
                        // are shown instead, through two different find-friends listeners for
                        // those two cases.
                        if (friendsRanking != null) {
                            int friendsRank = friendsRanking.getCurrent_rank();
                            if (friendsRank != 0) {
                                // Same preference bookkeeping as the country rank, under the
                                // friend keys.
                                CoreApplication.instance.getWineListPreferences().edit().putString("ranking_friend", String.valueOf(friendsRank)).apply();
                                Integer previousFriendsRank = friendsRanking.getPrevious_rank();
                                CoreApplication.instance.getWineListPreferences().edit().putString("previous_ranking_friend", String.valueOf(previousFriendsRank)).apply();
                                spannableTextView.setVisibility(View.VISIBLE);
                                imageView.setVisibility(View.GONE);
                                spannableTextView.setText(String.format(this.activity.getString(R.string.wine_style_rank_with_placement), new Object[]{Integer.valueOf(friendsRanking.getCurrent_rank()), Common.getPlacementSuffix(friendsRanking.getCurrent_rank(), this.activity)}));
                                friendsLabel.setText(this.activity.getString(R.string.winestyle_your_rank_among_your_friends));
                                friendsContainer.setOnClickListener(new StyleRankFriendsClickListener(this, style_id, styleName, userWineStyle.getRatings_count() != 0 ? userWineStyle.getRatings_count() : 0));
                            } else {
                                spannableTextView.setVisibility(View.GONE);
                                imageView.setVisibility(View.VISIBLE);
                                // The rank text is emptied so a recycled holder cannot show an
                                // earlier rank.
                                spannableTextView.setText("");
                                friendsLabel.setText(this.activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                                friendsContainer.setOnClickListener(new FindFriendsClickListener2(this));
                            }
                        } else {
                            spannableTextView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            spannableTextView.setText("");
                            friendsLabel.setText(this.activity.getString(R.string.add_friends_to_compare_wine_style_experience));
                            friendsContainer.setOnClickListener(new FindFriendsClickListener(this));
                        }
                    }
                }
            }
        }
    }
}
