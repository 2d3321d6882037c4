/*
 * Builds and fills the single taste-profile card shown in a profile list. loadData reads the
 * user's rated styles, regions, grapes, top style achievements and positive wine-type ratios from
 * the local database. getItemCount exposes one item when any of those lists other than
 * achievements has data. onCreateViewHolder resolves every child view into binding objects,
 * creates the pager adapter over the shared sections map and wires tabs and clicks.
 * onBindViewHolder then fills the header, the wine-type bottle, the tab titles and the achievement
 * panels, so it depends on pagerAdapter having been assigned during holder creation.
 */
package app.feed2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.squareup.picasso.Picasso;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.fragments.ProfileAdapter;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.helpers.CountryNames;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.models.WineTypeRatioModel;
import com.soltator.profile.TasteProfileAchievementsListActivity;
import com.soltator.views.FilledBottleView;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;
import com.soltator.views.ViewUtils;

import adapters.WineTypeRatioAdapter;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.api.AnalyticsTracker;
import database.DatabaseHelper;
import app.defaults.UserHelper;
import app.dispatch3.ProfileTabStrategy;
import app.fragments.WineStyleLevels;
import adapters.AdapterItem;
import app.views.ViewInflater;
import app.listeners3.ClickDispatcher;
import app.market.WinePreferenceQueries;
import app.profile.ProfileOrder;
import app.ui2.DispatchingClickListener;
import viewbindings.AchievementBinding;
import viewbindings.CountryAchievementBinding;
import viewbindings.TasteProfileBinding;
import viewbindings.TasteProfileHeaderBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

import soltator.web.app.R;

/**
 * List item for at most one row. All data is loaded once, in the constructor, and is reused on
 * every bind.
 */
public final class TasteProfileAdapter extends AdapterItem {

    public final User user;
    public final FragmentActivity activity;
    public final AnalyticsTracker tracker;
    public final ProfileAdapter.ProfileHost listener;
    public final boolean showPremiumBadge;
    /**
     * Rows with a ratio above zero, highest first. The same wine type can appear in several rows,
     * which onBindViewHolder adds together.
     */
    public ArrayList<WineTypeRatioModel> wineTypeRatios;
    /**
     * Style entries from listTopWineStyles. Only onBindViewHolder reads them, to count the
     * ambassador and top-ten achievements.
     */
    public ArrayList<WineStyleLevels.WineStyleLevelEntry> achievements;
    /**
     * Guards the screen-show analytics event so that each adapter instance sends it at most once,
     * however often the row is rebound.
     */
    public boolean hasTrackedView = false;
    public ArrayList styles;
    public ArrayList regions;
    public ArrayList grapes;
    /**
     * Assigned only in onCreateViewHolder and null until then. onBindViewHolder dereferences it
     * without a check.
     */
    public TastePreferencePagerAdapter pagerAdapter;
    /**
     * Maps a category key to its list of rated items. Only non-empty lists are added, in the order
     * style, region, grape. A LinkedHashMap keeps that insertion order for the pager adapter that
     * receives it.
     */
    public final LinkedHashMap sections = new LinkedHashMap<>();

    public TasteProfileAdapter(final User user,
                               final adapters.BaseAdapter2 profileAdapterHost,
                               final AnalyticsTracker tracker,
                               final FragmentActivity activity,
                               final ProfileAdapter.ProfileHost listener,
                               final boolean showPremiumBadge) {
        super(profileAdapterHost);
        this.wineTypeRatios = new ArrayList<>();
        this.user = user;
        this.tracker = tracker;
        this.activity = activity;
        this.listener = listener;
        this.showPremiumBadge = showPremiumBadge;
        // Loads the data before the first getItemCount call, so the row count is known as soon as
        // the adapter is attached.
        this.loadData();
    }

