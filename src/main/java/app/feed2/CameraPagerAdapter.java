/*
 * Supplies the two pages of a swipeable capture screen: page 0 is a media-store gallery fragment
 * and page 1 a story camera fragment. Each page's title comes from string resources and matches
 * its fragment. The gallery fragment built most recently is kept in a field so callers can reach
 * it.
 */
package app.feed2;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activityfeed.R;
import com.soltator.fragments.MediaStoreFragment;
import com.soltator.fragments.StoryCaptureCameraFragment;

public final class CameraPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public final Resources resources;
    public MediaStoreFragment mediaFragment;

    public CameraPagerAdapter(final Resources resources, final FragmentManager manager) {
        // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode.
        super(manager, 0);

        this.resources = resources;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(final int position) {
        switch (position) {
            // Any position other than 1 lands here, so page 0 is the gallery. The field is
            // overwritten each time the pager builds this page.
            default: {
                this.mediaFragment = new MediaStoreFragment();
                return this.mediaFragment;
            }

            case 1: {
                return new StoryCaptureCameraFragment();
            }
        }
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        final Resources resources = this.resources;
        switch (position) {
            default: {
                return resources.getString(R.string.gallery);
            }

            case 1: {
                return resources.getString(R.string.camera);
            }
        }
    }
}
