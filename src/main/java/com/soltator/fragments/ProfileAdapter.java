/*
 * Binds the single header row of a profile screen inside a larger RecyclerView: avatar, badges,
 * counters, an ad slot, wine-club, premium and plus-subscription blocks, and a paged strip of
 * follower, rank and bio details. ProfileAdapter holds the row's mutable state (user, page
 * position, loading and privacy flags, snap helper) and reads counts, subscriptions and
 * preferences from its host, cast to ProfileHostFragment. onBindViewHolder first resets the
 * conditional views to GONE, then branches on whether a user is set and whether it is the
 * signed-in user. ProfileViewHolder wires most click listeners once at inflation, and
 * ExtendedInfoAdapter is rebuilt from the same user on every bind.
 */
package com.soltator.fragments;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import adapters.AdapterItem;

import app.analytics.AnalyticsTracker.AnalyticsEvent;

import app.api.AnalyticsTracker;
import app.api.KeyValueStore;

import callbacks.SwitchingClickListener;


import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import com.soltator.activities.FollowersActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.GuestUserSiSuActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.checkout.activities.PremiumSignUpActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.helpers.AnalysisLogger;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.DateUtils2;
import com.soltator.helpers.DecisionAdHelper;
import com.soltator.helpers.OrdersFeature;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.SignInGate;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.jsonModels.PlusSubscription;
import com.soltator.jsonModels.PlusSubscriptionUIState;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.models.PremiumSubscription;
import com.soltator.models.PremiumSubscriptionStatus;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.Util;

import app.dispatch3.BitmaskHelper;
import app.dispatch3.DispatchListener;

import app.feed2.ActionClickListener2;
import app.feed2.CircleIndicatorAdapter;
import app.feed2.StableIdAdapter;

import app.holders.CallbackAdapter;

import app.views.ViewInflater;

import app.di2.DebouncedClickListener;

import app.locale.LocaleManager;

import app.cellar.FollowRelationships;

import app.ui3.ClickDispatcher;

import app.defaults.UserHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import soltator.web.app.R;

/**
 * An adapter item whose getItemCount returns 1, so the outer StableIdAdapter shows exactly one
 * header row for it. All per-profile state lives in public fields that the host sets before asking
 * for a redraw through refreshContent.
 */
public final class ProfileAdapter extends AdapterItem {
    public static final int ITEM_TYPE_HEADER = 0;
    /** The view type this adapter item registers under: its header row. */
    public static final int VIEW_TYPE = ITEM_TYPE_HEADER;
    /**
     * Stays null until the signed-in user's profile is first bound. Its non-null value stops later
     * binds from attaching more snap helpers, because attaching a snap helper to a RecyclerView
     * that already has a fling listener throws IllegalStateException.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Played on the toggle arrow when the details strip is collapsed; rotateCloseAnimation is
     * played when it is expanded. Both are loaded once in the constructor and shared by every
     * bind.
     */
    public final Animation rotateOpenAnimation;
    public final Animation rotateCloseAnimation;
    /**
     * The profile being shown; null means nothing is loaded yet, and the bind then only applies
     * the isPrivacyRestricted choice.
     */
    public User user;
    /**
     * Index of the details page the strip last settled on. The strip's scroll listener writes it,
     * and onBindViewHolder resets it to 0 when the rebuilt page list no longer reaches that index.
     */
    public int scrollPosition = 0;
    /**
     * Shows the loading divider and loading container when true; both are hidden on every bind
     * where it is false.
     */
    public boolean isLoadingWines;
    /**
     * Consulted only when user is null: true hides ratings and wishlist behind the privacy view,
     * false shows them.
     */
    public boolean isPrivacyRestricted;
    /**
     * Source of the ad slot. A null helper or an empty decisions list hides the slot; otherwise
     * only the first decision is considered.
     */
    public DecisionAdHelper adHelper;
    /**
     * Fixed in the constructor. When true and another user's profile is shown, the blocked toggle
     * replaces both follow buttons.
     */
    public boolean canUnblock;
    /**
     * When false and a user is set, the bind shows the placeholder view that stands in for a
     * missing background image.
     */
    public boolean showBackground;
    /**
     * Holds the "profile_modified" flag that decides the register prompt and the saved
     * expand/collapse state of the details strip under PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY.
     */
    public final SharedPreferences preferences;

    /** Redraws the header after its user (or the user's subscription) changed. */
    public void refreshContent() {
        notifyChanged();
    }
    public final Fragment fragment;
    /**
     * Passed with adSettings to DecisionAdHelper.shouldHide to decide whether the first ad
     * decision is bound or replaced by null.
     */
    public final PremiumBillingManager adUserInfo;
    public final ProfileHost host;
    /**
     * Read for two flags: the integer wine_club_entry_points (1 enables the join button) and the
     * string premium_gifting_entry_point ("on", in any case, shows the gift entry point).
     */
    public final AnalysisLogger remoteConfig;
    public final KeyValueStore adSettings;
    public final AnalyticsTracker analytics;

    /**
     * Returns the same tracker object as getAnalyticsTracker.
     */
    public AnalyticsTracker getTracker() {
        return analytics;
    }

    public AnalyticsTracker getAnalyticsTracker() {
        return analytics;
    }

    /** The cellar counter of the shown profile; null until the host has loaded it. */
    public Integer getCellar() {
        return ((ProfileHostFragment) host).levelCount;
    }