    /**
     * Loads every list for this user synchronously. Re-putting an existing key in a LinkedHashMap
     * keeps its original position, so a reload does not reorder the sections.
     */
    public final void loadData() {
        User user = this.user;
        this.styles = WinePreferenceQueries.listRatedWineStyles(user.getId());
        if(!this.styles.isEmpty()) {
            // An empty category gets no key, so no pager page or tab is created for it.
            this.sections.put(ObjectTypeId.STYLE, this.styles);
        }

        this.regions = WinePreferenceQueries.listRatedRegions(user.getId());
        if(!this.regions.isEmpty()) {
            this.sections.put(ObjectTypeId.REGION, this.regions);
        }

        this.grapes = WinePreferenceQueries.listRatedGrapes(user.getId());
        if(!this.grapes.isEmpty()) {
            this.sections.put(ObjectTypeId.GRAPE, this.grapes);
        }
        // The boolean argument is passed through to the query unchanged. These entries feed only
        // the achievement panels, not the sections map.
        this.achievements = WinePreferenceQueries.listTopWineStyles(user.getId(), true);
        long userId = user.getId();
        ArrayList<WineTypeRatioModel> ratios = new ArrayList<>();

        // Reads the wine-types preference group for this user. Column 0 is mapped through
        // WineType.get, column 1 is the ratio and column 2 the type-of label. ORDER BY RATIO DESC
        // makes the list start with the strongest preference.
        Cursor cursor = DatabaseHelper.rawQuery("SELECT OBJECT_ID, RATIO, TYPE_OF FROM USER_WINE_PREFERENCE WHERE WINE_PREFERENCE_GROUP = \'" + WinePreferenceGroup.WINE_TYPES + "\' AND USER_ID = " + userId + " AND RATIO > 0 " + " ORDER BY RATIO DESC", null);
        // A null cursor leaves the list empty, and the card then falls back to the "tell us what
        // you like" prompt.
        if(cursor != null) {
            while(cursor.moveToNext()) {
                ratios.add(new WineTypeRatioModel(WineType.get(cursor.getInt(0)), cursor.getFloat(1), cursor.getString(2)));
            }

            // Closes the cursor once every row has been copied into models. Nothing reads from it
            // afterwards.
            cursor.close();
        }

        // Replaces the whole list instead of appending, so repeated loads do not duplicate
        // entries.
        this.wineTypeRatios = ratios;
    }

