/*
 * Sorts activity items newest first by comparing rhs's occurred_at against lhs's, reversing
 * natural order.
 */
package com.soltator.helpers;

import com.soltator.jsonModels.ActivityItem;

import java.util.Comparator;

public final class ActivityItemComparator implements Comparator<ActivityItem> {
    @Override
    public int compare(ActivityItem lhs, ActivityItem rhs) {
        return rhs.occurred_at.compareTo(lhs.occurred_at);
    }
}
