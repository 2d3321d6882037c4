/*
 * Shows a feed of stored activities whose ids arrive in the "activity_item_ids" argument.
 * onCreateView starts LoadActivitiesTask, which queries the database in the background, keeps the
 * requested id order and maps rows to ActivityItem. Back on the main thread, the task creates the
 * adapter and attaches it to the list. Between onStart and onStop the fragment is registered on
 * EventBus: UserIdList removes items by id, and ErrorResult shows a snackbar and refreshes the
 * matching row. The adapter stays null until a load returns items, so each handler checks for it
 * first.
 */
package com.soltator.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.helpers.ActivityGrouper;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.jsonModels.ActivityItem;

import app.events.ErrorResult;
import app.events.UserIdList;

import app.feed.ActivityFeedAdapter;

import app.callbacks2.SortingComparator;

import app.callbacks4.ActivitiesFragmentBase;

import database.DatabaseHelper;
import app.useranalysis.DisplayFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class ActivitiesFragment extends ActivitiesFragmentBase {
    /**
     * Null until LoadActivitiesTask returns a non-empty list; each finished load replaces it.
     */
    public ActivityFeedAdapter adapter;
    /**
     * Only isLoading() is read, to set the adapter's loading flag.
     */
    public PremiumBillingManager settings;

    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_TYPE = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_activities_activity, parent, false);
        RecyclerView recyclerView = inflate.findViewById(R.id.feed);
        // The task keeps the RecyclerView and attaches the adapter to it in onPostExecute.
        new LoadActivitiesTask(recyclerView).execute();
        return inflate;
    }

    /**
     * Sticky, so the last posted UserIdList is delivered again on register in onStart; if the
     * adapter is not yet built, those removals are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UserIdList userIdList) {
        List<Long> ids = userIdList.ids;
        if (ids != null && adapter != null) {
            Iterator<Long> it = ids.iterator();
            while (it.hasNext()) {
                // One removeItem call per id in list order; a duplicate id just repeats the call.
                adapter.removeItem(it.next());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration is tied to onStart/onStop, so events posted while stopped are not
        // delivered, except the sticky UserIdList replayed on the next start.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorResult errorResult) {
        if (getActivity() != null && (errorResult.error != null) && !TextUtils.isEmpty(errorResult.error.getMessage())) {
            MessageHelper.showSnackbar(getActivity(), errorResult.error.message);
        }
        if (adapter == null) {
            return;
        }
        // Looks up the row for the failed item; -1 means it is not in the feed, so nothing is
        // refreshed.
        int indexOfItemWithId = ActivityGrouper.indexOfItemWithId(errorResult.itemId, (ArrayList) adapter.getItems());
        if (indexOfItemWithId != -1) {
            adapter.notifyItemChanged(indexOfItemWithId);
        }
    }

    public final class LoadActivitiesTask extends AsyncTask<Void, Void, List<ActivityItem>> {
        public static final int INITIAL_VALUE = 0;
        public final RecyclerView recyclerView;

        public LoadActivitiesTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final List<ActivityItem> doInBackground(Void[] voidArr) {
            // 50 is only the starting capacity, not a limit on results.
            List<ActivityItem> result = new ArrayList<>(50);
            ArrayList activityItemIds = (ArrayList) getArguments().getSerializable("activity_item_ids");
            // A missing or empty argument gives an empty list, which onPostExecute treats as
            // nothing to show, so no adapter is set.
            if (activityItemIds == null || activityItemIds.isEmpty()) {
                return Collections.emptyList();
            }
            QueryBuilder queryBuilder = DatabaseHelper.getActivityDao2().queryBuilder();
            // One IN query over all requested ids; the empty WhereCondition array adds no further
            // conditions.
            queryBuilder.where(ActivityDao.Properties.Id.in(activityItemIds.toArray()), new WhereCondition[0]);
            List<Activity> result2 = queryBuilder.list();
            if ((result2 == null) || result2.isEmpty()) {
                return Collections.emptyList();
            }
            // Keep the order of the requested ids
            Collections.sort(result2, new SortingComparator(activityItemIds, 1));
            for (Activity next : result2) {
                // Rows with no object type are skipped, so the feed can be shorter than the id
                // list.
                if (next.getObject_type() == null) {
                    continue;
                }
                ActivityItem activityItem = new ActivityItem();
                activityItem.id = next.getId();
                activityItem.object_type = next.getObject_type();
                activityItem.subject_id = next.getSubject_id();
                activityItem.object_id = next.getObject_id();
                // The activity's creation time is used as the item's occurrence time.
                activityItem.occurred_at = next.getCreated_at();
                activityItem.verb = next.getVerb();
                activityItem.context = next.getContext();
                result.add(activityItem);
            }
            return result;
        }

        @Override
        public final void onPostExecute(List<ActivityItem> list) {
            // getActivity() is null once the fragment is detached, so a late result or an empty
            // list leaves the list without an adapter.
            if (!list.isEmpty() && ActivitiesFragment.this.getActivity() != null) {
                ActivitiesFragment activitiesFragment = ActivitiesFragment.this;
                DisplayFormat displayFormat = DisplayFormat.FULL;
                boolean loading = false;
                if (activitiesFragment.settings.isLoading()) {
                    loading = true;
                }
                // A new adapter is built for each completed load and replaces any earlier one.
                ActivitiesFragment.this.adapter = new ActivityFeedAdapter(null, activitiesFragment.getActivity(), loading);
                ActivitiesFragment.this.adapter.setItems(list);
                this.recyclerView.setAdapter(ActivitiesFragment.this.adapter);
            }
        }
    }
}