    @Override
    public final int getItemCount() {
        // Returns 1 or 0. A null list counts as empty. Achievements alone never make the row
        // appear: a user with achievements but no styles, regions, grapes or ratios gets 0 rows.
        return this.styles != null && !this.styles.isEmpty()
                || this.regions != null && !this.regions.isEmpty()
                || this.grapes != null && !this.grapes.isEmpty()
                || this.wineTypeRatios != null && !this.wineTypeRatios.isEmpty() ? 1 : 0;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final TasteProfileViewHolder holder = (TasteProfileViewHolder)viewHolder;

        // Sent on the first bind while the row is present. Later binds skip it because of the
        // flag.
        if(!this.hasTrackedView && this.getItemCount() == 1) {
            tracker.trackEvent(
                    AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW,
                    new Serializable[]{"Band type", "Taste Profile"}
            );
            this.hasTrackedView = true;
        }

        // The listener is cast to ProfileHostFragment. Any other ProfileHost implementation passed
        // to the constructor would throw ClassCastException here.
        String profilePath = ((ProfileHostFragment)this.listener).getProfileImageUrl();

        if(profilePath != null) {
            // Picasso applies its transformations in order. The image is rounded, fitted and
            // center-cropped to the view size, and only then bordered, so the border is drawn at
            // the final size. No completion callback is given.
            Picasso.get()
                    .load(profilePath)
                    .transform(PicassoHelper.profileImageTransformation)
                    .fit()
                    .centerCrop()
                    .transform(PicassoHelper.borderedProfileImageTransformation)
                    .into(
                            holder.binding.tasteProfileHeader.userProfileImage,
                            null
                    );
        } else {
            holder.binding.tasteProfileHeader.userProfileImage.setImageResource(R.drawable.ic_user_placeholder_round);
        }

        // Reset first, so a rebind only shows the badge when the checks below set it again.
        holder.binding.tasteProfileHeader.badge.setVisibility(View.GONE);

        TasteProfileBinding binding = holder.binding;
        User user = this.user;

        if (user != null && user.getIs_featured()) {
            binding.tasteProfileHeader.badge.setVisibility(View.VISIBLE);
            binding.tasteProfileHeader.badge.setImageResource(R.drawable.badge_big_featured);
        }

        // Premium wins over featured. For a featured premium user with showPremiumBadge true, the
        // featured badge is hidden again and only the premium badge stays visible.
        if (user != null && user.getIs_premium() && showPremiumBadge) {
            binding.tasteProfileHeader.premiumBadge.setVisibility(View.VISIBLE);
            binding.tasteProfileHeader.badge.setVisibility(View.GONE);
        }

        FilledBottleView filledBottleView = binding.filledBottleView;

        // Without ratios, only the owner sees the prompt. For other users, the bottle group keeps
        // its layout defaults.
        if (this.wineTypeRatios.size() <= 0) {
            if(UserHelper.isCurrentUser(user)) {
                binding.tellUsWhatYouLike.setVisibility(View.VISIBLE);
                binding.seeYourTasteProfile.setVisibility(View.GONE);
            }
        } else {
            binding.filledBottleGroup.setVisibility(View.VISIBLE);
            // Fades the bottle and its legend in to full opacity. Their starting alpha comes from
            // the layout.
            binding.filledBottleView.animate().alpha(1f);
            binding.recyclerViewWineType.animate().alpha(1f);

            ArrayList<WineTypeRatioModel> winePercentages = new ArrayList<>();
            boolean hasDeclaredWineType = false;

            // Ratios of the same wine type are summed into a single declared entry.
            for(final WineTypeRatioModel wineTypeRatio : this.wineTypeRatios) {
                // The flag depends on the label of each original row, case-insensitively, not on
                // the DECLARED label given to merged entries.
                if(wineTypeRatio.getType().equalsIgnoreCase(TypeOf.DECLARED.name())) {
                    hasDeclaredWineType = true;
                }
                // Index of an earlier entry with the same wine type, or -1 when this type has not
                // been seen yet.
                int getWinePercentage = -1;
                if(!winePercentages.isEmpty()) {
                    for (int count = 0; count < winePercentages.size(); ++count) {
                        if (wineTypeRatio.getWineType() == winePercentages.get(count).getWineType()) {
                            getWinePercentage = count;
                            break;
                        }
                    }
                }

                // Merged entries keep the position of the first occurrence. Rows red 0.4, white
                // 0.3, red 0.1 become red 0.5 (labelled DECLARED), then white 0.3.
                if (getWinePercentage >= 0) {
                    winePercentages.set(getWinePercentage, new WineTypeRatioModel(
                            wineTypeRatio.getWineType(),
                            winePercentages.get(getWinePercentage).getRatio() + wineTypeRatio.getRatio(),
                            TypeOf.DECLARED.name())
                    );
                } else {
                    winePercentages.add(wineTypeRatio);
                }
            }

            SpannableTextView textBasedOn = binding.textBasedOn;
            View summary = binding.summary;
            // Three cases. Declared data on the owner's profile shows the input text with an edit
            // link. Any profile of another user hides both views. Activity-only data on the
            // owner's profile shows the activity text.
            if (hasDeclaredWineType) {
                if (UserHelper.isCurrentUser(user)) {
                    summary.setVisibility(View.VISIBLE);
                    textBasedOn.setVisibility(View.VISIBLE);
                    textBasedOn.setText(this.activity.getString(R.string.based_on_your_input_with_dot_and_edit_button));
                    // Clickable parts of the "based on your input" text are handled by
                    // EditInputClickListener, which holds this adapter.
                    textBasedOn.addMultiOnTextClickedListener(new EditInputClickListener(this));
                } else {
                    summary.setVisibility(View.GONE);
                    textBasedOn.setVisibility(View.GONE);
                }

            } else if (!UserHelper.isCurrentUser(user)) {
                summary.setVisibility(View.GONE);
                textBasedOn.setVisibility(View.GONE);
            } else {
                summary.setVisibility(View.VISIBLE);
                textBasedOn.setVisibility(View.VISIBLE);
                textBasedOn.setText(this.activity.getString(R.string.based_on_your_activity));
            }

            // The bottle drawing and the legend list both get the same merged list, so their
            // percentages and order match.
            filledBottleView.setWineTypePercentages(winePercentages);
            binding.recyclerViewWineType.setAdapter(new WineTypeRatioAdapter(winePercentages, hasDeclaredWineType));
        }

        // Drops pager pages for categories with no rated items. notifyDataSetChanged then lets the
        // attached TabLayoutMediator rebuild its tabs to match the remaining pages.
        if (this.styles != null && this.styles.isEmpty()) {
            this.pagerAdapter.removeSection(ObjectTypeId.STYLE);
        }

        if (this.regions != null && this.regions.isEmpty()) {
            this.pagerAdapter.removeSection(ObjectTypeId.REGION);
        }

        if (this.grapes != null && this.grapes.isEmpty()) {
            this.pagerAdapter.removeSection(ObjectTypeId.GRAPE);
        }

        this.pagerAdapter.notifyDataSetChanged();
        // Tab titles are assigned by position, following the key order of the pager adapter's own
        // sections map. The null check skips keys that have no tab at that index.
        Set<ObjectTypeId> keySet = this.pagerAdapter.sections.keySet();
        final ArrayList<ObjectTypeId> sortedKeysList = new ArrayList<>(keySet);

        String tabTitle = "";
        for (int i = 0; i < sortedKeysList.size(); i++) {
            tabTitle = "";

            if (binding.tabs.getTabAt(i) != null) {

                TabLayout.Tab tab = binding.tabs.getTabAt(i);

                switch (sortedKeysList.get(i)) {

                    case STYLE:
                        tabTitle = activity.getString(R.string.styles);
                        break;

                    case REGION:
                        tabTitle = activity.getString(R.string.regions);
                        break;

                    case GRAPE:
                        tabTitle = activity.getString(R.string.grapes);
                        break;

                    default:
                        break;
                }

                // An unknown key leaves the title empty, because tabTitle is reset at the start of
                // every pass.
                tab.setText(tabTitle);
            }
        }

        final TabLayout tabLayout = binding.tabs;
        // Looks up the currently selected position and, when a tab exists there, selects it again
        // after the titles have been rewritten.
        TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());

