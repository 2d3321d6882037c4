/*
 * Collapses a feed of activity items by turning each burst of wine ratings on the same subject
 * into one grouped item, keeping everything else in input order. groupActivities runs three
 * passes. It first buckets USER_RATED_WINE items by subject_id. It then finds, for each bucket,
 * the largest set of ratings that fall within six hours of a single rating. Finally it walks the
 * input, emitting one grouped item where the first member of a burst appears. A story on the same
 * subject within three hours of the group is attached to it and removed from the plain result
 * list. indexOfItemWithId is a separate lookup over an item list.
 */
package com.soltator.helpers;

import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import app.callbacks2.ListItemPredicate;

import app.dispatch3.ItemComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

public final class ActivityGrouper
{
    public static final int ZERO = 0;

    public static int indexOfItemWithId(long id, ArrayList<ActivityItem> activityItems)
    {
        // Tests indices from 0 upward and returns the first one ListItemPredicate accepts, or -1
        // when none does, including for an empty list.
        return IntStream.range(ZERO, activityItems.size()).filter(new ListItemPredicate(id, activityItems, 1)).findFirst().orElse(-1);
    }

    public static ArrayList<ActivityItem> groupActivities(List<ActivityItem> activities)
    {
        final int size = activities.size();

        final Map<Long, List<ActivityItem>> mappedActivities = new HashMap();
        final Map<Long, List<ActivityItem>> bursts = new HashMap();
        final HashSet<ActivityItem> soonByUserItems = new HashSet(10);

        for(ActivityItem item : activities)
        {
            // Only ratings with a subject and a timestamp are candidates, and the burst loops
            // below call occurred_at.getTime() without a null check.
            if(item.getType() != null && ActivityItem.Type.USER_RATED_WINE == item.getType() && item.subject_id != 0L && item.occurred_at != null)
            {
                if(!mappedActivities.containsKey(item.subject_id))
                {
                    mappedActivities.put(item.subject_id, new ArrayList());
                }

                mappedActivities.get(item.subject_id).add(item);
            }
        }

        for(Long entry : mappedActivities.keySet())
        {
            List<ActivityItem> list = mappedActivities.get(entry);

            if(list.size() >= 3)
            {
                // The order set here matters because ties between windows of equal size keep the
                // one found first.
                Collections.sort(list, new ActivityItemComparator());

                List<ActivityItem> bestBurst = null;

                // Each rating is tried as the centre of a window reaching six hours either side of
                // it, both ends inclusive. Example: ratings at 10:00, 13:00, 15:00 and 23:00 give
                // windows of 3, 3, 3 and 1, so the window centred on the first item in sorted
                // order wins and the 23:00 rating stays ungrouped.
                for(ActivityItem i : list)
                {
                    List<ActivityItem> burst = new ArrayList<>();
                    final long time = i.occurred_at.getTime();

                    for(ActivityItem thisItem : list)
                    {
                        if(thisItem.occurred_at.getTime() >= (time - TimeUnit.HOURS.toMillis(6L)) && thisItem.occurred_at.getTime() <= (time + TimeUnit.HOURS.toMillis(6L)))
                        {
                            burst.add(thisItem);
                        }
                    }

                    // Replaces only on a strictly larger window, so the first of several
                    // equal-sized windows is kept.
                    if(bestBurst == null || bestBurst.size() < burst.size())
                        bestBurst = burst;
                }

                // Fewer than three ratings in the best window means the subject gets no group and
                // its ratings pass through as single items.
                if(bestBurst != null && bestBurst.size() >= 3)
                {
                    if(!bursts.containsKey(entry))
                    {
                        bursts.put(entry, new ArrayList());
                    }

                    bursts.get(entry).addAll(bestBurst);
                }
            }
        }

        final ArrayList<ActivityItem> result = new ArrayList<>(size);

        ArrayList<ActivityItem> groupedList;
        ArrayList<ActivityItem> groupedActivities = new ArrayList<>();

        for (ActivityItem activity : activities)
        {
            // Items with a null object_type are dropped entirely. Items already absorbed into a
            // group are skipped, so each burst yields exactly one grouped entry, placed where its
            // first member appeared in the input.
            if(activity.object_type != null && !groupedActivities.contains(activity))
            {
                groupedList = null;

                for(Long burstKey : bursts.keySet())
                {
                    if(bursts.get(burstKey).contains(activity))
                    {
                        List<ActivityItem> burst = bursts.get(burstKey);

                        // Sorts the list stored in bursts in place, so the comments and scores
                        // split below keeps this order within each part.
                        Collections.sort(burst, new ItemComparator(2));

                        ArrayList<ActivityItem> comments = new ArrayList();
                        ArrayList<ActivityItem> scores = new ArrayList();

                        for (ActivityItem item : burst)
                        {
                            // Ratings whose vintage carries a non-empty review note come first in
                            // the group, and all other ratings follow them.
                            if((item.getObject() instanceof UserVintageBackend && ((UserVintageBackend) item.getObject()).review != null && !TextUtils.isEmpty(((UserVintageBackend) item.getObject()).review.getNote())))
                            {
                                comments.add(item);
                            }
                            else
                            {
                                scores.add(item);
                            }
                        }

                        groupedList = new ArrayList<>();
                        groupedList.addAll(comments);
                        groupedList.addAll(scores);
                        break;
                    }
                }

                if(groupedList != null && !groupedList.isEmpty())
                {
                    // Records every member so later occurrences of the same ratings in the input
                    // are skipped by the check above.
                    groupedActivities.addAll(groupedList);

                    ActivityItem groupedActivityFinal = new ActivityItem();
                    // The grouped item borrows id and subject from the first group member, which
                    // is the first commented rating when there is one.
                    groupedActivityFinal.id = groupedList.get(0).id;
                    groupedActivityFinal.object_type = ActivityObjectType.grouped;
                    groupedActivityFinal.subject_id = groupedList.get(0).subject_id;

                    GroupedActivities groupedActivities2 = new GroupedActivities();
                    groupedActivities2.activityItems = groupedList;

                    long wineId = groupedActivityFinal.subject_id;
                    Date referenceDate = groupedList.get(0).occurred_at;
                    ActivityItem storyActivity = null;
                    long timeDiff = Long.MAX_VALUE;

                    for(ActivityItem activityItem : activities)
                    {
                        // Picks the story on the same subject closest to the first member's time,
                        // within three hours either way. Example: with a reference of 12:00 and
                        // stories at 10:30 and 13:00, the gaps are 90 and 60 minutes, so 13:00
                        // wins. On equal gaps the earlier story in the input is kept.
                        if(activityItem.occurred_at != null && activityItem.occurred_at.getTime() >= referenceDate.getTime() - TimeUnit.HOURS.toMillis(3L) && activityItem.occurred_at.getTime() <= referenceDate.getTime() + TimeUnit.HOURS.toMillis(3L) && ActivityObjectType.story.equals(activityItem.object_type) && wineId == activityItem.subject_id)
                        {
                            if(storyActivity == null || Math.abs(activityItem.occurred_at.getTime() - referenceDate.getTime()) < timeDiff)
                            {
                                storyActivity = activityItem;
                                timeDiff = Math.abs(activityItem.occurred_at.getTime() - referenceDate.getTime());
                            }
                        }
                    }

                    groupedActivities2.story = storyActivity;
                    groupedActivityFinal.setObject(groupedActivities2);

                    if(groupedActivities2.story != null)
                    {
                        // Attached stories are collected rather than skipped in the walk, because
                        // a story may come before its group in the input and already be in result.
                        soonByUserItems.add(groupedActivities2.story);
                    }

                    result.add(groupedActivityFinal);
                }
                else
                {
                    // Any item that is not part of a burst is copied through unchanged, in input
                    // order.
                    result.add(activity);
                }
            }
        }

        for (ActivityItem soonByUserItem : soonByUserItems)
        {
            // Runs after the walk so that stories are removed whether they came before or after
            // their group. List.remove drops the first element equal to the story.
            result.remove(soonByUserItem);
        }

        result.size();
        return result;
    }
}
