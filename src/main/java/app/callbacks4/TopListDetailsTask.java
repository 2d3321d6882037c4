/*
 * Loads one top list for TopListDetailsScreen off the main thread, then fills the screen on it.
 * doInBackground fetches the screen's known list by id, or else the first list of its style, and
 * saves it and every item's vintage. It then fills the screen's pairFlags with wishlist flags and
 * extraFlags with cellar counts, and loads the vintages in batches. onPostExecute builds a
 * TopListAdapter from those maps, tracks the show event, rewrites the stored rankings and requests
 * best reviews. The flipper shows child 0 before loading, 1 on success and 2 on failure.
 */
package app.callbacks4;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import actions.VintageActionHelper;
import adapters.TopListAdapter;
import app.analytics.AnalyticsTracker;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.helpers.TopListBackendSaver;
import com.soltator.helpers.VintageBatchLoader;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import database.DatabaseHelper;
import app.network.NetworkUtils;
import org.greenrobot.greendao.AbstractDao;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import soltator.web.app.R;

public final class TopListDetailsTask extends AsyncTask<Void, Void, TopListBackend> {

    /**
     * Supplies the api, ids and maps, and receives the result; doInBackground writes its maps and
     * tracker off the main thread, and onPostExecute writes the rest on it.
     */
    public final TopListDetailsScreen fragment;

