package com.soltator.helpers;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.defaults.UserHelper;
import app.events.ComposeHelpers;
import database.DatabaseHelper;

/**
 * Keeps feed activities in the local database so that the feeds can show them before the
 * network answers. An activity is stored with its statistics and user context (both keyed by the
 * activity id), and linked to the feed (view) it was shown in.
 */
public final class ActivityHelpers {
    private ActivityHelpers() {
    }

    /** Stores the activity; with a view type, it is also listed in that feed. */
    public static void store(ActivityItem item, ViewToActivity.ViewType viewType) {
        if (item == null || item.id == null) {
            return;
        }
        saveViewToActivity(Collections.singletonList(item), viewType);
    }

    public static void saveActivity(ActivityItem item, ViewToActivity.ViewType viewType) {
        store(item, viewType);
    }

    public static void saveActivityItem(ActivityItem item, ViewToActivity.ViewType viewType) {
        store(item, viewType);
    }

    /** Stores the activities in one transaction and lists each once in the given feed. */
    public static void saveViewToActivity(List<ActivityItem> items, ViewToActivity.ViewType viewType) {
        if (items == null || items.isEmpty()) {
            return;
        }
        DaoSession session = DatabaseHelper.getDaoSession();
        session.runInTx(() -> {
            ViewToActivityDao links = session.getViewToActivityDao();
            for (ActivityItem item : items) {
                if (item == null || item.id == null || item.object_type == ActivityObjectType.grouped) {
                    continue;
                }
                session.getActivityDao().insertOrReplace(new Activity(item.id, item.subject_id, item.verb,
                        item.object_id, item.object_type, item.occurred_at, item.context));
                ActivityStatistics statistics = item.statistics;
                if (statistics != null) {
                    statistics.id = item.id;
                    session.getActivityStatisticsDao().insertOrReplace(statistics);
                }
                // The cards look their user (the rater, the story's author) up among the stored users.
                if (item.getObject() instanceof StoryBackend) {
                    if (((StoryBackend) item.getObject()).user != null) {
                        UserHelper.syncUser(((StoryBackend) item.getObject()).user);
                    }
                    ComposeHelpers.saveStory((StoryBackend) item.getObject());
                } else if (item.getObject() instanceof UserVintageBackend && item.subject_id != null) {
                    if (((UserVintageBackend) item.getObject()).user != null) {
                        UserHelper.syncUser(((UserVintageBackend) item.getObject()).user);
                    }
                    VintageSyncHelper.saveBackend((UserVintageBackend) item.getObject(), item.subject_id, false, false);
                }
                UserContext userContext = item.user_context;
                if (userContext != null) {
                    userContext.id = item.id;
                    session.getUserContextDao().insertOrReplace(userContext);
                }
                if (viewType != null) {
                    long listed = links.queryBuilder()
                            .where(ViewToActivityDao.Properties.View.eq(viewType.number()),
                                    ViewToActivityDao.Properties.ActivityId.eq(item.id))
                            .count();
                    if (listed == 0) {
                        links.insert(new ViewToActivity(null, viewType.number(), item.id));
                    }
                }
            }
        });
    }

    /** The newest activities listed in the given feed, at most limit of them. */
    public static List<Activity> getActivitiesByViewType(ViewToActivity.ViewType viewType, int limit) {
        DaoSession session = DatabaseHelper.getDaoSession();
        List<ViewToActivity> links = session.getViewToActivityDao().queryBuilder()
                .where(ViewToActivityDao.Properties.View.eq(viewType.number()))
                .list();
        if (links.isEmpty()) {
            return new ArrayList<>();
        }
        List<Long> ids = new ArrayList<>(links.size());
        for (ViewToActivity link : links) {
            ids.add(link.activityId);
        }
        return session.getActivityDao().queryBuilder()
                .where(ActivityDao.Properties.Id.in(ids))
                .orderDesc(ActivityDao.Properties.Created_at)
                .limit(limit)
                .list();
    }

    /** Turns stored activities back into feed items, with their statistics and user context. */
    public static List<ActivityItem> toActivityItems(List<Activity> activities) {
        List<ActivityItem> items = new ArrayList<>(activities.size());
        DaoSession session = DatabaseHelper.getDaoSession();
        for (Activity activity : activities) {
            ActivityItem item = new ActivityItem();
            item.id = activity.id;
            item.subject_id = activity.subject_id;
            item.verb = activity.verb;
            item.object_id = activity.object_id;
            item.object_type = activity.object_type;
            item.occurred_at = activity.created_at;
            item.context = activity.context;
            item.statistics = session.getActivityStatisticsDao().load(activity.id);
            item.user_context = session.getUserContextDao().load(activity.id);
            if (activity.object_type == ActivityObjectType.user_vintage && activity.object_id != null) {
                // object_id is the server id of the user vintage, not its local row id.
                item.setObject(session.getUserVintageDao().queryBuilder()
                        .where(UserVintageDao.Properties.Id.eq(activity.object_id)).limit(1).unique());
            }
            items.add(item);
        }
        return items;
    }
}