        if (selectedTab != null) {
            tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).select();
        }

        // Hides the whole tab strip when no category pages remain.
        tabLayout.setVisibility(this.pagerAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);

        int styleAchievementCount = 0;
        int countryAchievementCount = 0;
        int ratingsCount = 0;
        // Counts two kinds of achievement. A style counts when its level needs more than 99
        // ratings; ratingsCount and tabTitle then hold the threshold and name of the last such
        // entry. A country achievement counts when sortOrder is 10 or less.
        for (WineStyleLevels.WineStyleLevelEntry entry : this.achievements) {
            if(entry.findWineStyleLevel() != null && entry.findWineStyleLevel().getThresholds_ratings_count().intValue() > 99) {
                ratingsCount = entry.findWineStyleLevel().getThresholds_ratings_count();
                tabTitle = entry.findWineStyleLevel().getName();
                ++styleAchievementCount;
            }
            if(entry.sortOrder != null && entry.sortOrder <= 10) {
                ++countryAchievementCount;
            }
        }

        if(UserHelper.isCurrentUser(user)) {
            binding.achievementsHeading.setText(R.string.your_achievements);
        }

        // OR-ing keeps the existing paint flags and adds the underline on every bind, whether or
        // not the panel is shown.
        binding.viewAchievementAmbassador.tvStylesCount.setPaintFlags(binding.viewAchievementAmbassador.tvStylesCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if(styleAchievementCount > 0) {

            binding.achievementsHeading.setVisibility(View.VISIBLE);
            binding.viewAchievementAmbassador.container.setVisibility(View.VISIBLE);
            // tabTitle now holds the level name from the loop above, not a tab title.
            binding.viewAchievementAmbassador.tvTitle.setText(tabTitle);

            // Below 100, a plural "x ratings" string is put in parentheses. Otherwise the
            // threshold goes into x_plus_ratings, and the result is wrapped in parentheses on a
            // second pass. A threshold of 250 gives "(" plus that formatted text plus ")".
            if(ratingsCount < 100) {
                tabTitle = String.format("(%s)", activity.getResources().getQuantityString(R.plurals.x_ratings, ratingsCount, ratingsCount));
            } else {
                tabTitle = String.format(activity.getResources().getString(R.string.x_plus_ratings), ratingsCount);
                tabTitle = String.format("(%s)", tabTitle);
            }

            binding.viewAchievementAmbassador.tvSubtitle.setText(tabTitle);
            // The plural form is chosen by the count. Two qualifying styles pick the x_styles form
            // for 2.
            tabTitle = activity.getResources().getQuantityString(R.plurals.x_styles, styleAchievementCount, styleAchievementCount);
            binding.viewAchievementAmbassador.tvStylesCount.setText(tabTitle);
        }
        binding.viewAchievementCountryTop.tvStylesCount.setPaintFlags(binding.viewAchievementCountryTop.tvStylesCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        if(countryAchievementCount > 0) {

            binding.achievementsHeading.setVisibility(View.VISIBLE);
            binding.viewAchievementCountryTop.container.setVisibility(View.VISIBLE);
            // Dereferences user.getAddress() without a null check. The country code supplies both
            // the heading's display name and the flag drawable.
            String titleFormatted = activity.getString(R.string.top_ten_in_heading, CountryNames.getDisplayName(user.getAddress().country));
            binding.viewAchievementCountryTop.tvTitle.setText(titleFormatted);
            binding.viewAchievementCountryTop.ivFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, user.getAddress().country));
            titleFormatted = activity.getResources().getQuantityString(R.plurals.x_styles, countryAchievementCount, countryAchievementCount);
            binding.viewAchievementCountryTop.tvStylesCount.setText(titleFormatted);
        }
    }

    /**
     * On the owner's profile, opens the preference editor and ignores order. On another user's
     * profile, opens the achievements list with the user id and a boolean that is true only when
     * order equals AMBASSADOR, so a null order gives false.
     */
    public final void openAchievements(ProfileOrder order) {
        if(UserHelper.isCurrentUser(this.user)) {
            this.activity.startActivity(new Intent(this.activity, UserPreferenceActivity.class));
        } else {
            Intent intent = new Intent(this.activity, TasteProfileAchievementsListActivity.class);
            intent.putExtra("arg_user_id", this.user.getId());
            intent.putExtra("order", ProfileOrder.AMBASSADOR.equals(order));
            this.activity.startActivity(intent);
        }
    }

    /** Finds a required child view, failing the same way generated view bindings do. */
    private static View requireView(View parent, int id) {
        // Returns null, not an exception, when no view with that id is found under the parent.
        View found = ViewBindings.findChildViewById(parent, id);
        if (found == null) {
            // The exception names the resource entry, so a layout missing an id fails at inflation
            // with a readable message instead of at first use.
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching to the parent, as RecyclerView attaches the holder's view
        // itself.
        View view = ViewInflater.inflate(parent, R.layout.taste_profile, parent, false);

        // The result is discarded. The call only verifies that the layout contains this view, and
        // the same holds for the other unassigned requireView calls.
        requireView(view, R.id.achievement_layout);
        TextView achievementsHeading = (TextView) requireView(view, R.id.achievements_heading);
        Group filledBottleGroup = (Group) requireView(view, R.id.filled_bottle_group);
        FilledBottleView filledBottleView = (FilledBottleView) requireView(view, R.id.filled_bottle_view);
        ViewPager2 pager = (ViewPager2) requireView(view, R.id.pager);
        RecyclerView recyclerViewWineType = (RecyclerView) requireView(view, R.id.recycler_view_wine_type);
        Button seeYourTasteProfile = (Button) requireView(view, R.id.see_your_taste_profile);
        TextView summary = (TextView) requireView(view, R.id.summary);
        TabLayout tabs = (TabLayout) requireView(view, R.id.tabs);

        View headerView = requireView(view, R.id.taste_profile_header);
        ImageView badge = (ImageView) requireView(headerView, R.id.badge);
        // The header root serves as both the binding root and its container field, so hiding the
        // container later hides the whole header.
        ConstraintLayout headerLayout = (ConstraintLayout) headerView;
        View divider = requireView(headerView, R.id.divider);
        ImageView premiumBadge = (ImageView) requireView(headerView, R.id.premium_badge);
        StardustTextureView stardust = (StardustTextureView) requireView(headerView, R.id.stardust);
        OvalImageView userProfileImage = (OvalImageView) requireView(headerView, R.id.user_profile_image);
        TextView yourTasteProfile = (TextView) requireView(headerView, R.id.your_taste_profile);
        TextView yourTasteProfileDescription = (TextView) requireView(headerView, R.id.your_taste_profile_description);
        // Built from views looked up inside the header, not inside the outer layout. This keeps
        // ids that repeat in other parts of the layout apart.
        TasteProfileHeaderBinding header = new TasteProfileHeaderBinding(headerLayout, badge, headerLayout, divider,
                premiumBadge, stardust, userProfileImage, yourTasteProfile, yourTasteProfileDescription);

        Button tellUsWhatYouLike = (Button) requireView(view, R.id.tell_us_what_you_like);
        SpannableTextView textBasedOn = (SpannableTextView) requireView(view, R.id.text_based_on);
        TextView tvTasteProfile = (TextView) requireView(view, R.id.tv_taste_profile);

        View ambassadorView = requireView(view, R.id.view_achievement_ambassador);
        requireView(ambassadorView, R.id.iv_shield_mask_ambassador);
        ConstraintLayout ambassadorLayout = (ConstraintLayout) ambassadorView;
        // tv_styles_count and tv_title occur in both achievement panels, so each lookup is scoped
        // to its own panel view.
        TextView ambassadorStylesCount = (TextView) requireView(ambassadorView, R.id.tv_styles_count);
        TextView ambassadorSubtitle = (TextView) requireView(ambassadorView, R.id.tv_subtitle);
        TextView ambassadorTitle = (TextView) requireView(ambassadorView, R.id.tv_title);
        AchievementBinding ambassador = new AchievementBinding(ambassadorLayout, ambassadorLayout,
                ambassadorStylesCount, ambassadorSubtitle, ambassadorTitle);

        View countryView = requireView(view, R.id.view_achievement_country_top);
        ImageView flag = (ImageView) requireView(countryView, R.id.iv_flag);
        requireView(countryView, R.id.iv_shield_mask_country);
        ConstraintLayout countryLayout = (ConstraintLayout) countryView;
        requireView(countryView, R.id.space_back_notification);
        TextView countryStylesCount = (TextView) requireView(countryView, R.id.tv_styles_count);
        TextView countryTitle = (TextView) requireView(countryView, R.id.tv_title);
        CountryAchievementBinding countryTop = new CountryAchievementBinding(countryLayout, flag,
                countryLayout, countryStylesCount, countryTitle);

        // The root is cast to FrameLayout. A different root type in the layout would throw
        // ClassCastException here.
        TasteProfileBinding binding = new TasteProfileBinding((FrameLayout) view, achievementsHeading,
                filledBottleGroup, filledBottleView, pager, recyclerViewWineType, seeYourTasteProfile,
                summary, tabs, header, tellUsWhatYouLike, textBasedOn,
                tvTasteProfile, ambassador, countryTop);
        TasteProfileViewHolder holder = new TasteProfileViewHolder(binding);
        User user = this.user;
        // Setup that does not depend on the data happens once per holder. The band-show event
        // therefore fires on each holder creation, not on each bind.
        if(UserHelper.isCurrentUser(user)) {
            holder.binding.tasteProfileHeader.yourTasteProfile.setText(R.string.your_taste_profile);
            holder.binding.seeYourTasteProfile.setVisibility(View.VISIBLE);
            tracker.trackEvent(
                    AnalyticsEvent.PROFILE_BAND_SHOW,
                    new Serializable[]{"Band type", "Taste Profile", "Entry point", "Bottom"}
            );
        } else {
            // Other users get a plain title instead of the personal header.
            holder.binding.tasteProfileHeader.container.setVisibility(View.GONE);
            holder.binding.tvTasteProfile.setVisibility(View.VISIBLE);
            holder.binding.seeYourTasteProfile.setVisibility(View.GONE);
        }

        // Receives the same sections map that loadData filled. The pager therefore only has pages
        // for categories that had data at load time.
        this.pagerAdapter = new TastePreferencePagerAdapter(this.activity, this.sections, user);
        holder.binding.pager.setAdapter(this.pagerAdapter);

        ProfileTabStrategy strategy = new ProfileTabStrategy();
        // The pager's adapter must be set before attach, since TabLayoutMediator requires an
        // adapter when attaching. ProfileTabStrategy configures each generated tab.
        new TabLayoutMediator(holder.binding.tabs, holder.binding.pager, strategy)
                        .attach();

        final TabLayout tabLayout = binding.tabs;
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());
        // The click dispatchers below each receive this adapter and a distinct integer, so one
        // listener class can route several buttons.
        binding.viewAchievementCountryTop.tvStylesCount.setOnClickListener(new ClickDispatcher(this, 7));
        binding.viewAchievementAmbassador.tvStylesCount.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(this, 8));
        TextLinkClickListener textLinkListener = new TextLinkClickListener(this);
        // A second text listener on textBasedOn, added once per holder, in addition to the edit
        // listener added during bind.
        binding.textBasedOn.addMultiOnTextClickedListener(textLinkListener);
        binding.seeYourTasteProfile.setOnClickListener(new DispatchingClickListener(this, 9));
        binding.tellUsWhatYouLike.setOnClickListener(new com.facebook.internal.q_2(this, 10));

        OvalImageView profileImg = binding.tasteProfileHeader.userProfileImage;
        // The listener receives the binding as well, so it can reach the header views when the
        // image is tapped.
        profileImg.setOnClickListener(new ProfileBandClickListener(this, binding));
        return holder;
    }

    /**
     * Keeps the whole binding, so onBindViewHolder reaches every view without looking it up again.
     */
    public static final class TasteProfileViewHolder extends RecyclerView.ViewHolder {
        public final TasteProfileBinding binding;

        public TasteProfileViewHolder(TasteProfileBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