    /**
     * Loads both rotation animations through fragment.getActivity(), so the fragment has to be
     * attached to an activity before the adapter is built. The other arguments are only stored;
     * nothing is bound until onBindViewHolder runs.
     */
    public ProfileAdapter(
            final StableIdAdapter adapter,
            final Fragment fragment,
            final ProfileHost host,
            final AnalysisLogger remoteConfig,
            final SharedPreferences preferences,
            final boolean canUnblock,
            final AnalyticsTracker analytics,
            final PremiumBillingManager adUserInfo,
            final KeyValueStore adSettings
    ) {
        super(adapter);
        this.rotateOpenAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        this.rotateCloseAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);
        this.fragment = fragment;
        this.host = host;
        this.remoteConfig = remoteConfig;
        this.preferences = preferences;
        this.analytics = analytics;
        this.adUserInfo = adUserInfo;
        this.adSettings = adSettings;
        this.canUnblock = canUnblock;
    }

    @Override
    public final int getItemCount() {
        // One header row, whatever the state of user or the flags.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        // Inflates profile_binder against the parent without attaching it, since RecyclerView
        // attaches the row itself.
        return new ProfileViewHolder(ViewInflater.inflate(viewGroup, R.layout.profile_binder, viewGroup, false));
    }

    /**
     * Binds in a fixed order: reset, ad slot, loading indicator, user-dependent branches, then the
     * plus block. Holders are reused, and most later branches only turn a view VISIBLE when their
     * case applies, so the reset step is what keeps a previous user's badges, status buttons or
     * prompts off the screen.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ProfileViewHolder profileViewHolder = (ProfileViewHolder) viewHolder;
        profileViewHolder.badge.setVisibility(View.GONE);
        profileViewHolder.premiumBadge.setVisibility(View.GONE);
        profileViewHolder.userType.setText(null);
        profileViewHolder.noBackgroundImage.setVisibility(View.GONE);
        profileViewHolder.followStatus.setVisibility(View.GONE);
        profileViewHolder.followRequestStatus.setVisibility(View.GONE);
        profileViewHolder.blockedStatus.setVisibility(View.GONE);
        profileViewHolder.unregisteredUserView.setVisibility(View.GONE);
        profileViewHolder.onBoardingView.setVisibility(View.GONE);
        profileViewHolder.privacyAuthorized.setVisibility(View.GONE);
        // Stops a rotation left running from an earlier toggle click before the bind sets a new
        // rotation on the arrow.
        profileViewHolder.toggleExtended.clearAnimation();
        profileViewHolder.soltatorPlusContainer.setVisibility(View.GONE);
        profileViewHolder.premiumGiftEntryPoint.setVisibility(View.GONE);

        // The ad root is made VISIBLE whenever at least one decision exists, even when shouldHide
        // says to hide it; in that case bind receives null instead of the response and decides
        // what to draw.
        if(null != adHelper) {
            if (null != adHelper.decisions && !adHelper.decisions.isEmpty()) {
                profileViewHolder.adView.root.setVisibility(View.VISIBLE);
                final DecisionResponse adResponse = adHelper.decisions.get(0);
                if (DecisionAdHelper.shouldHide(adResponse, adUserInfo, adSettings)) {
                    adHelper.bind(profileViewHolder.adView, null);
                } else {
                    adHelper.bind(profileViewHolder.adView, adResponse);
                }
            } else {
                profileViewHolder.adView.root.setVisibility(View.GONE);
            }
        }else{
            profileViewHolder.adView.root.setVisibility(View.GONE);
        }

        if (isLoadingWines) {
            profileViewHolder.loadingWinesDivider.setVisibility(View.VISIBLE);
            profileViewHolder.loadingWinesContainer.setVisibility(View.VISIBLE);
        } else {
            profileViewHolder.loadingWinesDivider.setVisibility(View.GONE);
            profileViewHolder.loadingWinesContainer.setVisibility(View.GONE);
        }

        // Everything up to the follow-button binding depends on a loaded user; the two else
        // branches at the end handle a missing user with only the privacy flag.
        if (null != user) {
            if(null != user.getUserStatistics()){
                // Any exception from refresh is dropped, so the bind goes on with whatever
                // statistics the user already holds.
                try{
                    user.getUserStatistics().refresh();
                }catch(Exception e){
                }
            }

            if (!showBackground) {
                profileViewHolder.noBackgroundImage.setVisibility(View.VISIBLE);
            }

            // The URL comes from the host, not from user. r and requestBuilder are the same
            // RequestCreator, so every call builds one request: the profile transformation, fit
            // and centerCrop to the view's measured size, then the bordered transformation, which
            // Picasso runs after the first since transformations apply in the order added.
            final String profileImageUrl = ((ProfileHostFragment) host).getProfileImageUrl();
            if (null != profileImageUrl) {
                RequestCreator r = Picasso.get().load(profileImageUrl);
                final Transformation transformation =
                        PicassoHelper.profileImageTransformation;
                com.squareup.picasso.RequestCreator requestBuilder = r;
                requestBuilder.transform(transformation);

                r.fit();
                r.centerCrop();
                requestBuilder.transform(PicassoHelper.borderedProfileImageTransformation);

                r.into(profileViewHolder.profileImage, null);
            } else {
                // Setting the placeholder also replaces an image a recycled holder showed for
                // another user.
                profileViewHolder.profileImage.setImageResource(R.drawable.ic_user_placeholder_round);
            }

            // The featured badge set here is hidden again by showPremiumBadge when the user also
            // qualifies as premium, which then switches the title to the combined text.
            if (user.getIs_featured()) {
                profileViewHolder.badge.setVisibility(View.VISIBLE);
                profileViewHolder.badge.setImageResource(R.drawable.badge_big_featured);
                profileViewHolder.userType.setText(R.string.featured_user);
            }

            // A new ExtendedInfoAdapter is built on every bind because its page list is fixed at
            // construction from the current user; it holds 0, 1 or 2 pages, and listCount drives
            // both the dot adapter and the position check.
            final ExtendedInfoAdapter extendedInfoAdapter = new ExtendedInfoAdapter();
            profileViewHolder.extendedInfoList.setAdapter(extendedInfoAdapter);
            int listCount = profileViewHolder.extendedInfoList.getAdapter().getItemCount();

            final CircleIndicatorAdapter circleIndicatorAdapter = new CircleIndicatorAdapter(
                    R.layout.extended_info_circle_indicator_item,
                    R.drawable.extended_info_selected_circle_shape,
                    R.drawable.extended_info_default_circle_shape,
                    listCount);
            profileViewHolder.extendedInfoIndicators.setAdapter(circleIndicatorAdapter);

            // Example: the strip was left on page 1 of two, then the bio and website were cleared,
            // so listCount is 1; scrollPosition 1 is past the end, so it becomes 0 and the dot
            // selection follows before scrolling. With listCount 0 nothing is scrolled.
            if (listCount > 0) {
                if (scrollPosition >= listCount) {
                    scrollPosition = 0;
                    final CircleIndicatorAdapter indicatorAdapter = (CircleIndicatorAdapter) profileViewHolder.extendedInfoIndicators
                            .getAdapter();
                    final int selectedPosition = scrollPosition;
                    indicatorAdapter.selectedPosition = selectedPosition;
                    if (selectedPosition >= 0 && selectedPosition < indicatorAdapter.indicatorCount) {
                        indicatorAdapter.notifyDataSetChanged();
                    }
                }
                profileViewHolder.extendedInfoList.scrollToPosition(scrollPosition);
            }

            // The layout manager is assumed to be a LinearLayoutManager from the layout; its
            // orientation is set later, horizontal for the signed-in user and vertical for anyone
            // else.
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) profileViewHolder
                    .extendedInfoList.getLayoutManager();

            // The signed-in user's own profile: counters, wine club, orders, premium and
            // onboarding logic all run only here.
            if(UserHelper.isCurrentUser(user)) {
                final Integer bandCount = ((ProfileHostFragment) host).bandCount;
                final Integer orderCount = user.getPurchase_order_count();

                // Only a known count of zero hides the stardust view; a null count (not loaded
                // yet) leaves it visible.
                if(bandCount != null && 0 == bandCount.intValue()){
                    profileViewHolder.stardust.setVisibility(View.GONE);
                }else{
                    profileViewHolder.stardust.setVisibility(View.VISIBLE);
                }

                // Without "profile_modified" the register prompt is shown and its text chosen by
                // bandCount. Example: 3 picks the first message, 10 the second, while 16 or a null
                // count falls through to the third, since both earlier checks require a non-null
                // count.
                if(!preferences.getBoolean("profile_modified", false)){
                    profileViewHolder.unregisteredUserView.setVisibility(View.VISIBLE);
                    if(null != bandCount && bandCount < 5){
                        profileViewHolder.unregisteredUserView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (null != bandCount && bandCount <= 15){
                        profileViewHolder.unregisteredUserView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }else{
                        profileViewHolder.unregisteredUserView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }
                    // While the register prompt is shown, the user type, toggle arrow, details
                    // strip and dots are all hidden, overriding the saved strip state.
                    profileViewHolder.userType.setVisibility(View.GONE);
                    profileViewHolder.toggleExtended.setVisibility(View.GONE);
                    profileViewHolder.extendedInfoList.setVisibility(View.GONE);
                    profileViewHolder.extendedInfoIndicators.setVisibility(View.GONE);
                }else if(preferences.contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")){
                    int visibility = preferences.getInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);

                    if(visibility == View.GONE || visibility == View.VISIBLE){
                        profileViewHolder.extendedInfoList.setVisibility(visibility);
                        profileViewHolder.extendedInfoIndicators.setVisibility(visibility);
                        profileViewHolder.toggleExtended.setVisibility(View.VISIBLE);

                        // The arrow points down (180 degrees) while the strip is collapsed and up
                        // (0) while it is expanded; the toggle's click listener plays the matching
                        // animation from there.
                        if(profileViewHolder.extendedInfoList.getVisibility() == View.GONE){
                            profileViewHolder.toggleExtended.setRotation(180);
                        }else{
                            profileViewHolder.toggleExtended.setRotation(0);
                        }
                    }
                }else if(user.getUserStatistics() != null && (user.getUserStatistics().getFollowers_count() != 0 || user.getUserStatistics().getFollowings_count() != 0)){
                    profileViewHolder.extendedInfoList.setVisibility(View.VISIBLE);
                    profileViewHolder.extendedInfoIndicators.setVisibility(View.GONE);
                    profileViewHolder.toggleExtended.setVisibility(View.VISIBLE);

                    if(profileViewHolder.extendedInfoList.getVisibility() == View.GONE){
                        profileViewHolder.toggleExtended.setRotation(180);
                    }else{
                        profileViewHolder.toggleExtended.setRotation(0);
                    }
                }else{
                    profileViewHolder.extendedInfoList.setVisibility(View.GONE);
                    profileViewHolder.extendedInfoIndicators.setVisibility(View.GONE);
                    profileViewHolder.toggleExtended.setVisibility(View.VISIBLE);

                    if(profileViewHolder.extendedInfoList.getVisibility() == View.GONE){
                        profileViewHolder.toggleExtended.setRotation(180);
                    }else{
                        profileViewHolder.toggleExtended.setRotation(0);
                    }
                }

                // All four counter containers are always shown for the own profile; the other-user
                // branch hides my wines and cellar.
                profileViewHolder.myWinesContainer.setVisibility(View.VISIBLE);
                profileViewHolder.ratingsContainer.setVisibility(View.VISIBLE);
                profileViewHolder.wishlistContainer.setVisibility(View.VISIBLE);
                profileViewHolder.cellarContainer.setVisibility(View.VISIBLE);

                // Wine club views start hidden; the branches below show the container and either a
                // status icon, a date label or the join button.
                profileViewHolder.wineClubContainer.setVisibility(View.GONE);
                profileViewHolder.wineClubInfo.setVisibility(View.GONE);
                profileViewHolder.alreadyMemberIcon.setVisibility(View.GONE);

                final WineClub wineClub = ((ProfileHostFragment) host).wineClub;
                final WineClubSubscriptionInfo subscription = ((ProfileHostFragment) host).clubSubscription;
                if(wineClub != null) {
                    // The join button is allowed only when the remote value equals 1; the default
                    // 0 keeps it off.
                    final boolean shouldShowJoinButton = this.remoteConfig.getInt(0, ConfigKey.wine_club_entry_points.toString()) == 1;

                    // A subscription exists, so the club is tracked as shown to a member (true)
                    // and the container is shown unless the INACTIVE branch hides it again.
                    if(subscription != null){
                        ((ProfileHostFragment) host).trackWineClubShown(wineClub, true);
                        profileViewHolder.wineClubContainer.setVisibility(View.VISIBLE);
                        Integer resId = null;
                        boolean isJoinButtonShown = false;

                        // The first matching case wins. Example: status ACTIVE with the previous
                        // box SHIPPED skips the building/ready and scheduled cases and picks
                        // vwc_shipped; status ACTIVE with the previous box DELIVERED and a next
                        // box SCHEDULED with a date shows that date instead of an icon.
                        if(SubscriptionStatus.ISSUE_PAYMENT.equals(subscription.status)
                                || SubscriptionStatus.ISSUE_SHIPPING.equals(subscription.status)) {
                            resId = R.drawable.vwc_issue;
                        } else if(SubscriptionStatus.ACTIVE.equals(subscription.status)) {
                            if(subscription.boxPrevious != null && (BoxStatus.BUILDING.equals(subscription.boxPrevious.status)
                                    || BoxStatus.READY.equals(subscription.boxPrevious.status))) {
                                resId = R.drawable.ic_vwc_ready;
                            }else if( (subscription.boxPrevious == null  || (BoxStatus.DELIVERED.equals(subscription.boxPrevious.status) || BoxStatus.SKIPPED.equals(subscription.boxPrevious.status))) && subscription.boxNext != null && BoxStatus.SCHEDULED.equals(subscription.boxNext.status) && subscription.boxNext.scheduledFor != null ) {
                                profileViewHolder.wineClubInfo.setVisibility(View.VISIBLE);
                                // getBestDateTimePattern adapts the "MMM d" skeleton to the app
                                // locale, so month and day appear in the order and form that
                                // locale uses.
                                profileViewHolder.wineClubInfo.setText(new SimpleDateFormat(DateFormat.getBestDateTimePattern(LocaleManager.getInstance().getLocale(), "MMM d"), LocaleManager.getInstance().getLocale()).format(subscription.boxNext.scheduledFor));
                                profileViewHolder.wineClubInfo.setTextColor(ContextCompat.getColor(profileViewHolder.itemView.getContext(), R.color.grapevine_bold));
                                profileViewHolder.wineClubInfo.setBackgroundResource(R.drawable.background_subscription_status_active);

                            } else if(subscription.boxPrevious != null && BoxStatus.SHIPPED.equals(subscription.boxPrevious.status)) {
                                resId = R.drawable.vwc_shipped;
                            } else if( (subscription.boxPrevious == null  || (BoxStatus.DELIVERED.equals(subscription.boxPrevious.status) || BoxStatus.SKIPPED.equals(subscription.boxPrevious.status))) && subscription.boxNext != null && BoxStatus.SKIPPED.equals(subscription.boxNext.status)) {
                                resId = R.drawable.vwc_skipped;
                            } else if(subscription.boxPrevious != null && (BoxStatus.ISSUE_GENERATION.equals(subscription.boxPrevious.status) || BoxStatus.PREVIEW_ERROR.equals(subscription.boxPrevious.status))) {
                                resId = R.drawable.vwc_issue;
                            }
                        } else if(null != subscription.boxPrevious && BoxStatus.DELIVERED.equals(subscription.boxPrevious.status)) {
                            resId = R.drawable.vwc_delivered;
                        } else if(SubscriptionStatus.INACTIVE.equals(subscription.status)) {
                            if (shouldShowJoinButton) {
                                showJoinButton(profileViewHolder, wineClub);
                                isJoinButtonShown = true;
                            } else {
                                profileViewHolder.wineClubContainer.setVisibility(View.GONE);
                            }
                        }

                        // resId stays null when no case matched, for example ACTIVE with a
                        // previous box in a state none of the checks name; the container then
                        // shows with no icon.
                        if(resId != null) {
                            profileViewHolder.alreadyMemberIcon.setImageResource(resId);
                            profileViewHolder.alreadyMemberIcon.setVisibility(View.VISIBLE);
                        }

                        // showJoinButton installs its own click listener, so the member listener
                        // is attached only when the join button was not shown; otherwise it would
                        // replace the join listener.
                        if (!isJoinButtonShown) {
                            profileViewHolder.wineClubContainer.setOnClickListener(new ActionClickListener2(2, this, wineClub, subscription));
                        }

                    } else if (shouldShowJoinButton) {
                        showJoinButton(profileViewHolder, wineClub);
                    }
                }

                profileViewHolder.ordersContainer.setVisibility(View.GONE);

                // Orders show when the feature is enabled or the user has at least one order; a
                // null count with the feature off keeps them hidden.
                if(OrdersFeature.isEnabled() || (orderCount != null && orderCount > 0)){
                    profileViewHolder.ordersContainer.setVisibility(View.VISIBLE);
                }

                // Two separate PagerSnapHelpers: the named one pages the details strip and a
                // throwaway one pages the dots row, each attached once per adapter.
                if(snapHelper == null){
                    snapHelper = new PagerSnapHelper();
                    snapHelper.attachToRecyclerView(profileViewHolder.extendedInfoList);
                    new PagerSnapHelper().attachToRecyclerView(profileViewHolder.extendedInfoIndicators);
                }

                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                // A null count means it is not loaded yet and shows "-"; a loaded zero shows "0".
                // The same rule holds for ratings, wishlist and cellar.
                final String bandCountRepresentation = null != bandCount ? String.valueOf(bandCount) : "-";
                profileViewHolder.myWinesCount.setText(bandCountRepresentation);

                final Integer tasteCount = ((ProfileHostFragment) host).tasteCount;
                final String ratingsCountRepresentation = null != tasteCount ? String.valueOf(tasteCount) : "-";
                profileViewHolder.ratingsCount.setText(ratingsCountRepresentation);

                final Integer vintageCount = ((ProfileHostFragment) host).vintageCount;
                final String wishlistCountRepresentation = null != vintageCount ? String.valueOf(vintageCount) : "-";
                profileViewHolder.wishlistCount.setText(wishlistCountRepresentation);

                final Integer levelCount = ((ProfileHostFragment) host).levelCount;
                final String cellarCountRepresentation = null != levelCount ? String.valueOf(levelCount) : "-";
                profileViewHolder.cellarCount.setText(cellarCountRepresentation);

                // Stories show only for a positive count. With no statistics the container keeps
                // whatever visibility the layout or an earlier bind left.
                final UserStatistics userStatistics = user.getUserStatistics();
                if(null != userStatistics){
                    final int storyCount = userStatistics.getActivity_stories_count();
                    if(storyCount > 0){
                        final String storyCountRepresentation = String.valueOf(storyCount);
                        profileViewHolder.storiesCount.setText(storyCountRepresentation);
                        profileViewHolder.storiesContainer.setVisibility(View.VISIBLE);
                    }else{
                        profileViewHolder.storiesContainer.setVisibility(View.GONE);
                    }
                }

                profileViewHolder.ordersCount.setText(null);
                // Unlike the other counters, a null order count shows "0" rather than "-".
                profileViewHolder.ordersCount.setText(orderCount != null ? Integer.toString(orderCount) : "0");

                // Onboarding state: a known wine count of zero and no orders. It hides the user
                // type, arrow, strip, dots and the register prompt set earlier in this bind, and
                // greets by first name from preferences for the signed-in host user or the alias
                // otherwise.
                if(null != bandCount && 0 == bandCount && (orderCount == null || orderCount == 0)){
                    profileViewHolder.userType.setVisibility(View.GONE);
                    profileViewHolder.toggleExtended.clearAnimation();
                    profileViewHolder.toggleExtended.setVisibility(View.GONE);

                    profileViewHolder.extendedInfoList.setVisibility(View.GONE);
                    profileViewHolder.extendedInfoIndicators.setVisibility(View.GONE);

                    profileViewHolder.unregisteredUserView.setVisibility(View.GONE);
                    if(!((ProfileHostFragment) host).isSuperappHome()){
                        profileViewHolder.onBoardingView.setVisibility(View.VISIBLE);
                    }
                    final ProfileHostFragment hostFragment = ((ProfileHostFragment) host);
                    final String username = hostFragment.user == null ? null : UserHelper.isCurrentUser(hostFragment.user) ? hostFragment.preferences.getString("pref_key_first_name", null) : hostFragment.user.getAlias();
                    if(TextUtils.isEmpty(username)){
                        profileViewHolder.userName.setText(R.string.welcome_to_soltator);
                    }else{
                        profileViewHolder.userName.setText(profileViewHolder.itemView.getContext().getString(R.string.welcome_x, hostFragment.user == null ? null : UserHelper.isCurrentUser(hostFragment.user) ? hostFragment.preferences.getString("pref_key_first_name", null) : hostFragment.user.getAlias()));
                    }

                    // The onboarding event is sent only when pendingCount is not already 1, and
                    // pendingCount is then set to 1, so repeated binds send it once until the host
                    // changes pendingCount.
                    if (((ProfileHostFragment) host).pendingCount == null || ((ProfileHostFragment) host).pendingCount != 1) {
                        ((ProfileHostFragment) host).analyticsTracker.trackEvent(AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "Onboarding", true, "Variant", 1);
                    }

                    ((ProfileHostFragment) host).pendingCount = 1;
                }else{
                    profileViewHolder.userName.setText(user.getAlias());
                }

                // The premium badge needs both the user's own flag and the host's isPremiumUser;
                // otherwise the user type and premium badge are hidden.
                if(user.getIs_premium() && ((ProfileHostFragment) host).isPremiumUser) {
                    showPremiumBadge(profileViewHolder);
                } else {
                    profileViewHolder.userType.setVisibility(View.GONE);
                    profileViewHolder.premiumBadge.setVisibility(View.GONE);
                }

                final PremiumSubscription premiumSubscription = ((ProfileHostFragment) host).premiumSubscription;
                // && binds tighter than ||, so the premium block opens either when a subscription
                // exists for the signed-in user or whenever the trial is active, with or without a
                // subscription.
                if (premiumSubscription != null  && UserHelper.isCurrentUser(user) || ((ProfileHostFragment) host).premiumHelper.isTrialActive()) {
                    profileViewHolder.premiumContainer.setVisibility(View.GONE); // hide by default, set VISIBLE when eligible
                    profileViewHolder.premiumEndInfo.setVisibility(View.GONE);

                    // Reached through an active trial with no subscription: the join text and
                    // container show only once the billing client exists, otherwise the block
                    // stays hidden.
                    if (null == premiumSubscription) {

                        if (((ProfileHostFragment) host).premiumHelper.getBillingClient() != null) {
                            profileViewHolder.premiumActiveInfo.setVisibility(View.GONE);
                            profileViewHolder.premiumJoinInfo.setVisibility(View.VISIBLE);
                            profileViewHolder.premiumContainer.setVisibility(View.VISIBLE);
                        }

                    } else if (premiumSubscription.getStatus() == PremiumSubscriptionStatus.ACTIVE && premiumSubscription.isPremiumMember()) {

                        profileViewHolder.premiumActiveInfo.setVisibility(View.VISIBLE);
                        profileViewHolder.premiumJoinInfo.setVisibility(View.GONE);
                        profileViewHolder.premiumContainer.setVisibility(View.VISIBLE);

                    } else if (premiumSubscription.getStatus() == PremiumSubscriptionStatus.CANCELLED) {

                        profileViewHolder.premiumContainer.setVisibility(View.VISIBLE);
                        profileViewHolder.premiumActiveInfo.setVisibility(View.VISIBLE);
                        profileViewHolder.premiumJoinInfo.setVisibility(View.GONE);

                        final String date = DateUtils2.formatDate(premiumSubscription.getValidUntil(), "MM/dd");
                        if(date != null) {

                            profileViewHolder.premiumEndInfo.setVisibility(View.VISIBLE);
                            String ends = profileViewHolder.plusEndInfo.getContext().getResources().getString(R.string.end_on, date);
                            profileViewHolder.premiumEndInfo.setText(ends);
                        }

                    } else {
                        profileViewHolder.premiumActiveInfo.setVisibility(View.GONE);
                        profileViewHolder.premiumJoinInfo.setVisibility(View.VISIBLE);
                        profileViewHolder.premiumContainer.setVisibility(View.VISIBLE);
                    }

                    // The listener is set whenever the block was opened, even in the case where
                    // the container stayed hidden.
                    profileViewHolder.premiumContainer.setOnClickListener(new ProfileClickListener(this));
                } else {
                    profileViewHolder.premiumContainer.setVisibility(View.GONE);
                }

                // The show event is tracked on every bind while the flag is on, not once per
                // screen.
                if ("on".equalsIgnoreCase(remoteConfig.getString(ConfigKey.premium_gifting_entry_point.toString()))) {
                    analytics.trackEvent(AnalyticsEvent.PREMIUM_GIFT_BANNER_SHOW);
                    profileViewHolder.premiumGiftEntryPoint.setVisibility(View.VISIBLE);
                    profileViewHolder.premiumGiftEntryPoint
                            .findViewById(R.id.btn_cta)
                            .setOnClickListener(new PremiumGiftClickListener(this));
                }

            }else{
                // Another user's profile: no stardust, no arrow, and the follow buttons take their
                // state from the user.
                profileViewHolder.userName.setText(user.getAlias());
                profileViewHolder.stardust.setVisibility(View.GONE);
                profileViewHolder.toggleExtended.setVisibility(View.GONE);
                FollowRelationships.updateFollowButtons(user, profileViewHolder.followStatus, profileViewHolder.followRequestStatus);

                // With canUnblock the toggle is shown unchecked with the unblocked text and both
                // follow buttons are hidden; its click goes to ObserveClickListener with this
                // holder.
                if(canUnblock){
                    profileViewHolder.blockedStatus.setChecked(false);
                    profileViewHolder.blockedStatus.setClickable(false);
                    profileViewHolder.blockedStatus.setVisibility(View.VISIBLE);
                    profileViewHolder.blockedStatus.setText(profileViewHolder.blockedStatus.getContext().getText(R.string.unblocked_user));
                    profileViewHolder.followStatus.setVisibility(View.GONE);
                    profileViewHolder.followRequestStatus.setVisibility(View.GONE);
                    profileViewHolder.blockedStatus.setOnClickListener(new ObserveClickListener(profileViewHolder, this));
                }

                // Own-only containers are hidden, the strip scrolls vertically, and the dots
                // become INVISIBLE, which keeps their space in the layout where GONE would not.
                profileViewHolder.myWinesContainer.setVisibility(View.GONE);
                profileViewHolder.cellarContainer.setVisibility(View.GONE);
                profileViewHolder.ordersContainer.setVisibility(View.GONE);
                profileViewHolder.wineClubContainer.setVisibility(View.GONE);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                profileViewHolder.extendedInfoIndicators.setVisibility(View.INVISIBLE);
                // Both counts are cleared first so that missing statistics leave them blank rather
                // than showing numbers from a user bound earlier.
                profileViewHolder.wishlistCount.setText(null);
                profileViewHolder.ratingsCount.setText(null);

                if(null != user.getUserStatistics()){
                    profileViewHolder.ratingsCount.setText(String.valueOf(user.getUserStatistics().getRatings_count()));
                }

                if(null != user.getUserStatistics()){
                    profileViewHolder.wishlistCount.setText(String.valueOf(user.getUserStatistics().getWishlist_count()));
                }

                // canFollow is true when the visibility allows following and a relationship exists
                // that is not yet followed; then the privacy view replaces ratings and wishlist.
                // Example: visibility authorized and not followed gives the privacy view; already
                // followed shows the counters and stories.
                if (canFollow(FollowRelationships.getVisibility(user))) {
                    profileViewHolder.privacyAuthorized.setVisibility(View.VISIBLE);
                    profileViewHolder.ratingsContainer.setVisibility(View.GONE);
                    profileViewHolder.wishlistContainer.setVisibility(View.GONE);
                } else {
                    profileViewHolder.privacyAuthorized.setVisibility(View.GONE);
                    profileViewHolder.ratingsContainer.setVisibility(View.VISIBLE);
                    profileViewHolder.wishlistContainer.setVisibility(View.VISIBLE);

                    final UserStatistics userStatistics = user.getUserStatistics();
                    if(null != userStatistics){
                        final int storyCount = userStatistics.getActivity_stories_count();
                        if(storyCount > 0){
                            final String storyCountRepresentation = String.valueOf(storyCount);
                            profileViewHolder.storiesCount.setText(storyCountRepresentation);
                            profileViewHolder.storiesContainer.setVisibility(View.VISIBLE);
                        }else{
                            profileViewHolder.storiesContainer.setVisibility(View.GONE);
                        }
                    }
                }

                if(user.getIs_premium() && ((ProfileHostFragment) host).isPremiumUser) {
                    showPremiumBadge(profileViewHolder);
                } else {
                    profileViewHolder.userType.setVisibility(View.GONE);
                    profileViewHolder.premiumBadge.setVisibility(View.GONE);
                }
            }

            // Runs for both the own and the other-user branch, after the branch-specific follow
            // button state has been set.
            FollowRelationships.bindFollowButtons(new DispatchListener(this, 16), user, profileViewHolder.followStatus, profileViewHolder.followRequestStatus, fragment.getActivity());

        }else if(isPrivacyRestricted){
            profileViewHolder.privacyAuthorized.setVisibility(View.VISIBLE);
            profileViewHolder.ratingsContainer.setVisibility(View.GONE);
            profileViewHolder.wishlistContainer.setVisibility(View.GONE);
        }else{
            profileViewHolder.privacyAuthorized.setVisibility(View.GONE);
            profileViewHolder.ratingsContainer.setVisibility(View.VISIBLE);
            profileViewHolder.wishlistContainer.setVisibility(View.VISIBLE);
        }

        // The plus block is bound whether or not a user is set, from the host's plusSubscription.
        final PlusSubscription plusSubscription = ((ProfileHostFragment) host).plusSubscription;
        if (null != plusSubscription) {
            profileViewHolder.soltatorPlusContainer.setVisibility(View.VISIBLE);
            final PlusSubscriptionUIState plusSubscriptionUIState = plusSubscription.getSubscriptionUiState();
            // ACTIVE and CANCELLED use the same badge, colour, text and check icon; only CANCELLED
            // adds the end date, here in "MMM d" form.
            if (plusSubscriptionUIState == PlusSubscriptionUIState.ACTIVE) {
                this.styleBadge(
                        profileViewHolder.soltatorPlusIndicator,
                        R.drawable.plus_active_badge,
                        R.color.glass_bright,
                        R.string.active,
                        true
                );

                profileViewHolder.plusEndInfo.setVisibility(View.GONE);
            } else if (plusSubscriptionUIState == PlusSubscriptionUIState.CANCELLED) {
                this.styleBadge(
                        profileViewHolder.soltatorPlusIndicator,
                        R.drawable.plus_active_badge,
                        R.color.glass_bright,
                        R.string.active,
                        true
                );

                final String date = DateUtils2.formatDate(plusSubscription.getValidUntil(), "MMM d");
                if(date != null) {
                    profileViewHolder.plusEndInfo.setVisibility(View.VISIBLE);
                    String ends = profileViewHolder.plusEndInfo.getContext().getResources().getString(R.string.end_on, date);
                    profileViewHolder.plusEndInfo.setText(ends);
                }

            } else if (plusSubscriptionUIState == PlusSubscriptionUIState.EXPIRED) {
                // EXPIRED drops the check icon, which also makes styleBadge add side padding, and
                // then tints the join background gray.
                this.styleBadge(
                        profileViewHolder.soltatorPlusIndicator,
                        R.drawable.background_join,
                        R.color.glass_bright_247,
                        R.string.expired,
                        false);
                profileViewHolder.soltatorPlusIndicator.setBackground(
                        Util.applyTint(
                                R.color.gray500,
                                profileViewHolder.soltatorPlusIndicator.getContext(),
                                profileViewHolder.soltatorPlusIndicator.getBackground()
                        )
                );
                profileViewHolder.plusEndInfo.setVisibility(View.GONE);
            } else {
                // Any UI state other than the three above hides the whole plus block.
                profileViewHolder.soltatorPlusContainer.setVisibility(View.GONE);
            }
        } else {
            profileViewHolder.soltatorPlusContainer.setVisibility(View.GONE);
        }

        // The listener is attached only to a visible block; a hidden one keeps whatever listener
        // an earlier bind set.
        if (profileViewHolder.soltatorPlusContainer.getVisibility() == View.VISIBLE) {
            profileViewHolder.soltatorPlusContainer.setOnClickListener(
                    new PlusSubscriptionClickListener(this, plusSubscription)
            );
        }
    }

    /**
     * Reads user.getIs_featured, so it needs a non-null user. It replaces the featured badge with
     * the premium badge and picks the combined title when the user is also featured; tapping the
     * title runs the callback only for a signed-in user.
     */
    public final void showPremiumBadge(final ProfileViewHolder profileViewHolder) {

        profileViewHolder.userType.setVisibility(View.VISIBLE);
        profileViewHolder.premiumBadge.setVisibility(View.VISIBLE);
        profileViewHolder.premiumBadge.setImageResource(R.drawable.ic_premium_badge);
        profileViewHolder.badge.setVisibility(View.GONE);

        if(user.getIs_featured()) {
            profileViewHolder.userType.setText(R.string.premium_and_feature_title);
        } else {
            profileViewHolder.userType.setText(R.string.premium_member_title);
        }

        profileViewHolder.userType.setOnClickListener(
                new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(final View v) {
                        SignInGate.runIfSignedIn(v.getContext(), new CallbackAdapter(ProfileAdapter.this, 16));
                    }
                }
        );
    }

    /**
     * True only when the visibility is null or authorized, user is set, a relationship exists and
     * the user is not already followed by me. Example: visibility none gives false; authorized
     * with no relationship gives false; authorized and not followed gives true.
     */
    public final boolean canFollow(final UserVisibility userVisibility) {
        final boolean visibilityAllowsToFollow = null == userVisibility || userVisibility
                .equals(UserVisibility.authorized);

        if (visibilityAllowsToFollow && null != user) {
            final UserRelationship userRelationship = user.getUserRelationship();
            return null != userRelationship && !userRelationship.getIs_followed_by_me();
        } else {
            return false;
        }
    }

    /**
     * Sets text, colour and background, and places the check icon in the left compound slot when
     * displayRightDrawable is true, clearing it otherwise. Without the icon it applies 6dp of
     * padding on both sides and zero vertically; with the icon the padding is left untouched.
     */
    public final void styleBadge(
            final TextView textView,
            final int background,
            final int color,
            final int textResId,
            final boolean displayRightDrawable
            ){
        textView.setText(textResId);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        textView.setBackgroundResource(background);
        textView.setCompoundDrawablesWithIntrinsicBounds(
                displayRightDrawable ? R.drawable.ic_checkbox_checked : 0,
                0, 0, 0);

        if(!displayRightDrawable){
            final int paddingPx = Util.dpToPx(textView.getContext(), 6.0F);
            textView.setPadding(paddingPx, 0, paddingPx, 0);
        }
    }

    /**
     * Tracks the club as shown to a non-member (false), shows the join label on the smoke colour
     * and join background, and hides the member icon so a leftover status icon cannot show next to
     * it.
     */
    public final void showJoinButton(ProfileViewHolder profileViewHolder, WineClub wineClub) {
        ((ProfileHostFragment) host).trackWineClubShown(wineClub, false);
        profileViewHolder.wineClubContainer.setVisibility(View.VISIBLE);
        profileViewHolder.wineClubInfo.setVisibility(View.VISIBLE);
        profileViewHolder.wineClubInfo.setText(R.string.join);
        profileViewHolder.wineClubInfo.setTextColor(ContextCompat.getColor(profileViewHolder.itemView.getContext(), R.color.smoke));
        profileViewHolder.wineClubInfo.setBackgroundResource(R.drawable.background_join);

        profileViewHolder.alreadyMemberIcon.setVisibility(View.GONE);
        profileViewHolder.wineClubContainer.setOnClickListener(new com.google.android.exoplayer2.ui.i_2(11, this, wineClub));
    }

    public interface ProfileCallbacks{

    }

    /**
     * The screen name travels as the "arg_source" extra; the intent is built from the fragment's
     * context and started through the fragment.
     */
    public static void startPremiumSignUp(final ProfileAdapter adapter, final String screen) {
        final Intent intent = new Intent(adapter.fragment.getContext(), PremiumSignUpActivity.class);
        intent.putExtra("arg_source", screen);
        adapter.fragment.startActivity(intent);
    }

    public static void openUrl(final Context context, String url) {
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (final Exception ignored) {
        }
    }

    public static void startActivityWithTransition(final ProfileAdapter adapter,
                                                   final Intent intent) {
        // When the activity holds a view with id fab, the new activity starts with a
        // shared-element transition from that view under the name "FAB"; otherwise it starts
        // plainly through the fragment.
        if (null != adapter.fragment.getActivity() && null != adapter.fragment.getActivity().findViewById(R.id.fab)) {
            final ActivityOptions options = android.app.ActivityOptions.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            ContextCompat.startActivity(adapter.fragment.getActivity(), intent, options.toBundle());
        } else {
            adapter.fragment.startActivity(intent);
        }
    }

    /**
     * Every use of host in this adapter casts it to ProfileHostFragment, so the host passed to the
     * constructor has to be one.
     */
    public interface ProfileHost{

    }

    /**
     * Inner, not static, so its listeners reach the adapter's current user, preferences and
     * analytics through ProfileAdapter.this at click time rather than at inflation.
     */
    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public final View noBackgroundImage;
        public final RecyclerView extendedInfoList;
        public final RecyclerView extendedInfoIndicators;
        public final View storiesContainer;
        public final TextView storiesCount;
        public final ToggleButton followStatus;
        public final ToggleButton followRequestStatus;
        public final ToggleButton blockedStatus;
        /** The same block button as blockedStatus. */
        public final ToggleButton blockToggle;
        public final TextView userName;
        public final TextView userType;
        public final OvalImageView profileImage;
        public final View stardust;
        public final ImageView badge;
        public final ImageView premiumBadge;
        public final ImageView toggleExtended;
        public final View myWinesContainer;
        public final TextView myWinesCount;
        public final View ratingsContainer;
        public final TextView ratingsCount;
        public final View wishlistContainer;
        public final TextView wishlistCount;
        public final View cellarContainer;
        public final TextView cellarCount;
        public final View ordersContainer;
        public final TextView ordersCount;
        public final View premiumContainer;
        public final TextView premiumActiveInfo;
        public final TextView premiumJoinInfo;
        public final TextView premiumEndInfo;
        public final View wineClubContainer;
        public final TextView wineClubInfo;
        public final ImageView alreadyMemberIcon;
        public final View soltatorPlusContainer;
        public final TextView plusEndInfo;
        public final TextView soltatorPlusIndicator;
        public final TextView unregisteredUserView;
        public final View onBoardingView;
        public final View privacyAuthorized;
        public final View loadingWinesDivider;
        public final View loadingWinesContainer;
        public final View premiumGiftEntryPoint;
        public final DecisionAdHelper.AdViewHolder adView;

        /** The adapter this holder belongs to (for click dispatchers outside the class). */
        public final ProfileAdapter getAdapter() {
            return ProfileAdapter.this;
        }

        /**
         * Finds every view once and wires listeners that read adapter state only when clicked.
         * Nested scrolling is turned off on both inner lists so they do not take scroll gestures
         * meant for the outer list.
         */
        public ProfileViewHolder(final View view) {
            super(view);
            noBackgroundImage = view.findViewById(R.id.user_background_image_not_present);
            extendedInfoList = (RecyclerView) view.findViewById(R.id.recycler_view_extended_info);
            extendedInfoList.setNestedScrollingEnabled(false);
            extendedInfoIndicators = (RecyclerView) view.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            extendedInfoIndicators.setNestedScrollingEnabled(false);
            storiesContainer = view.findViewById(R.id.stories_container);
            storiesCount = (TextView) view.findViewById(R.id.stories_count);

            // When the strip comes to rest, the last visible page becomes scrollPosition and the
            // selected dot. An empty strip returns -1, which the range check keeps from triggering
            // a dot refresh.
            extendedInfoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                    final RecyclerView.Adapter adapter = extendedInfoIndicators.getAdapter();

                    if(adapter instanceof CircleIndicatorAdapter && newState == RecyclerView.SCROLL_STATE_IDLE){
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        final int top = layoutManager.findLastVisibleItemPosition();
                        getProfileAdapter().scrollPosition = top;
                        final CircleIndicatorAdapter indicatorAdapter = (CircleIndicatorAdapter) adapter;
                        final int selectedPosition = getProfileAdapter().scrollPosition;
                        indicatorAdapter.selectedPosition = selectedPosition;
                        if (selectedPosition >= 0 && selectedPosition < indicatorAdapter.indicatorCount) {
                            indicatorAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            followStatus = (ToggleButton) view.findViewById(R.id.follow_status);
            followRequestStatus = (ToggleButton) view.findViewById(R.id.follow_request_status);
            blockedStatus = (ToggleButton) view.findViewById(R.id.blocked_status);
            blockToggle = blockedStatus;
            userName = (TextView) view.findViewById(R.id.user_name);
            userType = (TextView) view.findViewById(R.id.user_type);
            profileImage = (OvalImageView) view.findViewById(R.id.profile_image);
            stardust = view.findViewById(R.id.stardust);
            badge = (ImageView) view.findViewById(R.id.badge);
            premiumBadge = (ImageView) view.findViewById(R.id.premium_badge);
            toggleExtended = (ImageView) view.findViewById(R.id.toggle_extended);
            myWinesContainer = view.findViewById(R.id.my_wines_container);
            myWinesCount = (TextView) view.findViewById(R.id.my_wines_count);
            ratingsContainer = view.findViewById(R.id.ratings_container);
            ratingsCount = (TextView) view.findViewById(R.id.ratings_count);
            wishlistContainer = view.findViewById(R.id.wishlist_container);
            wishlistCount = (TextView) view.findViewById(R.id.wishlist_count);
            cellarContainer = view.findViewById(R.id.cellar_container);
            cellarCount = (TextView) view.findViewById(R.id.cellar_count);
            ordersContainer = view.findViewById(R.id.orders_container);
            ordersCount = (TextView) view.findViewById(R.id.orders_count);
            premiumContainer = view.findViewById(R.id.premium_container);
            premiumActiveInfo = (TextView) view.findViewById(R.id.premium_active_info);
            premiumJoinInfo = (TextView) view.findViewById(R.id.premium_join_info);
            premiumEndInfo = (TextView) view.findViewById(R.id.tv_premium_end_info);
            wineClubContainer = view.findViewById(R.id.wine_club_container);
            wineClubInfo = (TextView) view.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = (ImageView) view.findViewById(R.id.already_a_member_icon);
            soltatorPlusContainer = view.findViewById(R.id.soltator_plus_container);
            plusEndInfo = (TextView) view.findViewById(R.id.tv_plus_end_info);
            soltatorPlusIndicator = (TextView) view.findViewById(R.id.soltator_plus_indicator);
            unregisteredUserView = (TextView) view.findViewById(R.id.unregistered_user_view);
            onBoardingView = view.findViewById(R.id.on_boarding_view);
            privacyAuthorized = view.findViewById(R.id.privacy_authorized);
            loadingWinesDivider = view.findViewById(R.id.loading_wines_divider);
            loadingWinesContainer = view.findViewById(R.id.loading_wines_container);
            premiumGiftEntryPoint = view.findViewById(R.id.premium_gift_entry_point);
            adView = new DecisionAdHelper.AdViewHolder(view.findViewById(R.id.soltator_ad_root));
            profileImage.setOnClickListener(new com.google.android.material.textfield.j_2(this, 17));

            // Opens the stories screen for the bound user's id under "arg_user_id".
            storiesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    final Intent intent = new Intent(getProfileAdapter().fragment.getContext(), StoriesActivity.class);
                    intent.putExtra("arg_user_id", getProfileAdapter().user.getId());
                    getProfileAdapter().fragment.startActivity(intent);
                }
            });

            myWinesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(final View v) {
                    // Does nothing while no user is bound; otherwise tracks the tap with the
                    // current wine count and opens MyWinesActivity through the fab transition when
                    // available.
                    if (null != getProfileAdapter().user) {
                        getProfileAdapter().analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "My wines", "Number of wines", ((ProfileHostFragment) getProfileAdapter().host).bandCount);
                        startActivityWithTransition(getProfileAdapter(), new Intent(getProfileAdapter().fragment.getActivity(), MyWinesActivity.class));
                    }
                }
            });

            ratingsContainer.setOnClickListener(new com.facebook.login.widget.d_2(this, 17));
            wishlistContainer.setOnClickListener(new ClickDispatcher(this, 24));
            cellarContainer.setOnClickListener(new app.listeners3.ClickDispatcher(this, 20));
            ordersContainer.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(getProfileAdapter(), 24));

            // Visibility is read before it flips: a collapsed strip logs "Expand", plays the close
            // animation and shows the strip and dots, and the reverse for an expanded one. For the
            // signed-in user the new visibility is saved, which the next bind reads back under the
            // same key.
            toggleExtended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getProfileAdapter().analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, new Serializable[] {"Button", extendedInfoList.getVisibility() == View.GONE ? "Expand" : "Collapse"});
                    v.startAnimation(extendedInfoList.getVisibility() == View.GONE ? getProfileAdapter().rotateCloseAnimation : getProfileAdapter().rotateOpenAnimation);
                    if(extendedInfoList.getVisibility() == View.GONE){
                        extendedInfoList.setVisibility(View.VISIBLE);
                        extendedInfoIndicators.setVisibility(View.VISIBLE);
                    }else{
                        extendedInfoList.setVisibility(View.GONE);
                        extendedInfoIndicators.setVisibility(View.GONE);
                    }

                    if (UserHelper.isCurrentUser(getProfileAdapter().user)) {
                        getProfileAdapter().preferences.edit().putInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", extendedInfoList.getVisibility()).apply();
                    }
                }
            });

            // Logs the tap with the current wine count and opens the sign-in/sign-up screen with
            // the anonymous-user flag set.
            unregisteredUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final ProfileAdapter adapter = getProfileAdapter();
                    adapter.analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_REGISTER_NOW, "Number of wines", ((ProfileHostFragment) adapter.host).bandCount);
                    final Intent intent = new Intent(adapter.fragment.getActivity(), GuestUserSiSuActivity.class);
                    intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
                    adapter.fragment.startActivity(intent);
                }
            });
        }

        public final ProfileAdapter getProfileAdapter() {
            return ProfileAdapter.this;
        }
    }

    /**
     * Pages of the details strip. The list is filled once in the instance initializer from the
     * adapter's user, so a change in bio or website only shows after the header binds again and a
     * new instance is built.
     */
    public final class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final ArrayList items = new ArrayList();
        /**
         * At most one decimal, and a zero decimal is dropped; used only for counts above 999.
         */
        public final DecimalFormat countFormat = new DecimalFormat("#.#");

        {
            // The stats page is always first when a user is set; the details page is added only
            // when bio or website is non-empty. For the signed-in user both come from preferences,
            // for others from the host's user. Example: own profile with a saved bio gives two
            // pages.
            if (null != getProfileAdapter().user) {
                items.add(new ExtendedInfoItem(1));
                final String bio = ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_bio", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getBio();
                final String website = ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_website", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getWebsite();

                if(!TextUtils.isEmpty(bio) || !TextUtils.isEmpty(website)) {
                    items.add(new ExtendedInfoItem(2));
                }
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final int getItemViewType(final int position) {
            // item types 1 and 2 become view types 0 (stats) and 1 (details)
            return BitmaskHelper.ordinal(((ExtendedInfoItem) items.get(position)).viewType);
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return viewType == 0 ? new StatsViewHolder(ViewInflater.inflate(parent, R.layout.extended_info_stats_layout, parent, false)) : new DetailsViewHolder(ViewInflater.inflate(parent, R.layout.extended_info_details_layout, parent, false));
        }

        /**
         * Example: 999 gives "999", 1500 gives "1.5k", 12345 gives "12.3k", and 0 or a negative
         * count gives "-".
         */
        public final String formatCount(final long count) {
            if (count > 999) {
                return countFormat.format((float) count / 1000) + "k";
            } else if (count <= 0) {
                return "-";
            }

            return String.valueOf(count);
        }

        /**
         * Binds nothing while the adapter has no user, leaving the page as inflated.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
            if (null != getProfileAdapter().user) {
                final UserVisibility visibility;

                if (viewHolder instanceof StatsViewHolder) {

                    final StatsViewHolder statsViewHolder = ((StatsViewHolder) viewHolder);

                    visibility = getProfileAdapter().user.getVisibility();

                    // Numbers show for the own profile or when canFollow is false; a profile still
                    // open to a follow shows "-" everywhere. Example: visibility none on the own
                    // profile gives following "0", followers "0" and rank "-".
                    if((!getProfileAdapter().canFollow(visibility)) || UserHelper.isCurrentUser(getProfileAdapter().user)){
                        if ((null != visibility && visibility.equals(UserVisibility.none)) ||
                                (null != getProfileAdapter().user.getUserStatistics() && getProfileAdapter().user.getUserStatistics().getFollowings_count() <= 0)) {
                            // A known count of zero or less, or visibility none, shows "0" rather
                            // than the "-" formatCount would return; missing statistics show "-".
                            statsViewHolder.followingCount.setText("0");
                        } else {
                            statsViewHolder.followingCount.setText((null != getProfileAdapter().user.getUserStatistics() ? formatCount(getProfileAdapter().user.getUserStatistics().getFollowings_count()) : "-"));
                        }

                        if ((null != visibility && visibility.equals(UserVisibility.none)) ||
                                (null != getProfileAdapter().user.getUserStatistics() && getProfileAdapter().user.getUserStatistics().getFollowers_count() <= 0)) {
                            statsViewHolder.followersCount.setText("0");
                        } else {
                            statsViewHolder.followersCount.setText((null != getProfileAdapter().user.getUserStatistics() ? formatCount(getProfileAdapter().user.getUserStatistics().getFollowers_count()) : "-"));
                        }

                        // A rank of zero or less, or visibility none, shows "-"; a positive rank
                        // goes through formatCount.
                        if ((null != visibility && visibility.equals(UserVisibility.none)) ||
                                (null != getProfileAdapter().user.getRanking() && getProfileAdapter().user.getRanking().rank <= 0)) {
                            statsViewHolder.rankCount.setText("-");
                        } else {
                            statsViewHolder.rankCount.setText((null != getProfileAdapter().user.getRanking() ? formatCount(getProfileAdapter().user.getRanking().rank) : "-"));
                        }
                    }else{
                        statsViewHolder.followingCount.setText("-");
                        statsViewHolder.followersCount.setText("-");
                        statsViewHolder.rankCount.setText("-");
                    }

                    final ProfileHostFragment host = ((ProfileHostFragment) getProfileAdapter().host);
                    // The signed-in user's country comes from preferences, anyone else's from the
                    // address; a missing value becomes an empty string so the format call gets no
                    // null.
                    String country = null == host.user ? null : UserHelper.isCurrentUser(host.user) ? host.preferences.getString("pref_key_country", null) : null == host.user.getAddress() ? null : host.user.getAddress().country;
                    if (null == country) {
                        country = "";
                    }
                    final TextView rankIn = statsViewHolder.rankIn;
                    rankIn.setText(rankIn.getContext().getString(R.string.rank_in_, country.toUpperCase(Locale.getDefault()), country));

                    // The same canFollow check as the display: on a profile still open to a
                    // follow, the tap does nothing. visibility is captured from this bind, not
                    // re-read at click time.
                    final DebouncedClickListener rankListener = new DebouncedClickListener() {
                        @Override
                        public final void onSingleClick(final View view) {
                            if (!UserHelper.isCurrentUser(getProfileAdapter().user) && getProfileAdapter().canFollow(visibility)) {
                                return;
                            }

                            getProfileAdapter().analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Rank");
                            final Intent intent = new Intent(getProfileAdapter().fragment.getActivity(), RankActivity.class);
                            intent.putExtra("arg_user_id", getProfileAdapter().user.getId());
                            statsViewHolder.rankRow.getContext().startActivity(intent);
                        }
                    };

                    statsViewHolder.rankRow.setOnClickListener(rankListener);

                    final DebouncedClickListener followingsListener = new DebouncedClickListener() {
                        @Override
                        public final void onSingleClick(final View view) {
                            if (!UserHelper.isCurrentUser(getProfileAdapter().user) && getProfileAdapter().canFollow(visibility)) {
                                return;
                            }

                            // Also needs a non-null visibility other than none, so a user with
                            // null visibility passes the guard but opens nothing.
                            if (null != visibility && !visibility.equals(UserVisibility.none)) {
                                getProfileAdapter().analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Following");
                                final Intent intent;

                                // The signed-in user gets the dedicated followings screen; anyone
                                // else goes to the shared friends list with the
                                // "get_following_people" task.
                                if(UserHelper.isCurrentUser(getProfileAdapter().user)){
                                    intent = new Intent(viewHolder.itemView.getContext(), FollowingsActivity.class);
                                }else{
                                    intent = new Intent(viewHolder.itemView.getContext(), FriendsListActivity.class);
                                    intent.putExtra("task_name", "get_following_people");
                                }
                                // The name comes from the "pref_key_alias" preference for the
                                // signed-in host user, or the host user's alias otherwise.
                                intent.putExtra("user_name", ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_alias", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getAlias());
                                intent.putExtra("userId", getProfileAdapter().user.getId());
                                intent.putExtra("followings", getProfileAdapter().user.getUserStatistics() != null ? getProfileAdapter().user.getUserStatistics().getFollowings_count() : 0);
                                getProfileAdapter().fragment.startActivity(intent);
                            }
                        }
                    };

                    statsViewHolder.followingRow.setOnClickListener(followingsListener);

                    final DebouncedClickListener followersListener = new DebouncedClickListener() {
                        @Override
                        public final void onSingleClick(final View view) {
                            if (!UserHelper.isCurrentUser(getProfileAdapter().user) && getProfileAdapter().canFollow(visibility)) {
                                return;
                            }

                            // Same rules as the followings listener, with the followers screens
                            // and the "get_followers_people" task.
                            if (null != visibility && !visibility.equals(UserVisibility.none)) {
                                getProfileAdapter().analytics.trackEvent(AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Followers");
                                final Intent intent;

                                if(UserHelper.isCurrentUser(getProfileAdapter().user)){
                                    intent = new Intent(viewHolder.itemView.getContext(), FollowersActivity.class);
                                }else{
                                    intent = new Intent(viewHolder.itemView.getContext(), FriendsListActivity.class);
                                    intent.putExtra("task_name", "get_followers_people");
                                }
                                intent.putExtra("user_name", ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_alias", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getAlias());
                                intent.putExtra("userId", getProfileAdapter().user.getId());
                                intent.putExtra("followers", getProfileAdapter().user.getUserStatistics() != null ? getProfileAdapter().user.getUserStatistics().getFollowers_count() : 0);
                                getProfileAdapter().fragment.startActivity(intent);
                            }
                        }
                    };

                    statsViewHolder.followersRow.setOnClickListener(followersListener);
                } else if (viewHolder instanceof ProfileAdapter.ExtendedInfoAdapter.DetailsViewHolder) {
                    final DetailsViewHolder detailsViewHolder = ((DetailsViewHolder) viewHolder);

                    // Bio and website are hidden first and shown only when non-empty, so a reused
                    // page never keeps text from another user.
                    detailsViewHolder.bioText.setVisibility(View.GONE);

                    final String bio = ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_bio", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getBio();
                    if (!TextUtils.isEmpty(bio)) {
                        detailsViewHolder.bioText.setVisibility(View.VISIBLE);
                        detailsViewHolder.bioText.setText(bio);
                    }

                    detailsViewHolder.websiteText.setVisibility(View.GONE);

                    final String website = ((ProfileHostFragment) getProfileAdapter().host).user == null ? null : UserHelper.isCurrentUser(((ProfileHostFragment) getProfileAdapter().host).user) ? ((ProfileHostFragment) getProfileAdapter().host).preferences.getString("pref_key_website", null) : ((ProfileHostFragment) getProfileAdapter().host).user.getWebsite();
                    if (!TextUtils.isEmpty(website)) {
                        detailsViewHolder.websiteText.setVisibility(View.VISIBLE);
                        // The click listener is set only when a website exists; an empty website
                        // leaves the link hidden.
                        detailsViewHolder.websiteText.setOnClickListener(new SwitchingClickListener(3, this, viewHolder,
                                website));
                        detailsViewHolder.websiteText.setText(website);
                    }
                }

            }

        }

        final ProfileAdapter getProfileAdapter() {
            return ProfileAdapter.this;
        }


        public final class DetailsViewHolder extends RecyclerView.ViewHolder {
            public final TextView bioText;
            public final TextView websiteText;

            public DetailsViewHolder(final View itemView) {
                super(itemView);
                bioText = (TextView) itemView.findViewById(R.id.user_bio);
                websiteText = (TextView) itemView.findViewById(R.id.user_website);
            }
        }

        /**
         * The three rows are the click targets; the count views inside them only show text.
         */
        public final class StatsViewHolder extends RecyclerView.ViewHolder {
            public final TextView followingCount;
            public final TextView followersCount;
            public final TextView rankCount;
            public final TextView rankIn;
            public final View followersRow;
            public final View followingRow;
            public final View rankRow;

            public StatsViewHolder(final View itemView) {
                super(itemView);
                followingCount = (TextView) itemView.findViewById(R.id.following_count);
                followersCount = (TextView) itemView.findViewById(R.id.followers_count);
                rankCount = (TextView) itemView.findViewById(R.id.rank_count);
                rankIn = (TextView) itemView.findViewById(R.id.rank_in);
                followersRow = itemView.findViewById(R.id.followers);
                followingRow = itemView.findViewById(R.id.following);
                rankRow = itemView.findViewById(R.id.rank);
            }
        }

        /**
         * viewType 1 marks the stats page and 2 the details page, as added in the initializer.
         */
        public final class ExtendedInfoItem{
            public final int viewType;
            public ExtendedInfoItem(final int viewType){
                this.viewType = viewType;
            }
        }
    }
}
