/*
 * Holds a list of binders, the SharedPreferences passed in at construction, a listener slot and
 * two flags, and supplies a comparator that orders binders by their source's order value.
 */
package com.soltator.helpers;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Comparator;

import binders.BaseBinderWithSource;

public final class FilterPreferenceStore {
    public static final /* synthetic */ int $r8$clinit = 0;
    public boolean active;
    public final ArrayList<BaseBinderWithSource> items = new ArrayList<>();
    public ChangeListener changeListener;
    public boolean pendingSave;
    /**
     * Set only by the constructor; the other fields start empty, null or false.
     */
    public final SharedPreferences preferences;

    public interface ChangeListener {
    }

    public FilterPreferenceStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

    /** Sorts items by descending order value. */
    public final class ItemOrderComparator implements Comparator<BaseBinderWithSource> {
        @Override
        public final int compare(BaseBinderWithSource first, BaseBinderWithSource second) {
            int firstOrder = first.source.order;
            int secondOrder = second.source.order;
            // Returns 1 when the first order is smaller, so larger order values sort first: orders
            // 5 and 2 compare as -1, which puts 5 ahead of 2.
            if (firstOrder < secondOrder) {
                return 1;
            }
            if (firstOrder == secondOrder) {
                return 0;
            }
            return -1;
        }
    }
}
