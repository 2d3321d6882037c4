/*
 * Supplies one ViewPager2 page per FAQ entry in the list it is given, and builds each page only
 * when createFragment asks for that position. Entries whose enum ordinal is 1 get a taste-profile
 * fragment that also receives the wine club id. All other entries get a detail fragment that
 * carries only the entry. The page count follows the list size.
 */
package adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.elbevik.fragments.WineClubFAQDetailFragment;
import com.soltator.elbevik.fragments.WineClubFAQTasteProfileFragment;
import app.faq.WineClubFaq;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FaqPagerAdapter extends FragmentStateAdapter {

    public final long wineClubId;
    public final List<WineClubFaq> items;

    /**
     * The raw List is stored without copying and its elements are read as WineClubFaq, so it must
     * be non-null before the pager asks for its item count.
     */
    public FaqPagerAdapter(long wineClubId, FragmentActivity activity, List items) {
        super(activity);
        this.wineClubId = wineClubId;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        WineClubFaq wineClubFaq = this.items.get(position);
        // Every entry except ordinal 1 opens the plain detail page
        if (wineClubFaq.ordinal() != 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", wineClubFaq);
            Fragment fragment = new WineClubFAQDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
        Bundle bundle = new Bundle();
        // Only the taste-profile page receives the club id, stored under "wine_club_id" next to
        // the same FAQ entry key that the detail page uses.
        bundle.putLong("wine_club_id", this.wineClubId);
        bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", wineClubFaq);
        WineClubFAQTasteProfileFragment wineClubFAQTasteProfileFragment = new WineClubFAQTasteProfileFragment();
        wineClubFAQTasteProfileFragment.setArguments(bundle);
        return wineClubFAQTasteProfileFragment;
    }
}
