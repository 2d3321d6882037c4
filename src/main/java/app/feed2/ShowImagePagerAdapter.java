/*
 * Serves the pages of an image viewer to ViewPager2 as fragments, one page for each of the user
 * label scan, bottle shot, region and winery that is present. getItemCount counts the present
 * sources. getPageType maps a position to a page type by skipping absent pages in a fixed order,
 * and createFragment builds a fragment for that type with its arguments in a Bundle.
 * countPagesOfType gives how many pages come before a given type, so callers can turn a type into
 * a position.
 */
package app.feed2;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.fragments.PerfectBottleFragment;
import com.soltator.fragments.RegionImageDetailsFragment;
import com.soltator.fragments.UserScanFragment;
import com.soltator.fragments.WineryImageDetailsFragment;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

public final class ShowImagePagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final ShowImageActivity.ImageExtra imageModel;
    public final WinerySponsorshipBackend sponsorship;
    public final Uri bottleShotUri;
    public final Uri userLabelUri;
    public final Long regionId;
    public final Long wineryId;

    public ShowImagePagerAdapter(FragmentActivity activity,
                                 Uri bottleShotUri,
                                 Uri userLabelUri,
                                 ShowImageActivity.ImageExtra imageModel,
                                 Long regionId,
                                 Long wineryId,
                                 WinerySponsorshipBackend winerySponsorshipBackend) {
        super(activity);

        this.bottleShotUri = bottleShotUri;
        this.userLabelUri = userLabelUri;
        this.imageModel = imageModel;
        this.regionId = regionId;
        this.wineryId = wineryId;
        sponsorship = winerySponsorshipBackend;
    }

    @Override
    public int getItemCount() {
        // Each non-null source adds one page; with only a user label and a region id, the count is
        // 2.
        return (bottleShotUri != null ? 1 : 0)
                + (userLabelUri != null ? 1 : 0)
                + (regionId != null ? 1 : 0)
                + (wineryId != null ? 1 : 0);
    }

    public MoodImageDetailsActivity.PageType getPageType(int position) {

        // The order is user scan, bottle shot, region, then winery, and each absent page is
        // skipped by not decrementing.
        if (userLabelUri != null) {
            if (position == 0) {
                return MoodImageDetailsActivity.PageType.USER_SCAN;
            }
            position--;
        }

        if (bottleShotUri != null) {
            if (position == 0) {
                return MoodImageDetailsActivity.PageType.PERFECT_BOTTLE;
            }
            position--;
        }


        // The region page is never skipped past by decrementing, so any position beyond it falls
        // to WINERY_IMAGE; with only a user label and a region, position 1 gives REGION.
        if (regionId != null) {
            if (position == 0) {
                return MoodImageDetailsActivity.PageType.REGION;
            }
        }

        return MoodImageDetailsActivity.PageType.WINERY_IMAGE;
    }

    // Number of pages shown before the first page of the given type
    public int countPagesOfType(MoodImageDetailsActivity.PageType pageType) {
        final int ordinal = pageType.ordinal();

        // Ordinal 0 is preceded only by the user-scan page, if present.
        if (ordinal == 0) {
            return userLabelUri != null ? 1 : 0;
        }
        // Ordinal 2 is preceded by the bottle-shot and user-scan pages, giving 2 when both exist.
        if (ordinal == 2) {
            return (bottleShotUri != null ? 1 : 0) + (userLabelUri != null ? 1 : 0);
        }
        if (ordinal == 3 || ordinal == 4) {
            // Ordinals 3 and 4 add the region page, if any, to the result for REGION.
            return countPagesOfType(MoodImageDetailsActivity.PageType.REGION) + (regionId != null ? 1 : 0);
        }

        // Every other ordinal reports no preceding pages.
        return 0;
    }

    @Override
    public Fragment createFragment(int position) {
        // The fragment is chosen by the ordinal of the page type found for this position.
        final int ordinal = getPageType(position).ordinal();
        final Fragment fragment;
        final Bundle bundle;

        if (ordinal == 0) {
            int fragmentId = PerfectBottleFragment.FRAGMENT_ID;
            bundle = new Bundle();
            bundle.putParcelable("bottle_shot_image", bottleShotUri);
            bundle.putSerializable("model", imageModel);
            fragment = new PerfectBottleFragment();
        } else if (ordinal == 1) {
            int fragmentId = UserScanFragment.FRAGMENT_ID;
            bundle = new Bundle();
            bundle.putParcelable("user_labeL_uri", userLabelUri);
            bundle.putSerializable("model", imageModel);
            fragment = new UserScanFragment();
        } else if (ordinal == 3 || ordinal == 4) {
            // Unboxing requires wineryId to be non-null on this branch, or a NullPointerException
            // is thrown.
            long id = wineryId;
            int fragmentId = WineryImageDetailsFragment.FRAGMENT_ID;
            bundle = new Bundle();
            bundle.putLong("object_id", id);
            bundle.putSerializable("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship);
            fragment = new WineryImageDetailsFragment();
        } else {
            // Every other ordinal builds the region page, which requires regionId to be non-null
            // for the unboxing.
            long id = regionId;
            int fragmentId = RegionImageDetailsFragment.FRAGMENT_ID;
            bundle = new Bundle();
            bundle.putLong("object_id", id);
            fragment = new RegionImageDetailsFragment();
        }

        // The arguments travel in the fragment's Bundle, so they are kept when the fragment is
        // recreated.
        fragment.setArguments(bundle);
        return fragment;

    }
}
