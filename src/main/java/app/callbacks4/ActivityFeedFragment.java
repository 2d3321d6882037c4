/*
 * Shows a paginated activity feed in a RecyclerView, backed by a FeedAdapter that is created once
 * in onCreate and seeded with a header row. Pages come from restInterface.getActivities in
 * loadActivities, 25 at a time, each request keyed by the id of the last item already received.
 * The first page is handed to a FirstPageCallback on the background pool; each later page is
 * prefetched, grouped and appended by ActivityImagePreloadTask. Swipe refresh and
 * ActivityFeedRefreshEvent share refreshGuard, so a new refresh starts only after a response or
 * failure has reset it. EventBus events, received between onStart and onStop, insert, rebind or
 * recheck rows, and the view model's LiveData is observed from onViewCreated.
 */
package app.callbacks4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.helpers.ActivityGrouper;
import com.soltator.helpers.ActivityHelpers;
import com.soltator.helpers.BooleanLatch;
import com.soltator.helpers.MessageHelper;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ViewModelHelper;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PaginatedRecyclerView;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.api.AnalyticsTracker;
import app.callbacks2.ObservedDispatcher;
import app.callbacks2.SwitchingObserver;
import database.DatabaseHelper;
import app.defaults.UserHelper;
import app.deferred.FirstPageCallback;
import app.dispatch.DelegatingCallback;
import app.dispatch.DispatchRunnable2;
import app.dispatch3.CallbackAdapter3;
import app.dispatch3.LiveDataObserver;
import app.dispatch3.MultiTaskRunnable2;
import app.events.ActivityItemHolder;
import app.events.ActivityFeedRefreshEvent;
import app.events.ErrorResult;
import app.events.RefreshEvent;
import app.events.UserIdList;
import app.events.VintageIdList;
import app.feed2.FeedAdapter;
import app.feed2.FeedHost;
import app.ui2.DispatchingClickListener;
import app.viewmodels2.HomeFeedViewModel;
import app.viewmodels2.LoadCachedActivitiesCoroutine;
import app.viewmodels2.TrackScreenShowCoroutine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFeedFragment extends Fragment implements FeedHost
{

    /**
     * Cursor value for the first page; loadActivities treats since == 0 as the first-page branch,
     * and onResume starts with it.
     */
    public static final int PAGE_START = 0;
    /**
     * Id of the last item of the most recent non-empty page, set in onResponse and used by
     * load-more as the next cursor; stays 0 until a page arrives.
     */
    public long lastActivityId = 0;

    /**
     * Read in onCreateView for the "profile_modified" flag, so it must be set before the view is
     * created.
     */
    public SharedPreferences preferences;

    /**
     * This latch gates swipe refresh and ActivityFeedRefreshEvent refresh. A refresh starts only when consume()
     * succeeds, and the response and failure callbacks in loadActivities reset it.
     */
    public final BooleanLatch refreshGuard = new BooleanLatch();
    public PaginatedRecyclerView recyclerView;

    public SoltatorSwipeRefreshLayout refreshLayout;
    public FeedAdapter adapter;
    public SoltatorGoRestInterface restInterface;

    public com.birbit.android.jobqueue.JobManager cacheType;
    public AnalyticsTracker analytics;

    /**
     * Dereferenced in onCreate to pass the premium flag to the adapter, so it must be non-null by
     * then.
     */
    public PremiumBillingManager sessionHelper;
    public View newPostsView;

    public HomeFeedViewModel viewModel;


    /**
     * Set in onAttach only when the host context implements OnItemTouchListener; otherwise it
     * stays null and nothing is added to the list.
     */
    public RecyclerView.OnItemTouchListener itemTouchListener;

    /**
     * True until the first onResume clears it, so the first page is requested once per fragment
     * instance rather than on every resume.
     */
    public boolean needsInitialLoad = true;
    /**
     * Highest last-visible position already sent to analytics; the baseline for the scroll
     * throttle.
     */
    public int lastReportedPosition = 0;

    /**
     * A cached pool creates threads as needed and reuses idle ones.
     */
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try
        {
            // The cast throws ClassCastException when the host does not implement the interface;
            // the catch leaves the field null.
            itemTouchListener = (RecyclerView.OnItemTouchListener) context;
        }
        catch (ClassCastException e)
        {
            // not implemented, no touch interception available
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final FragmentActivity activity = getActivity();

        // The adapter is built here rather than in onCreateView, so it outlives view recreation
        // and keeps its rows.
        adapter = new FeedAdapter(this, activity, sessionHelper.isPremium());


        ViewModelHelper.getInstance();
        viewModel = new ViewModelProvider(this).get(HomeFeedViewModel.class);

        // Add header
        ActivityItem topItem = new ActivityItem();
        topItem.object_type = ActivityObjectType.header;
        // Gives the header a fixed id of 2147483647 (Integer.MAX_VALUE widened to long), set
        // before it becomes the adapter's first row.
        topItem.id = (long) Integer.MAX_VALUE;
        adapter.addItem(topItem);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home_feed,
                container, false);

        recyclerView = view.findViewById(R.id.feed);
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        newPostsView = view.findViewById(R.id.new_posts);

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        if (itemTouchListener != null)
        {
            recyclerView.addOnItemTouchListener(itemTouchListener);
        }


        recyclerView.addOnLoadMoreListener(new PaginatedRecyclerView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Load-more runs on the background pool and requests only when the adapter has
                // items, using lastActivityId as the cursor.
                runInBackground(new FeedLoadCallback()
                {
                    @Override
                    public void onReady()
                    {
                        if (adapter.getItems().size() > 0)
                        {
                            loadActivities(lastActivityId);
                        }
                    }
                });
            }
        });

        newPostsView.setOnClickListener(new DispatchingClickListener(this, 18));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // The cast requires a LinearLayoutManager (or a subclass); any other layout
                    // manager would throw here.
                    int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    // A last visible position of 1 means only rows 0 and 1 can be on screen, so
                    // the list is at its top and the new-posts banner is hidden.
                    if (lastPosition == 1)
                    {
                        newPostsView.setVisibility(View.GONE);
                    }


                    // Log most scrolled to position with throttle value set to 5.
                    if (lastPosition > lastReportedPosition + 5)
                    {
                        // Example: from a baseline of 0, stopping at 5 logs nothing, stopping at 6
                        // logs and moves the baseline to 6, and the next log needs 12 or more.
                        // Scrolling back up never logs.
                        lastReportedPosition = lastPosition;
                        analytics.trackEvent(AnalyticsEvent.FRIENDS_FEED_SCROLLED, "Activities scrolled", lastPosition);
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // The swipe is dropped while an earlier refresh has not yet been reset by a
                // response or a failure.
                if (!refreshGuard.consume())
                {
                    return;
                }
                // Inside this anonymous class `this` is the refresh listener, so
                // DelegatingCallback receives the listener, not the fragment.
                runInBackground(new DelegatingCallback(this));
            }
        });


        // When the adapter already holds an onboarding or register-now row, for example when the
        // view is recreated while the adapter survives, the view is returned without adding a
        // second one.
        if (hasOnboardingOrRegisterRow())
        {
            return view;
        }

        // With the flag set, an onboarding row is added only when the current user and their
        // statistics exist and they follow nobody; without it, a register-now row is added
        // instead.
        if (preferences.getBoolean("profile_modified", false))
        {
            if (UserHelper.loadCurrentUser() != null && UserHelper.loadCurrentUser().getUserStatistics() != null)
            {
                if (UserHelper.loadCurrentUser().getUserStatistics().getFollowings_count() == 0)
                {
                    ActivityItem onboardingItem = new ActivityItem();
                    onboardingItem.object_type = ActivityObjectType.onboarding;
                    adapter.addItem(onboardingItem);
                    analytics.trackEvent(AnalyticsEvent.FRIENDS_SCREEN_SHOW, "Empty state", "True");
                }
            }
        }
        else
        {
            ActivityItem registrationItem = new ActivityItem();
            registrationItem.object_type = ActivityObjectType.registerNow;
            adapter.addItem(registrationItem);
        }

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // These observers use the view lifecycle as owner. They are removed when the view is
        // destroyed.
        viewModel.cachedActivities.observe(getViewLifecycleOwner(), new ObservedDispatcher(this, 5));
        viewModel.topStories.observe(getViewLifecycleOwner(), new SwitchingObserver(this, 2));
        viewModel.activities.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 3));

        // Stays empty when the arguments are absent, lack "arg_source", or hold null for it.
        String source = "";
        if (getArguments() != null
                && getArguments().containsKey("arg_source") && getArguments().getString("arg_source") != null)
        {
            source = getArguments().getString("arg_source");
        }
        // Each call is given the view model's scope and the IO dispatcher, so the work is bound to
        // the view model rather than to the view.
        xz.h_2.d(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), null,
                new TrackScreenShowCoroutine(viewModel, source, null), 2);
        xz.h_2.d(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), null,
                new LoadCachedActivitiesCoroutine(viewModel, null), 2);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Guards the case where no view was created; the spinner is cleared so it is not left
        // showing while paused.
        if (refreshLayout != null)
        {
            refreshLayout.setInRefreshState(false);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        if (needsInitialLoad)
        {
            needsInitialLoad = false;
            // The initial load bypasses refreshGuard and shows the spinner itself, because no
            // swipe gesture started it.
            refreshLayout.setInRefreshState(true);
            loadActivities(PAGE_START);
        }
        // Onboarding and register rows are rechecked on every resume, then the whole list is
        // rebound.
        checkOnboardingState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // EventBus throws when the same subscriber registers twice, so the check makes repeated
        // onStart calls harmless.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        // Non-sticky events posted after this point are missed; sticky ones are delivered on the
        // next registration.
        EventBus.getDefault().unregister(this);
    }

    public final synchronized void runInBackground(final FeedLoadCallback loadCallback)
    {
        // Each call runs on a shared cached pool, so calls do not queue behind one
        // another.
        backgroundExecutor.execute(new DispatchRunnable2(14, this, loadCallback));
    }

    private boolean hasOnboardingOrRegisterRow()
    {
        // Linear scan over every row; null rows are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++)
        {
            ActivityItem item = adapter.getItemAt(i);
            if (item != null && (ActivityObjectType.onboarding.equals(item.object_type)
                    || ActivityObjectType.registerNow.equals(item.object_type)))
            {
                return true;
            }
        }
        return false;
    }

    public final synchronized void loadActivities(final long since)
    {
        // The second argument sets the page size of 25 items; the call is sent asynchronously and
        // the results arrive in the callback below.
        retrofit2.Call<List<ActivityItem>> activitiesCall = restInterface.getActivities(since, 25L);

        activitiesCall.enqueue(new retrofit2.Callback<List<ActivityItem>>()
        {
            @Override
            public final void onResponse(final retrofit2.Call<List<ActivityItem>> call, final retrofit2.Response<List<ActivityItem>> response)
            {
                // The latch is reset on any response, successful or not, and on failure.
                refreshGuard.reset();
                if (response.isSuccessful())
                {
                    List<ActivityItem> items = response.body();
                    if (items != null)
                    {
                        if (!items.isEmpty())
                        {
                            // Example: a page ending with the item whose id is 9001 makes the next
                            // load-more request since = 9001.
                            lastActivityId = items.get(items.size() - 1).id;

                            // since == 0 is the first page; in this branch the spinner is not
                            // cleared here, unlike the later-page branch.
                            if (since == 0)
                            {
                                runInBackground(new FirstPageCallback(6, ActivityFeedFragment.this, items));
                            }
                            else
                            {
                                new ActivityImagePreloadTask(adapter).execute(items);
                                refreshLayout.setInRefreshState(false);
                            }
                        }
                        else
                        {
                            // An empty page ends pagination through setLastPage and clears the
                            // spinner.
                            recyclerView.setLastPage();
                            refreshLayout.setInRefreshState(false);
                        }
                    }
                    else
                    {
                        // A null body or an unsuccessful status only clears the spinner;
                        // lastActivityId is unchanged, so a later load-more repeats the same
                        // cursor.
                        refreshLayout.setInRefreshState(false);
                    }
                }
                else
                {
                    refreshLayout.setInRefreshState(false);
                }
            }

            @Override
            public final void onFailure(final retrofit2.Call<List<ActivityItem>> call, final Throwable t)
            {
                // Reached on network or conversion errors; the guard is reset so the next swipe or
                // refresh event can start.
                Log.e("HomeFeedFragment", "getActivities onFailure: " + t);
                refreshGuard.reset();
                refreshLayout.setInRefreshState(false);
            }
        });
    }

    public final void checkOnboardingState()
    {
        // Scans the adapter's sections for ONBOARDING; when present and the user now follows at
        // least one account, a runnable is posted to the list's message queue so it runs after the
        // current UI work.
        boolean skipHeaderVisible = false;
        synchronized (adapter)
        {
            synchronized (adapter)
            {
                for (FeedAdapter.Section section : adapter.sections)
                {
                    if (FeedAdapter.Section.ONBOARDING.equals(section))
                    {
                        skipHeaderVisible = true;
                        break;
                    }
                }
            }
        }

        if (skipHeaderVisible)
        {
            if (UserHelper.loadCurrentUser() != null
                    && UserHelper.loadCurrentUser().getUserStatistics() != null
                    && UserHelper.loadCurrentUser().getUserStatistics().getFollowings_count() != 0)
            {
                recyclerView.post(new MultiTaskRunnable2(this, 16));
            }
        }

        // The same scan for REGISTER_NOW; a runnable is posted only when a current user exists and
        // has a personal email.
        boolean registrationHeaderVisible = false;
        synchronized (adapter)
        {
            synchronized (adapter)
            {
                for (FeedAdapter.Section section : adapter.sections)
                {
                    if (FeedAdapter.Section.REGISTER_NOW.equals(section))
                    {
                        registrationHeaderVisible = true;
                        break;
                    }
                }
            }
        }

        if (registrationHeaderVisible
                && UserHelper.loadCurrentUser() != null
                && UserHelper.hasPersonalEmail())
        {
            recyclerView.post(new androidx.appcompat.widget.e1_2(this, 16));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final VintageIdList event)
    {
        // Removing the sticky copy first stops it being delivered again at the next registration.
        EventBus.getDefault().removeStickyEvent(event);

        if (event.ids != null)
        {
            for (final Long id : event.ids)
            {
                // Each id is applied on its own; a null id list is ignored.
                adapter.applyVintageId(id);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThread(ActivityFeedRefreshEvent event)
    {
        // Shares the latch with swipe refresh, so the event is dropped while an earlier refresh is
        // pending.
        if (!refreshGuard.consume())
        {
            return;
        }

        // Shows the spinner explicitly, since no swipe gesture started this refresh.
        refreshLayout.setInRefreshState(true);
        runInBackground(new CallbackAdapter3(this, 16));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final UserIdList event)
    {
        EventBus.getDefault().removeStickyEvent(event);

        if (event.ids != null)
        {
            for (final Long id : event.ids)
            {
                adapter.applyUserId(id);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ActivityItemHolder event)
    {
        EventBus.getDefault().removeStickyEvent(event);

        // The new item goes right after the fixed rows. Example: with rows [header, topStories,
        // a], row 1 is topStories, so it lands at index 2, giving [header, topStories, new, a];
        // with [header, a], it lands at index 1.
        int index = 1;
        ActivityItemBase item = adapter.getItemAt(1);
        if (item != null
                && (ActivityObjectType.topStories.equals(item.object_type)
                || ActivityObjectType.onboarding.equals(item.object_type)
                || ActivityObjectType.registerNow.equals(item.object_type)
                || ActivityObjectType.header.equals(item.object_type)))
        {
            index = 2;
        }

        adapter.insertItem(index, event.item);
        adapter.notifyItemInserted(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event)
    {
        // Only re-evaluates the onboarding and register rows; nothing is fetched.
        checkOnboardingState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorResult errorResult)
    {
        // The snackbar needs an attached activity; a null error or an empty message shows nothing.
        if (getActivity() != null)
        {
            if (errorResult.error != null)
            {
                if (!TextUtils.isEmpty(errorResult.error.getMessage()))
                {
                    MessageHelper.showSnackbar(getActivity(), errorResult.error.message);
                }
            }
        }

        // -1 means no row has the failed item's id; otherwise the "" payload asks for a partial
        // rebind of that row.
        int index = ActivityGrouper.indexOfItemWithId(errorResult.itemId, (ArrayList) adapter.getItems());
        if (index != -1)
        {
            adapter.notifyItemChanged(index, "");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void refreshHeaderItems()
    {
        // Keeps row 0 unconditionally and row 1 only when it is a top-stories, onboarding,
        // register-now or header row; every other row is removed. Example: [header, onboarding, a,
        // b] becomes [header, onboarding], and [header, a, b] becomes [header].
        ActivityItem header = null;
        ActivityItem subheader = null;
        int countHeaders = adapter.getItemCount();
        if (countHeaders > 0)
        {
            header = adapter.getItemAt(0);
        }
        if (countHeaders > 1)
        {
            subheader = adapter.getItemAt(1);
        }

        adapter.clearItems();

        if (header != null)
        {
            adapter.addItem(header);
        }
        if (subheader != null && (ActivityObjectType.topStories.equals(subheader.object_type)
                || ActivityObjectType.onboarding.equals(subheader.object_type)
                || ActivityObjectType.registerNow.equals(subheader.object_type)
                || ActivityObjectType.header.equals(subheader.object_type)))
        {
            adapter.addItem(subheader);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Handles every page after the first: doInBackground prefetches images and database rows off
     * the main thread, then onPostExecute appends the grouped result on the main thread and
     * requests price availability for it.
     */
    public static final class ActivityImagePreloadTask extends AsyncTask<List<ActivityItem>, Void, List>
    {

        public final FeedAdapter adapter;

        public ActivityImagePreloadTask(FeedAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        @SafeVarargs
        public final List doInBackground(List<ActivityItem>... params)
        {
            // Only the first varargs element is read.
            List<ActivityItem> items = params[0];

            for (ActivityItem item : items)
            {
                if (ActivityObjectType.user_vintage.equals(item.object_type))
                {
                    final UserVintageBackend object = (UserVintageBackend) item.getObject();

                    // Prefers the user's own image and falls back to the vintage's image;
                    // whichever is chosen must be non-null for the next line.
                    WineImageBackend image = object.image != null ? object.image : object.vintage.image;

                    // fetch loads the large variation into Picasso's cache without any target
                    // view.
                    Picasso.get().load(image.variations.large).fetch(null);
                }
            }

            for (ActivityItem item : items)
            {
                {
                    // Looks up the item's subject user, then its user context and activity
                    // statistics keyed by the item id, all on this background thread.
                    DatabaseHelper.getUserDao2().load(item.subject_id);
                }
                {
                    DatabaseHelper.getUserContextDao2().load(item.id);
                }

                DatabaseHelper.getActivityStatisticsDao2().load(item.id);

                if (item.context != null)
                {
                    // A zero level_id or style_id skips that lookup; parameters must be non-null
                    // whenever context is.
                    if (item.context.parameters.level_id != 0)
                    {
                        DatabaseHelper.getDaoSession().getWineStyleLevelDao().load(item.context.parameters.level_id);
                    }
                    if (item.context.parameters.style_id != 0)
                    {
                        DatabaseHelper.getWineStyleDao2().load(item.context.parameters.style_id);
                    }
                }
            }

            ActivityHelpers.saveViewToActivity(items, ViewToActivity.ViewType.FEED);

            // The grouped list from ActivityGrouper, not the raw page, is what onPostExecute
            // appends.
            return ActivityGrouper.groupActivities(items);
        }

        @Override
        public final void onPostExecute(List result)
        {
            // New rows go after all existing ones; end holds the number of new rows, not an end
            // index. Example: 30 rows plus 10 grouped rows notifies an insert of 10 rows starting
            // at position 30.
            int startingPosition = adapter.getItemCount();
            adapter.addItems(result);
            int end = result.size();

            adapter.notifyItemRangeInserted(startingPosition, end);
            // Collects the vintage id of each user_vintage row; PreloadPriceCallback gets the same
            // start position and row count so it can rebind just those rows.
            ArrayList<Long> ids = new ArrayList<>(result.size());
            for (ActivityItem item : (List<ActivityItem>) result)
            {
                if (ActivityObjectType.user_vintage.equals(item.object_type))
                {
                    ids.add(((UserVintageBackend) item.getObject()).vintage.getId());
                }
            }

            PriceAvailabilityHelper.loadPriceAvailability(ids, new PreloadPriceCallback(this, startingPosition, end));
        }
    }

    /**
     * Work passed to runInBackground, which hands it to a DispatchRunnable2 on the shared pool.
     */
    public interface FeedLoadCallback
    {
        void onReady();
    }

}
