/*
 * Lists one winery's wines fetched from the server, narrows them as the user types, and moves the
 * user vintage to a vintage of the tapped wine. loadWines fills wines once, and filter rebuilds
 * shownWines together with the adapter's names, so list positions match. onWinePicked chooses the
 * vintage through vintageFor, records it in pendingVintageId, shows a progress dialog and sends
 * the change. Dismissing that dialog runs onSaveFinished, which finishes with RESULT_OK only when
 * the stored user vintage now points at the pending vintage. Problems found before sending go to
 * showSaveError.
 */
package com.soltator.ralvatix.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.ralvatix.changewinery.EditWineSearchCallback;
import app.ralvatix.changewinery.EditWineSearchDismissListener;
import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Lets the user pick the right wine of the winery for one of their wines ("edit wine search"):
 * the wines of the winery ("arg_winery_id") are listed and filtered by the typed text. Picking
 * one moves the user vintage ("LOCAL_USER_VINTAGE_ID") to that wine's vintage of the same year
 * (or its best vintage) on the server; {@link EditWineSearchCallback} stores the answer.
 *
 * <p>The views are built in code (no layout of this screen is in res/layout).
 */
public class EditWineSearchActivity extends BaseActivity {

    public long userVintageId;
    public long wineryId;
    public UserVintage userVintage;
    public ProgressDialog progressDialog;
    /** The vintage the user vintage is being moved to, while a save runs. */
    public Long pendingVintageId;

    public EditText searchInput;
    public ListView listView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public final List<WineBackend> wines = new ArrayList<>();
    /**
     * The visible subset of wines, in list order, so a tapped position indexes it directly.
     */
    public final List<WineBackend> shownWines = new ArrayList<>();
    /**
     * Holds only the names of shownWines and is rebuilt together with them by filter.
     */
    public ArrayAdapter<String> adapter;

    /** Tells the user the change could not be saved; closing the message closes the screen. */
    public static void showSaveError(EditWineSearchActivity activity) {
        // Nothing is shown once the activity is finishing, since the screen is already closing.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error)
                .setMessage(R.string.something_went_wrong_please_try_again_later)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new EditWineSearchDismissListener(activity))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        wineryId = getIntent().getLongExtra("arg_winery_id", 0L);
        userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
        buildViews();
        loadWines();
    }

    private void buildViews() {
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        // A 56dp toolbar height converted to pixels.
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d)));
        searchInput = new EditText(this);
        searchInput.setHint(R.string.search_for_wine);
        searchInput.setSingleLine(true);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters the whole loaded list.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        root.addView(searchInput);
        progressBar = new ProgressBar(this);
        root.addView(progressBar);
        emptyView = new TextView(this);
        emptyView.setText(R.string.no_wines_found_matching);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        listView = new ListView(this);
        // Starts empty; filter fills it once the wines arrive.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The position indexes shownWines, which filter keeps aligned with the adapter's names.
        listView.setOnItemClickListener((parent, view, position, id) -> onWinePicked(shownWines.get(position)));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.search_for_wine);
        }
    }

    private void loadWines() {
        // Without a winery id or an api client no wines can be loaded, so the empty message shows
        // at once.
        if (wineryId <= 0 || api == null) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        api.getWineryWines(wineryId, true, null).enqueue(new Callback<List<WineBackend>>() {
            @Override
            public void onResponse(Call<List<WineBackend>> call, Response<List<WineBackend>> response) {
                // An answer arriving after the screen has started closing is ignored.
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A failed or empty-bodied answer leaves the list empty, and filter then shows the
                // empty message.
                wines.clear();
                if (response.isSuccessful() && response.body() != null) {
                    wines.addAll(response.body());
                }
                // Reapplies any text typed while the request was running.
                filter(searchInput.getText().toString());
            }

            @Override
            public void onFailure(Call<List<WineBackend>> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Shows the wines whose name contains query (case-insensitive); all of them for no query. */
    public void filter(String query) {
        // Example: " Reserva " becomes "reserva" and matches a wine named "Gran Reserva"; null or
        // blank text matches every wine.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        shownWines.clear();
        List<String> names = new ArrayList<>();
        for (WineBackend wine : wines) {
            // A wine without a name matches only the empty query and shows as a blank row.
            String name = wine.getName() != null ? wine.getName() : "";
            if (q.isEmpty() || name.toLowerCase(Locale.getDefault()).contains(q)) {
                shownWines.add(wine);
                names.add(name);
            }
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
        // While the progress bar is visible, an empty list is still loading, so the message waits
        // until loading has ended.
        emptyView.setVisibility(shownWines.isEmpty() && progressBar.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /** The vintage of wine with the year of the user's wine, else the wine's best vintage. */
    public static VintageBackend vintageFor(WineBackend wine, String year) {
        // Example: year "2016" with vintages 2015 and 2016 returns 2016; with no match or no year,
        // best_vintage is used, else the first vintage, else null.
        if (wine.vintages != null && !TextUtils.isEmpty(year)) {
            for (VintageBackend v : wine.vintages) {
                if (year.equals(v.getYear())) {
                    return v;
                }
            }
        }
        if (wine.best_vintage != null) {
            return wine.best_vintage;
        }
        return wine.vintages != null && !wine.vintages.isEmpty() ? wine.vintages.get(0) : null;
    }

    public void onWinePicked(WineBackend wine) {
        // Without a server id for the user vintage, the change cannot be sent.
        if (userVintage == null || userVintage.getId() == null) {
            showSaveError(this);
            return;
        }
        Vintage current = userVintage.getLocal_vintage();
        // With no local vintage there is no year, so vintageFor falls back to the best or first
        // vintage.
        VintageBackend target = vintageFor(wine, current != null ? current.getYear() : null);
        if (target == null) {
            showSaveError(this);
            return;
        }
        // Remembered so that onSaveFinished can tell whether the stored user vintage now points at
        // it.
        pendingVintageId = target.getId();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
        // The callback dismisses the dialog before it stores the answer; the dismiss message runs
        // afterwards, so this sees the stored user vintage.
        progressDialog.setOnDismissListener(dialog -> onSaveFinished());
        // The body carries only the target vintage id; EditWineSearchCallback receives the
        // server's answer.
        api.changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(target.getId()))
                .enqueue(new EditWineSearchCallback(this));
    }

    private void onSaveFinished() {
        if (isFinishing() || pendingVintageId == null) {
            return;
        }
        UserVintage saved = userVintage;
        // If the stored user vintage does not point at the pending vintage, the screen stays open
        // for another pick.
        if (saved != null && pendingVintageId.equals(saved.getVintage_id())) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        // Cleared either way, so a later dismissal with no save running does nothing.
        pendingVintageId = null;
    }
}
