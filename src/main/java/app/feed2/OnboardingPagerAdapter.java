/*
 * Builds the onboarding pages for one onboarding type: the page count is the size of the card list
 * that OnboardingHelper.Steps.forType gives for that type, and each position becomes a
 * ProfileOnboardingPagerFragment. getItem looks up the card through getCard with the stored type,
 * so the count and the cards come from the same list. Each card then picks its own icon, title,
 * subtitle and button label. Pages are FragmentStatePagerAdapter pages, so fragments that leave
 * the window have their state saved and are rebuilt later through getItem.
 */
package app.feed2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.helpers.OnboardingHelper;

import java.util.List;

import soltator.web.app.R;

/** One page per onboarding card of the given type, in the cards' declaration order. */
public final class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Drives both getCount and getItem, so the two always read the same card list.
     */
    public final OnboardingHelper.OnboardingType onboardingType;

    public OnboardingPagerAdapter(FragmentManager fragmentManager, OnboardingHelper.OnboardingType onboardingType) {
        // Only the page on screen is moved to the resumed state; the pages beside it stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.onboardingType = onboardingType;
    }

    /** The card shown at the page position; null outside the type's cards. */
    public OnboardingHelper.CardType getCard(OnboardingHelper.OnboardingType type, int position) {
        // Asks for the list again on every call; a negative or too large position gives null
        // instead of throwing.
        List<OnboardingHelper.CardType> cards = OnboardingHelper.Steps.forType(type);
        return position >= 0 && position < cards.size() ? cards.get(position) : null;
    }

    @Override
    public int getCount() {
        // Example: a type with three cards gives three pages, at positions 0 to 2.
        return OnboardingHelper.Steps.forType(onboardingType).size();
    }

    @Override
    public Fragment getItem(int position) {
        // This relies on the pager asking only for positions below getCount; a null card would
        // make the switch below throw a NullPointerException.
        OnboardingHelper.CardType card = getCard(onboardingType, position);
        // The pages share one curve; each card has its image, texts and action button.
        int curve = R.drawable.wine_adventure_background;
        // Each case passes the card itself first, then the icon drawable, the title and subtitle
        // strings and the button label, all ending with the shared curve.
        switch (card) {
            case CREATE_PROFILE:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_profile_icon, R.string.profile_onboarding_create_profile,
                        R.string.profile_onboarding_create_profile_subtitle, R.string.get_started, curve);
            case SCAN_A_LABEL:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_camera, R.string.profile_onboarding_scan_label,
                        R.string.profile_onboarding_scan_label_subtitle, R.string.scan_label, curve);
            case SEARCH_WINES:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_search_wine, R.string.profile_onboarding_search_wine,
                        R.string.profile_onboarding_search_wine_subtitle, R.string.search, curve);
            case RATE_A_WINE:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_star_24dp, R.string.profile_onboarding_rate_wine,
                        R.string.profile_onboarding_rate_wine_subtitle, R.string.rate, curve);
            case SET_UP_YOUR_PREFERENCES:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.filter_taste, R.string.profile_onboarding_set_pref,
                        R.string.profile_onboarding_set_pref_subtitle, R.string.get_started, curve);
            case TRACK_A_LIST:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.winelist_and_phone, R.string.profile_onboarding_scan_list,
                        R.string.profile_onboarding_scan_list_subtitle, R.string.scan_wine_list, curve);
            case COMPARE_WINES:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_toplist_24, R.string.profile_onboarding_compare_wines,
                        R.string.profile_onboarding_compare_wines_subtitle, R.string.get_started, curve);
            case FOLLOW_USER:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_friends_big, R.string.profile_onboarding_follow_user,
                        R.string.profile_onboarding_follow_user_subtitle, R.string.find_friends, curve);
            // Any card not named above gets the wishlist icon and texts, so a new card type shows
            // this page until it gets its own case.
            default:
                return ProfileOnboardingPagerFragment.newInstance(card, R.drawable.ic_wishlist_fill_24dp, R.string.profile_onboarding_wishlist_wine,
                        R.string.profile_onboarding_wishlist_wine_subtitle, R.string.add_to_wishlist, curve);
        }
    }
}
