package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/** Several ratings by one user close in time, shown as one feed entry, with a story if any. */
public class GroupedActivities implements Serializable {

    public ActivityItem story;
    public List<ActivityItem> activityItems;
}