    public TopListDetailsTask(final TopListDetailsScreen fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final TopListBackend doInBackground(final Void[] array) {
        // Stays null when neither a topList nor a non-zero styleId is set, or when the request
        // fails; a null result sends onPostExecute to the error branch.
        TopListBackend topListBackend = null;
        final TopListDetailsScreen fragment = this.fragment;
        // When offline, nothing is requested and null is returned.
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                if (fragment.topList != null) {
                    // 1. Reload the known top list, otherwise load the first top list of the wine style
                    final retrofit2.Response<TopListBackend> topList = fragment.api.getTopList(String.valueOf(fragment.topList.getId())).execute();
                    // Only a successful reply is taken and saved; any other status leaves the
                    // result null.
                    if (topList.isSuccessful()) {
                        topListBackend = topList.body();
                        TopListBackendSaver.saveTopLists(Collections.singletonList(topListBackend));
                    }
                } else if (fragment.styleId != 0) {
                    // With no known list, every list of the style for the screen's userId is
                    // saved, but only the first becomes the result.
                    final retrofit2.Response<List<TopListBackend>> topListForWineStyle = fragment.api.getTopListForWineStyle(fragment.userId, fragment.styleId, true).execute();
                    if (topListForWineStyle.isSuccessful()) {
                        final List<TopListBackend> b = topListForWineStyle.body();
                        if (b != null && !b.isEmpty()) {
                            TopListBackendSaver.saveTopLists(b);
                            if (!b.isEmpty()) topListBackend = b.get(0);
                        }
                    }
                }
                // 2. Store in database all vintages inside toplists if we have any
                final ArrayList<Vintage> list2 = new ArrayList<Vintage>();
                if (topListBackend != null) {
                    // setTransactionSuccessful is reached only after every vintage has been saved;
                    // endTransaction runs in finally even if a save throws.
                    DatabaseHelper.beginNonExclusiveTransaction();
                    try {
                        final Iterator<TopListItem> iterator2 = topListBackend.items.iterator();
                        while (iterator2.hasNext()) {
                            final VintageBackend vintage = iterator2.next().getVintage();
                            VintageHelper.saveVintageBackend(vintage, false);
                            // The saved backend objects are collected as Vintage, so the lookups
                            // below use the same ids.
                            list2.add(vintage);
                        }
                        DatabaseHelper.setTransactionSuccessful();
                    } finally {
                        DatabaseHelper.endTransaction();
                    }
                }
                // 3. Collect the user's wishlist state and cellar count of each vintage
                for (final Vintage vintage2 : list2) {
                    // Looks up the current user's row for this vintage; limit 1 with unique()
                    // returns that row or null.
                    final org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
                    final org.greenrobot.greendao.query.WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId());
                    final org.greenrobot.greendao.query.WhereCondition[] vintageConditions = {UserVintageDao.Properties.Vintage_id.eq(vintage2.getId())};
                    queryBuilder.where(userCondition, vintageConditions);
                    queryBuilder.limit(1);
                    final UserVintage loadSingleT = (UserVintage) queryBuilder.unique();
                    final ConcurrentHashMap reviewsById = fragment.extraFlags;
                    final ConcurrentHashMap ratingsById = fragment.pairFlags;
                    // With a row, pairFlags gets true when wishlisted_at is set and extraFlags
                    // gets the cellar count. Without one they get false and 0, so every vintage of
                    // the list has an entry in both maps.
                    if (loadSingleT != null) {
                        ratingsById.put(vintage2.getId(), loadSingleT.getWishlisted_at() != null);
                        reviewsById.put(vintage2.getId(), loadSingleT.getCellar_count());
                    } else {
                        ratingsById.put(vintage2.getId(), false);
                        reviewsById.put(vintage2.getId(), 0);
                    }
                }
                // With no vintages, no action helper is created and nothing is batch loaded.
                if (list2.isEmpty()) return topListBackend;
                final ArrayList<Vintage> wineList = new ArrayList<Vintage>();
                wineList.addAll(list2);
                // Set before onPostExecute, which passes fragment.tracker to the adapter.
                fragment.tracker = new VintageActionHelper(fragment.getActivity(), fragment.getFragmentManager());
                // 4. Load the vintages by id in batches of at most 20
                final int size = wineList.size();
                // Up to 20 vintages are loaded with a single call, so 20 ids give exactly one
                // call.
                if (size <= 20) {
                    final ArrayList<Long> list3 = new ArrayList<Long>(wineList.size());
                    final Iterator<Vintage> iterator3 = wineList.iterator();
                    while (iterator3.hasNext()) {
                        list3.add(iterator3.next().getId());
                    }
                    VintageBatchLoader.load(list3);
                    return topListBackend;
                }
                int size2 = wineList.size();
                // Larger lists go in windows of 20. For 45 vintages, i runs 0, 20, 40 and the end
                // is clamped to the size, so the sub lists [0,20), [20,40) and [40,45) give three
                // load calls.
                for (int i = 0, j = 0; i < size2; i = j) {
                    final int n = j = i + 20;
                    final List subList = wineList.subList(i, (n > size2) ? size2 : n);
                    final ArrayList<Long> list4 = new ArrayList<Long>(subList.size());
                    final Iterator<Vintage> iterator4 = subList.iterator();
                    while (iterator4.hasNext()) {
                        list4.add(iterator4.next().getId());
                    }
                    VintageBatchLoader.load(list4);
                }
                return topListBackend;
            } catch (IOException ex) {
            }
        }
        // Reached when offline or when a request threw IOException, which is dropped without
        // logging.
        return null;
    }

    @Override
    public final void onPostExecute(final TopListBackend wines) {
        final TopListDetailsScreen module = this.fragment;
        // A screen that is no longer added gets no update, and its loadTask is left unchanged.
        if (module.isAdded()) {
            if (wines != null) {
                // The fetched list replaces the screen's topList, so the ranking id and the
                // tracked name both come from it.
                module.topList = wines;
                final ArrayList<TopListItem> items = wines.items;
                // Child 1 is shown here even before the activity check below.
                module.flipper.setDisplayedChild(1);
                if (module.topList != null && module.getActivity() != null) {
                    // 1. Assign all params needed to create a list adapter
                    final TopListAdapter listAdapter = new TopListAdapter(
                            items,
                            module.getActivity(),
                            module,
                            module.tracker,
                            module.pairFlags,
                            module.extraFlags,
                            module.analyticsTracker,
                            module.sessionHelper
                    );
                    // Kept on the screen as well as attached to tipsList.
                    module.listAdapter = listAdapter;
                    module.tipsList.setAdapter(listAdapter);
                    // 2. Track the screen view only once
                    if (module.loadRequired) {
                        // Cleared before sending, so a later reload through this screen sends no
                        // second show event.
                        module.loadRequired = false;
                        final TopList topList = module.topList;
                        if (topList != null) {
                            final String name = topList.getName();
                            String source = "";
                            // 3. determine from what source we came
                            if (!TextUtils.isEmpty(module.fromSource)) {
                                if ("TopListsFragment".equalsIgnoreCase(module.fromSource)) {
                                    source = "top_lists";
                                } else if ("RedirectActivity".equalsIgnoreCase(module.fromSource)) {
                                    source = "link";
                                } else if ("AnalyzingActivity".equalsIgnoreCase(module.fromSource)) {
                                    source = "winepage";
                                }
                            }
                            // 4. how many times this event occurred
                            final Integer k = module.analyticsTracker.eventCount(AnalyticsTracker.AnalyticsEvent.TOP_LIST_SCREEN_SHOW);
                            User localAuthor = null;
                            // A failure to read the local author is only logged; an editorial
                            // event is then sent with an empty author.
                            try {
                                localAuthor = module.topList.getLocalAuthor();
                            } catch (Exception ex) {
                                Log.e("TopListsDetailsFragment", "error", ex);
                            }
                            // 5. level 0 lists are editorial
                            if (module.topList.getLevel() == 0) {
                                // Only editorial events carry the author alias; both kinds carry
                                // name, source and the occurrence count read before sending.
                                module.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                        "top_list_name", name,
                                        "top_list_type", "editorial",
                                        "author", (localAuthor != null) ? localAuthor.getAlias() : "",
                                        "parent", source,
                                        "Event occurences", k);
                            } else {
                                // 6. otherwise it is a computational list type
                                module.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.TOP_LIST_SCREEN_SHOW,
                                        "top_list_name", name,
                                        "top_list_type", "computational",
                                        "parent", source,
                                        "Event occurences", k);
                            }
                        }
                    }
                    // 7. Set layout manager and disable change animations
                    module.tipsList.setLayoutManager(new LinearLayoutManager(module.getActivity()));
                    module.tipsList.setHasFixedSize(true);
                    ((SimpleItemAnimator) module.tipsList.getItemAnimator()).setSupportsChangeAnimations(false);
                }
                if (module.topList != null) module.startViewAction(module.topList);
                // 8. batch request the 3 best reviews per vintage item
                final StringBuilder sb = new StringBuilder();
                // An empty item list leaves sb empty, so neither rankings nor reviews are touched.
                if (!wines.items.isEmpty()) {
                    // 9. get toplist items and its id to rank vintages
                    final List<TopListItem> items2 = wines.items;
                    // The id of the list just stored in topList; all rankings below are keyed by
                    // it.
                    final Long id = module.topList.getId();
                    DatabaseHelper.beginNonExclusiveTransaction();
                    try {
                        // 10. replace the stored rankings of this top list
                        final AbstractDao<VintageTopListRanking, Long> vintageTopListRankingDao = DatabaseHelper.getDaoSession().getVintageTopListRankingDao();
                        final org.greenrobot.greendao.query.QueryBuilder queryBuilder = vintageTopListRankingDao.queryBuilder();
                        final org.greenrobot.greendao.query.WhereCondition topListCondition = VintageTopListRankingDao.Properties.TopListId.eq(id);
                        final org.greenrobot.greendao.query.WhereCondition[] moreConditions = new org.greenrobot.greendao.query.WhereCondition[0];
                        queryBuilder.where(topListCondition, moreConditions);
                        // Every ranking of this list id is deleted first, so items no longer in
                        // the list leave no stale row.
                        vintageTopListRankingDao.deleteInTx(queryBuilder.list());
                        if (items2 != null && !items2.isEmpty()) {
                            // Each TopListItem serves as a VintageTopListRanking row and is
                            // stamped with this list's id before insertOrReplace.
                            for (final VintageTopListRanking vintageTopListRanking : items2) {
                                vintageTopListRanking.setTopListId(id);
                                vintageTopListRankingDao.insertOrReplace(vintageTopListRanking);
                            }
                        }
                        DatabaseHelper.setTransactionSuccessful();
                    } finally {
                        DatabaseHelper.endTransaction();
                    }
                    // 11. collect ids for best reviews bulk request
                    for (final TopListItem topListItem : wines.items) {
                        final VintageBackend vintage = topListItem.getVintage();
                        // Items without a vintage are skipped; each id gets a trailing comma, so
                        // ids 7 and 9 give "7,9,".
                        if (vintage != null) {
                            sb.append(vintage.getId());
                            sb.append(",");
                        }
                    }
                }
                // The last comma is cut, so "7,9" is sent; ReviewsLoadCallback receives the reply
                // for the screen.
                if (sb.length() != 0) {
                    final int d = TopListDetailsScreen.DEFAULT_VALUE;
                    module.api.getBestReviewsForVintages(sb.substring(0, sb.length() - 1), 3).enqueue(new ReviewsLoadCallback(module));
                }
            } else {
                try {
                    if (module.getActivity() != null && module.isAdded()) {
                        // Child 2 shows the error texts: with a network the failure is worded as a
                        // connectivity problem, without one as being offline.
                        module.flipper.setDisplayedChild(2);
                        if (NetworkUtils.isNetworkAvailable()) {
                            module.errorMessage.setText(module.getResources().getString(R.string.networkconnectivity_title));
                            module.tryAgainText.setText(module.getResources().getString(R.string.networkconnectivity_desc));
                        } else {
                            module.errorMessage.setText(module.getResources().getString(R.string.no_internet_connection));
                            module.tryAgainText.setText(module.getResources().getString(R.string.try_again_when_you_are_online));
                        }
                    }
                } catch (Exception ex2) {
                    // Any exception while filling the error texts is only logged.
                    Log.e("TopListsDetailsFragment", "Exception: " + ex2);
                }
            }
            // Cleared after both the success and the error branch, but only while the screen is
            // added.
            module.loadTask = null;
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground and shows flipper child 0.
        this.fragment.flipper.setDisplayedChild(0);
    }
}
