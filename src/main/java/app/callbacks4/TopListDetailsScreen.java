/*
 * Fragment for a single top list: it reads its arguments in onCreate, inflates a recycler layout
 * and starts a TopListDetailsTask in onCreateView, and restarts that task on retry or when a saved
 * preference flag asks for it. Between onStart and onStop it keeps a Firebase view action open
 * through the shared RemoteConfigHelper instance. Incoming pair flags are stored in pairFlags and
 * redrawn through listAdapter. The fragment itself is handed to each TopListDetailsTask, and
 * ReviewsLoadCallback reads its listAdapter.
 */
package app.callbacks4;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.BaseFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.concurrent.ConcurrentHashMap;

import app.api.AnalyticsTracker;
import app.callbacks5.TopListListener;
import database.DatabaseHelper;
import app.dispatch3.BitmaskHelper;
import app.events.PairFlagEvent;
import app.feed2.SiSuViewModel;
import reporting.ErrorReporter;

import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * Shows one top list's details. It is registered with org.greenrobot.eventbus.EventBus.getDefault() from onCreate to onDestroy and
 * receives PairFlagEvent on the main thread.
 */
public class TopListDetailsScreen extends BaseFragment implements View.OnClickListener, TopListListener {

    public static final int DEFAULT_VALUE;

    public SoltatorGoRestInterface api;
    /**
     * Holds the latest flag for each PairFlagEvent first value; a repeated key overwrites the
     * earlier flag.
     */
    public final ConcurrentHashMap pairFlags = new ConcurrentHashMap();
    public final ConcurrentHashMap extraFlags = new ConcurrentHashMap();

    public Long styleId;

    public ViewFlipper flipper;
    public AsyncTask<Void, Void, TopListBackend> loadTask;
    public boolean loadRequired = true;
    public SiSuViewModel listAdapter;
    public String fromSource;
    public TextView errorMessage;
    public RecyclerView tipsList;
    public long userId;
    public AnalyticsTracker analyticsTracker;
    public SharedPreferences prefs;
    public PremiumBillingManager sessionHelper;
    public TextView tryAgainText;
    public TopList topList;
    public View rootView;
    public actions.VintageActionHelper tracker;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Builds a TopListsDetailsFragment, not this class. If hasFlag reports flag 1 for i11, the
     * number goes in as a top-list id and flag 2 is not checked; otherwise flag 2 stores it as a
     * style id, and with neither only arg_from is set. Under flag 1 the number is unboxed, so a
     * null number throws there.
     */
    public static TopListsDetailsFragment newInstance(Long number, String str, int i11) {
        TopListsDetailsFragment topListsDetailsFragment = new TopListsDetailsFragment();
        Bundle bundle = new Bundle();
        if (BitmaskHelper.hasFlag(1, i11)) {
            bundle.putLong("arg_top_list_id", number.longValue());
        } else if (BitmaskHelper.hasFlag(2, i11)) {
            bundle.putSerializable("arg_style_id", number);
        }
        bundle.putString("arg_from", str);
        topListsDetailsFragment.setArguments(bundle);
        return topListsDetailsFragment;
    }

    /**
     * Runs only while attached to an activity; the action is kept on the RemoteConfigHelper
     * singleton so that onStop can end the same action.
     */
    public final void startViewAction(TopList topList) {
        if (getActivity() != null) {
            RemoteConfigHelper instance = RemoteConfigHelper.getInstance();
            Context context = getContext();
            String name = topList.getName();
            String concat = "https://www.winelists.example/toplists/" + topList.getSeo_name();
            instance.getClass();
            instance.action = Actions.newView(name, concat);
            FirebaseUserActions.getInstance(context).start(instance.action);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btnRetry) {
            // Retry starts a fresh load and keeps only that task for onDestroy to cancel.
            this.loadTask = new TopListDetailsTask(this).execute(new Void[0]);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Arguments are read without a null check, so the fragment must be created with an
        // arguments bundle such as the one newInstance builds.
        Bundle arguments = getArguments();
        // topList is loaded only when a top-list id was passed. With a style id instead it stays
        // null, which turns off the view action, pair-flag handling and the resume reload.
        if (arguments.containsKey("arg_top_list_id")) {
            this.topList = DatabaseHelper.getTopListDao2().load(Long.valueOf(arguments.getLong("arg_top_list_id")));
        }
        this.fromSource = arguments.getString("arg_from");
        // getLong returns 0 for a missing key, so styleId is 0, not null, when only a top-list id
        // was given.
        this.styleId = Long.valueOf(arguments.getLong("arg_style_id"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ErrorReporter.getInstance().log("TopListsDetailsFragment");
        this.rootView = layoutInflater.inflate(R.layout.recommendations_list_recycler, viewGroup, false);
        this.rootView.findViewById(R.id.btnRetry).setOnClickListener(this);
        this.errorMessage = (TextView) this.rootView.findViewById(R.id.txtErrorMessage);
        this.tryAgainText = (TextView) this.rootView.findViewById(R.id.txtTryAgain);
        this.userId = CoreApplication.getCurrentUserId();
        this.flipper = (ViewFlipper) this.rootView.findViewById(R.id.viewflipper);
        RecyclerView recyclerView = (RecyclerView) this.rootView.findViewById(R.id.wine_tips);
        this.tipsList = recyclerView;
        recyclerView.invalidate();
        this.tipsList.setNestedScrollingEnabled(true);
        // Every view creation starts a new load, so a recreated view reloads the list.
        this.loadTask = new TopListDetailsTask(this).execute(new Void[0]);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        AsyncTask<Void, Void, TopListBackend> asyncTask = this.loadTask;
        if (asyncTask != null) {
            // cancel(true) may interrupt the running task, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute.
            asyncTask.cancel(true);
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PairFlagEvent pairFlagEvent) {
        // Events that arrive before the adapter or top list exist are ignored, not queued; each
        // accepted flag triggers a full adapter refresh.
        if (this.listAdapter != null && this.topList != null && pairFlagEvent != null) {
            this.pairFlags.put(pairFlagEvent.getFirst(), pairFlagEvent.getFlag());
            this.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause() {
        // Saves scroll state in the activity's intent. The position is always stored as 0, and the
        // offset is the first visible child's top, for example -120 when that row is scrolled 120
        // px up; with no children the offset is 0.
        ViewGroup viewGroup = this.tipsList;
        if (viewGroup != null) {
            View childAt = viewGroup.getChildAt(0);
            int i11 = 0;
            if (childAt != null) {
                i11 = childAt.getTop();
            }
            getActivity().getIntent().putExtra("recommendationList_lastPosition", 0);
            getActivity().getIntent().putExtra("recommendationList_yOffset", i11);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume redraws all rows.
        RecyclerView.Adapter adapter = this.listAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // prefs is read without a null check, so it must be assigned before the first resume. The
        // flag is cleared before reloading, so one update causes one reload.
        if (this.prefs.getBoolean("following_count_updated", false) && this.topList != null) {
            this.prefs.edit().putBoolean("following_count_updated", false).apply();
            this.loadTask = new TopListDetailsTask(this).execute(new Void[0]);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        TopList topList2 = this.topList;
        if (topList2 != null) {
            startViewAction(topList2);
        }
    }

    @Override
    public final void onStop() {
        RemoteConfigHelper instance = RemoteConfigHelper.getInstance();
        Context context = getContext();
        // Ends the action the singleton last held, which startViewAction set when this screen
        // started; if none was ever set, nothing is ended.
        if (instance.action != null) {
            FirebaseUserActions.getInstance(context).end(instance.action);
        }
        super.onStop();
    }
}
