/*
 * Observer for the vintage screen with two roles chosen by kind. Kind 0 takes a grape list: an
 * empty list hides the grapes binder. Otherwise the binder gets the grapes, their stored
 * percentages and the expanded flag, and the activity updates it; the adapter is notified in both
 * cases. Any other kind handles a vintage fetch result by opening the details screen for the
 * returned id.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import app.adapters.GrapesAdapter;
import database.DatabaseHelper;
import com.soltator.adapters.VintageDetailsAdapter;

import com.soltator.activities.HomeActivity3;
import com.soltator.databasemanager.vivinomodels.GrapeToVintage;
import com.soltator.databasemanager.vivinomodels.GrapeToVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.Result;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public final class VintageGrapesObserver implements Observer {
    public final int kind;
    public final HomeActivity3 activity;

    public VintageGrapesObserver(HomeActivity3 homeActivity3, int i) {
        this.kind = i;
        this.activity = homeActivity3;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                this.activity.grapes = list;
                if (list.isEmpty()) {
                    this.activity.detailsAdapter.ratingHistogramBinder.visible = false;
                } else {
                    GrapesAdapter histogramBinder = this.activity.detailsAdapter.ratingHistogramBinder;
                    long vintageId = this.activity.vintageId;
                    // Loads the stored grape percentages of this vintage
                    synchronized (histogramBinder) {
                        histogramBinder.grapes = list;
                        // Because the binder's lock is held while the grapes and percentages are
                        // written, other code that synchronizes on the same binder sees both or
                        // neither.
                        QueryBuilder queryBuilder = DatabaseHelper.getDaoSession().getGrapeToVintageDao().queryBuilder();
                        WhereCondition condition = GrapeToVintageDao.Properties.VintageId.eq(vintageId);
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        queryBuilder.where(condition, moreConditions);
                        List grapeToVintages = queryBuilder.list();
                        if (grapeToVintages != null && !grapeToVintages.isEmpty()) {
                            for (GrapeToVintage grapeToVintage : (List<GrapeToVintage>) grapeToVintages) {
                                // Percentages are rounded to whole numbers, so 62.5 becomes 63 and
                                // 33.4 becomes 33. A repeated grape id overwrites its earlier
                                // entry, and entries for grapes no longer listed stay in the map.
                                histogramBinder.percentages.put(grapeToVintage.getGrapeId(), Math.round(grapeToVintage.getPercentage()));
                            }
                        }
                    }
                    GrapesAdapter grapesAdapter = this.activity.detailsAdapter.ratingHistogramBinder;
                    grapesAdapter.expanded = this.activity.grapesExpanded;
                    this.activity.updateGrapes(grapesAdapter);
                }
                VintageDetailsAdapter vintageDetailsAdapter = this.activity.detailsAdapter;
                // This runs for both branches, so an empty list also redraws the now hidden
                // binder.
                vintageDetailsAdapter.notifyBinderChanged(vintageDetailsAdapter.ratingHistogramBinder);
                return;
            default:
                Result result = (Result) obj;
                // The loading view is hidden for every result. Only a success opens details, and
                // this screen is not finished here.
                this.activity.binding.loadingView.hide();
                if (result instanceof Result.Success) {
                    Vintage vintage = (VintageBackend) ((Result.Success) result).getBody();
                    VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(this.activity);
                    vintageDetailsIntentBuilder.setVintageId(vintage.getId());
                    vintageDetailsIntentBuilder.fromScreen = ScanSource.PICK_THE_YEAR;
                    vintageDetailsIntentBuilder.launch();
                    return;
                }
                return;
        }
    }
}
