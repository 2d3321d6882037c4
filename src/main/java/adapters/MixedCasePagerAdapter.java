/*
 * Shows one MixedCaseFragment per entry in the mixed case's contents. Each page gets a new
 * fragment whose arguments carry the whole mixed case, its page position, the source string and
 * the tracking event and arguments. Fragments the pager instantiates are recorded by position in a
 * sparse array and removed when the pager destroys them, so the array holds only live pages.
 */
package adapters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.analytics.AnalyticsTracker;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.io.Serializable;
import java.util.ArrayList;

public final class MixedCasePagerAdapter extends FragmentStatePagerAdapter {
    public final AnalyticsTracker.AnalyticsEvent trackingAction;
    public final ArrayList<Serializable> trackingArgs;
    /**
     * Maps a page position to its live fragment; an entry exists only between instantiateItem and
     * destroyItem.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public final MixedCase mixedCase;
    public final String source;

    public MixedCasePagerAdapter(FragmentManager manager, MixedCase mixedCase, String source, AnalyticsTracker.AnalyticsEvent trackingAction, ArrayList<Serializable> trackingArgs) {
        super(manager);

        this.mixedCase = mixedCase;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = trackingArgs;
    }

    @Override
    public int getCount() {
        return mixedCase.contents.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The base adapter calls this to build a page it does not already hold. Every page gets
        // the same mixed case and differs only by the position argument.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mixed_case", mixedCase);
        bundle.putInt("position", position);
        bundle.putString("source", source);
        bundle.putSerializable("TRACKING_EVENT_ACTION", trackingAction);
        bundle.putSerializable("EXTRA_TRACKING_ARGS", trackingArgs);
        Fragment fragment = new MixedCaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The entry is removed before delegating, so the map never points at a fragment the pager
        // has released.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base class may return a fragment restored from saved state instead of one from
        // getItem. Recording it here covers both paths.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
