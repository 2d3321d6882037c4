/*
 * Handles a tap in the change-wine list and returns the choice to the caller with RESULT_OK. A
 * SearchWines row returns its wine id at once, together with a year from the user's vintage or
 * from the intent's vintage name. A Vintage row is kept as the selected vintage and, when the user
 * has no year yet, the vintage year picker opens with request code 2. Rows of any other type are
 * ignored.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

/**
 * Item click listener for {@link WineListForChangeWine}: returns the picked wine, or asks for the vintage year first.
 */
public final class VintageSelectionListener implements AdapterView.OnItemClickListener {
    public final WineListForChangeWine activity;

    public VintageSelectionListener(WineListForChangeWine p_activity) {
        activity = p_activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View itemView, int idx, long p_id) {
        Object item = view.getItemAtPosition(idx);
        WineListForChangeWine self = activity;
        String vintageName = self.getIntent().getStringExtra("vintage_name");

        if (item instanceof SearchWines) {
            SearchWines searchWines = (SearchWines) item;

            int n = WineListForChangeWine.INIT_FLAG;

            self.selectedWineId = searchWines.wine_id;

            Intent callable2 = new Intent();

            // The user's vintage year wins; without it, the vintage_name extra is used, which may
            // be null.
            String year = self.userVintage != null && self.userVintage.getLocal_vintage() != null ? self.userVintage.getLocal_vintage().getYear() : vintageName;
            callable2.putExtra("vintage_year", year);
            callable2.putExtra("wine_id", self.selectedWineId);

            self.setResult(Activity.RESULT_OK, callable2);
            self.supportFinishAfterTransition();
        } else if (item instanceof Vintage) {
            Vintage vintage = (Vintage) item;

            int n = WineListForChangeWine.INIT_FLAG;

            // A VintageBackend row is also saved through VintageHelper, with false as the second
            // argument, before it becomes the selection.
            if (item instanceof VintageBackend) {
                self.selectedVintage = (VintageBackend) item;

                VintageHelper.saveVintageBackend((VintageBackend) item, false);
            } else {
                self.selectedVintage = vintage;
            }

            // A missing user vintage, local vintage or empty year sends the user to pick a year
            // before anything is returned.
            if (self.userVintage == null || self.userVintage.getLocal_vintage() == null || TextUtils.isEmpty(self.userVintage.getLocal_vintage().getYear())) {
                Intent callable = new Intent(self, SelectVintageActivity.class);

                if (!TextUtils.isEmpty(vintageName)) {
                    callable.putExtra("vintage_name", vintageName);
                }

                callable.putExtra("from", "WineListForChangeWine");

                // The mask vintage id is passed only when the caller asked for it and a vintage is
                // selected.
                if (self.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false) && self.selectedVintage != null) {
                    callable.putExtra("ARG_VINTAGE_ID_FOR_MASK", self.selectedVintage.getId());
                }

                int initFlag = VintageHelper.INIT_FLAG;
                // A selection without a local wine sends a null vintage type.
                callable.putExtra("VINTAGE_TYPE", self.selectedVintage != null
                    && self.selectedVintage.getLocal_wine() != null
                    ? self.selectedVintage.getLocal_wine().getVintage_type() : null);

                // This returns without a result; the result for request code 2 is handled when the
                // picker closes.
                self.startActivityForResult(callable, 2);
                return;
            }

            Intent callable2 = new Intent();
            // The year comes from the user's vintage and the wine id from the selected vintage.
            callable2.putExtra("vintage_year", self.userVintage.getLocal_vintage().getYear());
            callable2.putExtra("wine_id", self.selectedVintage.getWine_id());
            self.setResult(Activity.RESULT_OK, callable2);
            self.supportFinishAfterTransition();
        }
    }
}
