/*
 * Lists the user's stored quick compares, each tied to a label scan and optionally a user vintage,
 * and keeps them current. onResume reloads all compares, links any that now have a matching user
 * vintage, queues a retry of failed scans and fetches prices. EventBus events, received only
 * between onStart and onStop, refresh or redraw single rows found by id. Changing a compare's wine
 * or year goes through another activity for result (request codes 5 and 6). currentCompare carries
 * the chosen compare across that round trip and survives recreation through the saved instance
 * state. The result creates a vintage on the server, and VintageUpdateCallback applies the
 * response.
 */
package app.callbacks2;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.h_2;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.ChangeWineOrYearDialogFragment;
import com.soltator.helpers.PriceAvailabilityHelper;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;
import com.soltator.workers.ChangeVintageForUserVintageWorker;

import database.DatabaseHelper;
import app.events.LabelScanList;
import app.events.QuickCompareHolder;
import app.events.QuickCompareScanChangedEvent;
import app.events.UserIdHolder;
import app.events.VintageIdHolder;
import app.feed2.CompareAdapter;
import app.jobs.LabelScanUploadJob;
import app.jobs.RetryFailedScansJob;
import queries.QueryConditions;
import com.birbit.android.jobqueue.JobManager;
import app.review.LightWineJob;
import timing.TimingEvent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

