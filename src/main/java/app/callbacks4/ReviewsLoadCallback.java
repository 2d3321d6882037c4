/*
 * Receives server reviews grouped by vintage id, writes each one into the local review table,
 * reads the stored rows back and hands the regrouped map to the top-list screen's adapter.
 * Afterwards it redraws only the adapter rows whose vintage id appears in the response.
 */
package app.callbacks4;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseHelper;
import app.defaults.ExploreCache;
import app.feed2.SiSuViewModel;

public final class ReviewsLoadCallback implements retrofit2.Callback<Map<Long, List<ReviewBackend>>> {

    public final TopListDetailsScreen screen;

    public ReviewsLoadCallback(TopListDetailsScreen topListDetailsScreen) {
        this.screen = topListDetailsScreen;
    }

    @Override
    public final void onFailure(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, Throwable th2) {
    }

    @Override
    public final void onResponse(retrofit2.Call<Map<Long, List<ReviewBackend>>> call, retrofit2.Response<Map<Long, List<ReviewBackend>>> apiResponse) {
        // Unsuccessful responses and null bodies are dropped the same way as failures.
        if (apiResponse.isSuccessful()) {
            Map body = apiResponse.body();
            if (body != null) {
                HashMap hashMap = new HashMap(body.size());
                for (Map.Entry entry : (Iterable<Map.Entry>) body.entrySet()) {
                    List<ReviewBackend> list = (List) entry.getValue();
                    ArrayList arrayList = new ArrayList();
                    for (ReviewBackend reviewBackend : list) {
                        // Look up the stored review with the same server id
                        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
                        // When a stored review has this server id, its local id is copied onto the
                        // backend object before saving; with no match the local id is left as
                        // received.
                        queryBuilder.where(ReviewDao.Properties.Id.eq(reviewBackend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
                        Review unique = (Review) queryBuilder.unique();
                        if (unique != null) {
                            reviewBackend.setLocal_id(unique.getLocal_id());
                        }
                        // A review whose save or reload throws is skipped, so a vintage's list can
                        // come back shorter than the server's while the other reviews still go
                        // through.
                        try {
                            ExploreCache.saveReview(reviewBackend, CoreApplication.getCurrentUserId(), (Long) null, false);
                            org.greenrobot.greendao.query.QueryBuilder queryBuilder2 = DatabaseHelper.getReviewDao2().queryBuilder();
                            queryBuilder2.where(ReviewDao.Properties.Id.eq(reviewBackend.getId()), new org.greenrobot.greendao.query.WhereCondition[0]);
                            arrayList.add((Review) queryBuilder2.unique());
                        } catch (Exception unused) {
                        }
                    }
                    // Each key from the response gets an entry, even when every review under it
                    // was skipped.
                    hashMap.put((Long) entry.getKey(), arrayList);
                }
                // If the screen has no adapter yet, the loaded map is discarded.
                SiSuViewModel siSuViewModel = this.screen.listAdapter;
                if (siSuViewModel != null) {
                    siSuViewModel.reviewsByVintage = hashMap;
                    int i11 = 0;
                    // i11 counts every item, including those without a vintage, so it stays equal
                    // to the adapter position. If items 0 and 2 hold vintages 5 and 9 and the map
                    // has only 9, only position 2 is notified.
                    for (TopListItem next : siSuViewModel.items) {
                        if (next.getVintage() != null && hashMap.keySet().contains(next.getVintage().getId())) {
                            siSuViewModel.notifyItemChanged(i11);
                        }
                        i11++;
                    }
                    return;
                }
                return;
            }
        }
    }
}
