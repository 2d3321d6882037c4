/*
 * Feeds pickup location pages to a ViewPager2 and gives each distinct location a stable id, so its
 * fragment survives list updates. setPickupLocations assigns ids from a counter to locations not
 * yet in positionIds and then replaces the list; ids are never removed or reused. getItemId and
 * containsItem read that map under the same lock as the update. For example, setting [A, B] gives
 * A=0 and B=1. Setting [B, C] then gives C=2, getItemId(0) returns 1, and containsItem(0) is false
 * because A is no longer listed.
 */
package app.checkout.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The type Pickup location pager adapter. Manages the creation of {@link PickupLocationFragment} pages.
 */
public final class PickupLocationPagerAdapter extends FragmentStateAdapter {
    /**
     * The Positions ids.
     */
    public final HashMap<PickupLocation, Long> positionIds = new HashMap<>();
    /**
     * Next id to hand out; it only grows.
     */
    public long nextId = 0;
    public final ArrayList<PickupLocation> locations;
    /** The same list as locations, as the location picker reads it. */
    public final ArrayList<PickupLocation> items;

    /**
     * Instantiates a new Pickup location pager adapter.
     *
     * @param fragment the fragment
     */
    public PickupLocationPagerAdapter(final @NonNull Fragment fragment) {
        super(fragment);
        this.locations = new ArrayList<>();
        this.items = this.locations;
    }

    @Override
    public int getItemCount() {
        synchronized (this) {
            return locations.size();
        }
    }

    @Override
    public long getItemId(final int position) {
        synchronized (this) {
            try {
                // An out-of-range position lands in the catch and gives -1. So does a location
                // missing from the map, whose null id fails to unbox.
                return positionIds.get(locations.get(position));
            } catch (Exception e) {
                return -1;
            }
        }
    }

    @Override
    public boolean containsItem(final long itemId) {
        synchronized (this) {
            for (final PickupLocation location : locations) {
                final Long id = positionIds.get(location);
                if (id != null && id == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        final PickupLocation location = locations.get(position);

        final Bundle bundle = new Bundle();
        // Each page gets its location as a serialized argument under this key.
        bundle.putSerializable("pickup_location", location);
        final Fragment fragment = new PickupLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets pickup locations.
     *
     * @param newLocations the new locations
     */
    public void setPickupLocations(final List<PickupLocation> newLocations) {
        synchronized (this) {
            for (final PickupLocation location: newLocations) {
                // Map keys rely on PickupLocation equality, so equal locations share one id.
                if (!positionIds.containsKey(location)) {
                    positionIds.put(location, nextId++);
                }
            }

            locations.clear();
            locations.addAll(newLocations);
            notifyDataSetChanged();
        }
    }
}