public class QuickCompareActivity extends BaseActivity
        implements ChangeWineOrYearDialogFragment.WineOrYearListener {

    public RecyclerView recyclerView;
    public CompareAdapter adapter;
    /**
     * The compare whose wine or year is being changed. It is set by onChangeWine, onChangeYear, a
     * request-6 result or a restored instance state, and read when a result arrives.
     */
    public QuickCompare currentCompare;
    /**
     * Copied from the base activity's api in onCreate, so it is null before then.
     */
    public SoltatorGoRestInterface soltatorApi;

    /**
     * Static so it can run from the background event handler. It resolves the scan's display image
     * to a local file, downloading it when the URI is not a file URI; a failed download returns
     * silently, and a null URI does nothing. If the file exists, the scan is marked
     * RetryFailedUpload and an upload job is queued. The job waits for a match only when the
     * compare already has a user vintage. A UserIdHolder event with the scan's local id then makes
     * this screen redraw that row. If the file is missing, the compare itself is deleted.
     */
    public static void retryLabelScanUpload(final QuickCompareHolder quickCompareHolder, JobManager cacheType) {
        Uri wineImage = VintageHelper.getDisplayImageUri(quickCompareHolder.quickCompare.getLabelScan().getWineImage());

        if (wineImage != null) {
            final File imageFile;
            final QuickCompare quickCompare = quickCompareHolder.quickCompare;

            if ("file".equals(wineImage.getScheme())) {
                imageFile = new File(wineImage.getPath());
            } else {
                try {
                    imageFile = ImageFileHelper.downloadToFile(wineImage);
                } catch (IOException e) {
                    return;
                }
            }

            if (imageFile.exists()) {
                quickCompare.getLabelScan().setMatch_status(MatchStatus.RetryFailedUpload);
                quickCompare.getLabelScan().update();

                LabelScanUploadJob labelScanUploadJob = new LabelScanUploadJob(quickCompare.getLabelScan().getLocal_id());
                labelScanUploadJob.waitForMatch = quickCompare.getUserVintage() != null;

                cacheType.addJobInBackground(labelScanUploadJob);

                EventBus.getDefault().post(new UserIdHolder(quickCompare.getLabelScan().getLocal_id()));
            } else {
                quickCompare.delete();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        soltatorApi = api;
        setContentView(R.layout.recycler_view);
        recyclerView = findViewById(android.R.id.list);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Restores the compare that was being changed before recreation, so a result arriving
        // afterwards still has a target; greenDAO's load returns null when that row no longer
        // exists.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_compare_id")) {
            currentCompare = DatabaseHelper.getQuickCompareDao2().load(savedInstanceState.getLong("current_compare_id"));
        }
        adapter = new CompareAdapter(this, jobQueue);
        recyclerView.setAdapter(adapter);
        // Tablet padding
        applyTabletPadding();

        h_2.d(sharedPreferences, "COMPARE_MODE_USED", true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once the compare is persisted, since a null id cannot be unboxed for putLong.
        if (currentCompare != null && currentCompare.getId() != null) {
            outState.putLong("current_compare_id", currentCompare.getId());
        }
    }

    /**
     * On tablets only, centres a column 9 cm wide. For example, a 1600 px wide screen where 9 cm
     * is 600 px gets (1600 - 600) / 2 = 500 px on each side. Screens no wider than 9 cm get zero
     * padding, and on phones the list's padding is not touched.
     */
    public final void applyTabletPadding() {
        if (!ViewUtils.isTablet(this)) {
            return;
        }
        final int centeringViewWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = 0;
        if (centeringViewWidth > ViewUtils.cmToPixels(this, 9f)) {
            padding = (centeringViewWidth - (int) ViewUtils.cmToPixels(this, 9f)) / 2;
        }
        if (recyclerView != null) {
            recyclerView.setPadding(padding, 0, padding, 0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyTabletPadding();
        if (recyclerView != null) {
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            recyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.done, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity directly, while Done goes through onBackPressed so any back
        // handling in this activity or its base still runs.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_done: {
                onBackPressed();

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads every compare on each resume, so changes made while another screen was shown appear
     * here.
     */
    @Override
    public final void onResume() {
        super.onResume();

        final ArrayList<LabelScan> labelScans = new ArrayList<>();
        final List<QuickCompare> quickCompares = DatabaseHelper.getQuickCompareDao2().loadAll();
        // The adapter gets this list before the loop, and the loop then links user vintages onto
        // these same objects.
        adapter.compares = quickCompares;

        for (QuickCompare quickCompare : quickCompares) {
            labelScans.add(quickCompare.getLabelScan());

            // Looks for the current user's user vintage whose local label id equals the compare's
            // label id; limit 1 with unique yields null when there is none.
            if (quickCompare.getUserVintage() == null) {
                // We should try to see if we can now get a user vintage:
                final UserVintage userVintage = DatabaseHelper.getUserVintageDao2()
                        .queryBuilder()
                        .where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()))
                        .limit(1)
                        .unique();
                if (userVintage != null) {
                    quickCompare.setUserVintage(userVintage);
                    quickCompare.update();
                }
            }
        }

        // One job is queued for the scans of all loaded compares, whatever their state.
        jobQueue.addJobInBackground(new RetryFailedScansJob(labelScans));

        fetchPricesForList(quickCompares);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Subscribed only while started, so events posted while the activity is stopped never
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on a background thread because retryLabelScanUpload may download an image and writes to
     * the database.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(final QuickCompareHolder quickCompareHolder) {
        retryLabelScanUpload(quickCompareHolder, jobQueue);
    }

    /**
     * Reloads the compare and its label scan from the database before redrawing the row, then
     * fetches its prices; an id not in the list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final QuickCompareScanChangedEvent scanChanged) {
        boolean userDidSelect = scanChanged.flag;

        int pos = adapter.positionOf(scanChanged.id);
        if (pos != RecyclerView.NO_POSITION) {
            final QuickCompare compare = adapter.getItem(pos);
            compare.refresh();
            final LabelScan labelScan = compare.getLabelScan();
            if (labelScan != null) {
                labelScan.refresh();
            }
            adapter.notifyItemChanged(pos);
            fetchPricesForCompare(compare);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TimingEvent timingEvent) {
        // Throws a NullPointerException on every event.
        throw null;
    }

    /**
     * Handles a batch of changed scans one by one, the same way as a single scan change, matching
     * rows by each scan's local id; a null or empty batch does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LabelScanList labelScanList) {
        final List<LabelScan> labelScans = labelScanList.scans;
        if (labelScans != null && !labelScans.isEmpty()) {
            for (final LabelScan labelScan : labelScanList.scans) {
                final int pos = adapter.positionOf(labelScan.getLocal_id());
                if (pos != RecyclerView.NO_POSITION) {
                    final QuickCompare compare = adapter.getItem(pos);
                    compare.refresh();
                    final LabelScan compareLabelScan = compare.getLabelScan();
                    if (compareLabelScan != null) {
                        compareLabelScan.refresh();
                    }
                    adapter.notifyItemChanged(pos);
                    fetchPricesForCompare(compare);
                }
            }
        }
    }

    /**
     * Only redraws the matching row; unlike the scan events it neither reloads the compare nor
     * fetches prices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final VintageIdHolder vintageIdHolder) {
        final long vintageId = vintageIdHolder.value;
        final int pos = adapter.positionOf(vintageId);
        if (pos != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * retryLabelScanUpload posts this with the scan's local id, so the row is redrawn after its
     * scan has been marked for retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserIdHolder userIdHolder) {
        final long labelScanLocalId = userIdHolder.value;
        final int pos = adapter.positionOf(labelScanLocalId);
        if (pos != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Wraps one compare in a list so that single and bulk price fetches share fetchPricesForList.
     */
    public final void fetchPricesForCompare(QuickCompare quickCompare) {
        quickCompare.getId();
        final List<QuickCompare> quickCompares = new ArrayList<>(1);
        quickCompares.add(quickCompare);
        fetchPricesForList(quickCompares);
    }

    /**
     * Collects the vintage ids of the compares' label scans, skipping compares without a scan or
     * without a vintage id; with no ids, no request is made. For example, three compares where one
     * scan lacks a vintage id send two ids. When the prices arrive, the whole list is redrawn, not
     * individual rows.
     */
    public final void fetchPricesForList(final List<QuickCompare> quickCompares) {
        quickCompares.size();
        final ArrayList<Long> vintageIds = new ArrayList<>();
        for (final QuickCompare quickCompare : quickCompares) {
            final Long vintageId = quickCompare.getLabelScan() == null ? null : quickCompare.getLabelScan().getVintage_id();
            if (vintageId != null) {
                vintageIds.add(vintageId);
            }
        }

        if (!vintageIds.isEmpty()) {
            PriceAvailabilityHelper.fetchPriceAvailability(vintageIds, new PriceAvailabilityHelper.PriceAvailabilityCallback() {
                @Override
                public final void onPricesLoaded(final PriceAvailabilityResponse priceAvailabilityResponse) {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Request code 5 returns from the wine search opened by onChangeWine, and 6 from the year
     * picker opened by onChangeYear; both are handled only on RESULT_OK. Code 7 is handled
     * separately below.
     */
    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5: {
                    // A result without wine_id yields 0.
                    final long wineId = data.getLongExtra("wine_id", 0L);
                    String year = data.getStringExtra("vintage_year");

                    // The compare is reloaded because the other screen may have changed it. If its
                    // label scan was deleted meanwhile, refresh throws DaoException, which is
                    // ignored.
                    if (currentCompare != null) {
                        currentCompare.refresh();
                        if (currentCompare.getLabelScan() != null) {
                            try {
                                currentCompare.getLabelScan().refresh();
                            } catch (DaoException e) {
                                // The label scan no longer exists locally :) Nothing to refresh.
                            }
                        }
                    }

                    // With light_wine set, a LightWineJob is started for the scan's vintage and
                    // user vintage ids instead of creating a vintage on the server.
                    if (data.getBooleanExtra("light_wine", false)) {
                        LightWineJob lightWineJob = new LightWineJob(currentCompare.getLabelScan().getVintage_id(), currentCompare.getLabelScan().getUser_vintage_id());
                        lightWineJob.start();
                    } else {
                        CreateNewVintageBody createNewVintageBody = new CreateNewVintageBody();
                        // The callback captures currentCompare at this moment, so the response is
                        // applied to this compare even if currentCompare changes before it
                        // arrives.
                        final Call<VintageBackend> call = soltatorApi.createNewVintage(wineId, year, createNewVintageBody);
                        call.enqueue(new VintageUpdateCallback(wineId));
                    }
                    break;
                }

                case 6: {
                    // The year picker returns the compare id under local_wine_id, the same extra
                    // that onChangeYear sent.
                    final long quickCompareId = data.getLongExtra("local_wine_id", 0L);
                    currentCompare = DatabaseHelper.getQuickCompareDao2().load(quickCompareId);
                    final Vintage localVintage = currentCompare.getLabelScan().getVintage();
                    // Without a local vintage there is no wine id to attach the new year to, so
                    // nothing is requested.
                    if (localVintage != null) {
                        CreateNewVintageBody createNewVintageBody = new CreateNewVintageBody();
                        final Call<VintageBackend> call = soltatorApi.createNewVintage(localVintage.getWine_id(), data.getStringExtra("vintage_year"), createNewVintageBody);
                        call.enqueue(new VintageUpdateCallback(localVintage.getWine_id()));
                    }

                    break;
                }
            }
        }

        // Outside the RESULT_OK check, so this runs whatever result code the request-7 screen
        // returned.
        if (requestCode == 7) {
            if (currentCompare != null) {
                // If the refresh throws, the catch finds the compare in the adapter's list by id,
                // stopping at the first match, and animates its removal. For example, a match in
                // the third of five rows gives removedPosition 2.
                try {
                    currentCompare.refresh();
                    if (currentCompare.getLabelScan() != null) {
                        currentCompare.getLabelScan().refresh();
                    }

                    adapter.notifyItemChanged(adapter.positionOf(currentCompare.getLabel_id()));
                    fetchPricesForCompare(currentCompare);
                } catch (Exception e) {
                    // The compare could not be refreshed, so drop it from the list.
                    final long compareId = currentCompare.getId();
                    final Iterator<QuickCompare> iterator = adapter.compares.iterator();
                    int removedPosition = RecyclerView.NO_POSITION;
                    int position = 0;
                    while (iterator.hasNext()) {
                        if (iterator.next().getId().longValue() == compareId) {
                            iterator.remove();
                            removedPosition = position;
                            break;
                        }
                        position++;
                    }
                    if (removedPosition != RecyclerView.NO_POSITION) {
                        adapter.notifyItemRemoved(removedPosition);
                    }
                }
            }

            boolean adapterUpdated = false;
            // Reconciles every stored compare with the database, not just the current one;
            // adapterUpdated records whether any compare changed, so the list is redrawn once at
            // the end.
            for (final QuickCompare quickCompare : DatabaseHelper.getQuickCompareDao2().loadAll()) {
                if (quickCompare.getUserVintage() == null) {
                    UserVintage userVintage = DatabaseHelper.getUserVintageDao2()
                            .queryBuilder()
                            .where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()))
                            .limit(1)
                            .unique();
                    if (userVintage == null && quickCompare.getLabel_id() != null) {
                        // else not able to get user vintage, and we have a label scan. Try to get the user vintage associated with it.
                        final LabelScan labelScan = DatabaseHelper.getLabelScanDao2().queryBuilder()
                                .where(LabelScanDao.Properties.Local_id.eq(quickCompare.getLabel_id()))
                                .limit(1)
                                .unique();
                        if (labelScan != null && labelScan.getId() != null) {
                            // Else try to get the user_vintage, which was uploaded for this label scan.
                            final QueryBuilder<UserVintage> joinQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                            // The fallback joins user vintages to label scans on the local label
                            // id and filters on the scan's database id, still limited to the
                            // current user.
                            joinQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.eq(labelScan.getId()));
                            userVintage = joinQuery
                                    .where(QueryConditions.forUser(UserVintageDao.Properties.User_id))
                                    .limit(1)
                                    .unique();
                        }
                    }

                    if (userVintage != null) {
                        quickCompare.setUserVintage(userVintage);
                        quickCompare.update();
                        adapterUpdated = true;
                    }
                } else {
                    // We should make sure that it is already merged:
                    UserVintage userVintage = DatabaseHelper.getUserVintageDao2()
                            .queryBuilder()
                            .where(QueryConditions.forUser(UserVintageDao.Properties.User_id), UserVintageDao.Properties.Local_label_id.eq(quickCompare.getLabel_id()))
                            .limit(1)
                            .unique();
                    if (userVintage == null && quickCompare.getLabel_id() != null) {
                        // else not able to get user vintage, and we have a label scan. Try to get the user vintage associated with it.
                        final LabelScan labelScan = DatabaseHelper.getLabelScanDao2().queryBuilder()
                                .where(LabelScanDao.Properties.Local_id.eq(quickCompare.getLabel_id()))
                                .limit(1)
                                .unique();
                        if (labelScan != null && labelScan.getId() != null) {
                            // Else try to get the user_vintage, which was uploaded for this label scan.
                            final QueryBuilder<UserVintage> joinQuery = DatabaseHelper.getUserVintageDao2().queryBuilder();
                            joinQuery.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.eq(labelScan.getId()));
                            userVintage = joinQuery
                                    .where(QueryConditions.forUser(UserVintageDao.Properties.User_id))
                                    .limit(1)
                                    .unique();
                        }
                    }
                    // It is not merged:
                    if (userVintage == null) {
                        // A compare whose user vintage neither query can find is unlinked and
                        // counted as an update.
                        quickCompare.setUserVintage(null);
                        quickCompare.update();
                        adapterUpdated = true;
                    }
                }
            }

            if (adapterUpdated) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Remembers the compare by id, then opens the wine search with the scan's local id, the user
     * vintage id when there is one, and the scan's vintage year when there is one. The choice
     * returns as request code 5.
     */
    @Override
    public final void onChangeWine(long compareId) {
        currentCompare = DatabaseHelper.getQuickCompareDao2().load(compareId);
        Intent searchIntent = new Intent(this, WineListForChangeWine.class);

        currentCompare.getLabelScan().getVintage_id();
        searchIntent.putExtra("local_label_id", currentCompare.getLabelScan().getLocal_id());
        if (currentCompare.getUser_vintage_id() != null) {
            searchIntent.putExtra("LOCAL_USER_VINTAGE_ID", currentCompare.getUser_vintage_id());
        }
        if (currentCompare.getLabelScan().getVintage() != null) {
            searchIntent.putExtra("vintage_name", currentCompare.getLabelScan().getVintage().getYear());
        }
        startActivityForResult(searchIntent, 5);
    }

    /**
     * Like onChangeWine, but opens the year picker and passes the compare id, which comes back
     * under local_wine_id as request code 6.
     */
    @Override
    public final void onChangeYear(long compareId) {
        currentCompare = DatabaseHelper.getQuickCompareDao2().load(compareId);
        Intent searchIntent = new Intent(this, SelectVintageActivity.class);
        if (currentCompare.getLabelScan().getVintage() != null) {
            searchIntent.putExtra("vintage_name", currentCompare.getLabelScan().getVintage().getYear());
        }
        searchIntent.putExtra("local_wine_id", compareId);
        startActivityForResult(searchIntent, 6);
    }

    /**
     * Applies a created vintage to the compare that was current when the request was made. wineId
     * fills the vintage's wine id when the response has no wine.
     */
    public final class VintageUpdateCallback implements Callback<VintageBackend> {
        public final long wineId;
        private final QuickCompare compare = currentCompare;

        public VintageUpdateCallback(long wineId) {
            this.wineId = wineId;
        }

        /**
         * Only a successful response is applied, and the vintage is saved first. When the compare
         * has a user vintage, that user vintage is pointed at the new vintage and a
         * ChangeVintageForUserVintageWorker is enqueued for it. Then the label scan is pointed at
         * the new vintage, its row is redrawn if still listed, and its prices are fetched.
         */
        @Override
        public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
            if (response.isSuccessful()) {
                VintageBackend vintage = response.body();
                VintageHelper.saveVintage(vintage, false);
                if (vintage.wine == null) {
                    // consume wine if it is not present
                    vintage.setWine_id(wineId);
                    vintage.update();
                }
                // if new vintage now has a UserVintage attached, update that as well
                if (compare.getUserVintage() != null) {
                    compare.getUserVintage().setLocal_vintage(vintage);
                    compare.getUserVintage().update();
                    ChangeVintageForUserVintageWorker.Enqueuer.enqueue(getApplicationContext(), compare.getUserVintage());
                }
                compare.getLabelScan().setVintage(vintage);
                compare.getLabelScan().update();
                compare.getId();
                int pos = adapter.positionOf(compare.getLabel_id());
                if (pos != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(pos);
                }
                fetchPricesForCompare(compare);
            }
        }

        @Override
        public final void onFailure(Call<VintageBackend> call, Throwable t) {

        }
    }
}
