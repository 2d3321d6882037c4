/*
 * Loads and shows the top charts. load() switches the flipper to its loading page and starts a
 * TopListsLoadTask, and setViews() rebuilds the adapter from topLists, reading each chart from the
 * database, then flips to the list page. topLists and loadTask belong to the fragment rather than
 * the view, so a recreated view reuses charts already loaded. A preference listener marks a
 * country or state change, and onResume reloads when it sees that mark.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.activities.GuestUserSiSuActivity;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.api.AnalyticsTracker;
import app.callbacks4.HiltTopListsFragment;
import app.callbacks4.TopListsLoadTask;
import app.feed2.MultiTypeArrayAdapter;
import app.toplists.HeaderRow;
import app.toplists.TopListRow;
import app.toplists.UnregisteredBannerRow;
import soltator.web.app.R;

/**
 * The top charts of the user's country (or state): a header, for guests a banner inviting them to
 * register, then one row per list. A row opens the list's details. The flipper shows loading (0),
 * the lists (1) or an error (2).
 */
public class TopListsFragment extends HiltTopListsFragment implements View.OnClickListener {

    /** Injected by HiltTopListsFragment. */
    public AnalyticsTracker analyticsTracker;
    public List<TopListBackend> topLists = new ArrayList<>();
    public AsyncTask<Void, Void, List<TopListBackend>> loadTask;

    public ViewFlipper viewFlipper;
    public TextView errorTitle;
    public TextView errorDescription;
    public ListView listView;
    public MultiTypeArrayAdapter adapter;
    /** Set when the country or state preference changes; onResume then loads the charts again. */
    public boolean countryChanged;
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so an
     * inline lambda could be collected and stop firing. The listener only sets the flag; the
     * reload waits for onResume.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener countryListener = (preferences, key) -> {
        if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
            countryChanged = true;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_lists_fragment, container, false);
        viewFlipper = view.findViewById(R.id.viewflipper);
        listView = view.findViewById(R.id.top_lists);
        errorTitle = view.findViewById(R.id.txtErrorTitle);
        errorDescription = view.findViewById(R.id.txtErrorMessage);
        view.findViewById(R.id.btnRetry).setOnClickListener(this);
        adapter = new MultiTypeArrayAdapter(inflater.getContext());
        listView.setAdapter(adapter);
        // Unregistered only in onDestroy, so a change made while the fragment has no view still
        // sets countryChanged.
        CoreApplication.instance.getWineListPreferences().registerOnSharedPreferenceChangeListener(countryListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty topLists means charts were loaded before the view was recreated, so they are
        // shown again without a new request.
        if (topLists.isEmpty()) {
            load();
        } else {
            setViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The charts belong to a country, so a changed country or state loads them again.
        if (countryChanged) {
            countryChanged = false;
            load();
        }
    }

    @Override
    public void onDestroy() {
        CoreApplication.instance.getWineListPreferences().unregisterOnSharedPreferenceChangeListener(countryListener);
        if (loadTask != null) {
            // cancel(true) may interrupt the task's background thread, so the task does not keep
            // running after the fragment is gone.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnRetry) {
            load();
        }
    }

    public final void load() {
        // While loadTask is non-null, further calls from retry or resume start nothing, so a
        // second task is never started here.
        if (loadTask != null) {
            return;
        }
        // The flipper is null until onCreateView has run, so the loading page is only shown when a
        // view exists.
        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        }
        loadTask = new TopListsLoadTask(this).execute();
    }

    /**
     * Rebuilds the rows from topLists. Lists the database does not hold (TopListsLoadTask saves
     * each one first) are skipped.
     */
    public final void setViews() {
        // onCreateView sets adapter and viewFlipper together, so a non-null adapter also means
        // viewFlipper is usable below.
        if (!isAdded() || adapter == null) {
            return;
        }
        adapter.clear();
        HeaderRow header = new HeaderRow();
        header.countryCode = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", "us");
        header.stateName = CoreApplication.instance.getWineListPreferences().getString("pref_key_state", "");
        adapter.add(header);
        if (ApiClient.isGuest()) {
            adapter.add(new UnregisteredBannerRow(v -> {
                Intent intent = new Intent(getActivity(), GuestUserSiSuActivity.class);
                intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
                startActivity(intent);
            }));
        }
        View.OnClickListener openList = v -> {
            // The chart comes from a view tag; a row view without that tag opens nothing.
            TopList topList = (TopList) v.getTag(com.facebook.R.id.top);
            if (topList != null) {
                Intent intent = new Intent(getActivity(), TopListsDetailsActivity.class);
                intent.putExtra("TopListId", topList.getId());
                startActivity(intent);
            }
        };
        TopListRow lastRow = null;
        for (TopListBackend backend : topLists) {
            // A chart missing from the local database is skipped, so the list can hold fewer rows
            // than topLists.
            TopList topList = database.DatabaseHelper.getTopListDao2().load(backend.getId());
            if (topList != null) {
                lastRow = new TopListRow(openList, topList);
                adapter.add(lastRow);
            }
        }
        // Only the final chart row gets the main divider; when no chart row was added, nothing is
        // marked.
        if (lastRow != null) {
            lastRow.useMainDivider = true;
        }
        adapter.notifyDataSetChanged();
        viewFlipper.setDisplayedChild(1);
    }
}
