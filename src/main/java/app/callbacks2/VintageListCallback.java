/*
 * Receives a list of backend vintages for the WineListForChangeWine screen and turns it into the
 * list shown there. A successful response is resolved against the local database inside one
 * transaction, so each entry becomes a stored Vintage. The result either fills a new one-section
 * adapter or leaves the list empty with a header or empty-state message. HTTP errors and transport
 * failures both hide the progress view and show the error layout; they differ only in which
 * strings fill it.
 */
package app.callbacks2;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import database.DatabaseHelper;
import app.feed2.SectionedAdapter;
import app.feed2.WineChangeAdapter;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.TextAndDateUtils;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class VintageListCallback implements retrofit2.Callback<List<VintageBackend>> {

    public final WineListForChangeWine activity;

    public VintageListCallback(WineListForChangeWine wineListForChangeWine) {
        this.activity = wineListForChangeWine;
    }

    @Override
    public final void onResponse(retrofit2.Call<List<VintageBackend>> call, retrofit2.Response<List<VintageBackend>> response) {
        boolean successful = response.isSuccessful();
        WineListForChangeWine wineListForChangeWine = this.activity;
        if (successful) {
            View view = wineListForChangeWine.progressView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            ArrayList<Vintage> arrayList = new ArrayList<>();
            // The loads and saves share one transaction. endTransaction always runs in finally,
            // but setTransactionSuccessful is reached only if every entry is handled without an
            // exception; if one is thrown, the views below are never updated.
            DatabaseHelper.beginNonExclusiveTransaction();
            try {
                // Use the stored vintage when present, otherwise save the backend one first.
                for (VintageBackend vintageBackend : response.body()) {
                    // Results keep response order. For example, for backend ids 7 and 9 where only
                    // 7 is stored, the list gets the stored 7, then 9 after it is saved and read
                    // back.
                    Vintage load = DatabaseHelper.getVintageDao2().load(vintageBackend.getId());
                    if (load == null) {
                        VintageHelper.saveVintageBackend(vintageBackend, false);
                        arrayList.add(DatabaseHelper.getVintageDao2().load(Long.valueOf(vintageBackend.getId())));
                    } else {
                        arrayList.add(load);
                    }
                }
                DatabaseHelper.setTransactionSuccessful();
            } finally {
                DatabaseHelper.endTransaction();
            }
            // Each successful response replaces the activity's sectionedAdapter, but the adapter
            // is attached to the list only when there are matches.
            wineListForChangeWine.sectionedAdapter = new SectionedAdapter(wineListForChangeWine);
            if (arrayList.size() > 0) {
                WineChangeAdapter wineChangeAdapter = new WineChangeAdapter(wineListForChangeWine, arrayList);
                wineListForChangeWine.sectionedAdapter.addSection(wineListForChangeWine.getString(R.string.matching_wines_caps), wineChangeAdapter);
                wineListForChangeWine.listView.setVisibility(View.VISIBLE);
                wineListForChangeWine.emptyTextView.setVisibility(View.GONE);
                View view2 = wineListForChangeWine.headerView;
                // The separator is hidden only when both the header view and its separator are
                // present.
                if (!(view2 == null || ((RelativeLayout) view2.findViewById(R.id.serprator)) == null)) {
                    ((RelativeLayout) wineListForChangeWine.headerView.findViewById(R.id.serprator)).setVisibility(View.GONE);
                }
                wineListForChangeWine.listView.setAdapter(wineListForChangeWine.sectionedAdapter);
                wineListForChangeWine.progressView.setVisibility(View.GONE);
            } else {
                View view3 = wineListForChangeWine.headerView;
                if (view3 != null) {
                    view3.findViewById(R.id.serprator).setVisibility(View.VISIBLE);
                    TextView textView = (TextView) wineListForChangeWine.headerView.findViewById(R.id.txtListSeparator);
                    // The header text joins the title string and the upper-cased query with a
                    // space, so a query of merlot shows as the title followed by MERLOT, at 12sp.
                    textView.setText(MessageFormat.format("{0} {1}", wineListForChangeWine.getString(R.string.matching_wines_caps), wineListForChangeWine.searchView.getQuery().toString().toUpperCase(Locale.getDefault())));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
                }
                wineListForChangeWine.progressView.setVisibility(View.GONE);
                // Clearing the adapter removes any rows the list still showed.
                wineListForChangeWine.listView.setAdapter(null);
            }
            // Coming from the camera capture screen with no matches, the list is hidden and the
            // empty message shown.
            if (arrayList.isEmpty() && !TextUtils.isEmpty(wineListForChangeWine.fromScreen) && TextUtils.equals(wineListForChangeWine.fromScreen, "CaptureCameraActivity")) {
                String upperCase = wineListForChangeWine.searchView.getQuery().toString().toUpperCase(Locale.getDefault());
                wineListForChangeWine.listView.setVisibility(View.GONE);
                wineListForChangeWine.progressView.setVisibility(View.GONE);
                wineListForChangeWine.emptyTextView.setVisibility(View.VISIBLE);
                String string = wineListForChangeWine.getResources().getString(R.string.no_wines_found_matching);
                // The message and the query sit on two lines, in the smoke and smoke_light colors.
                // The query is upper-cased before htmlEncode, so a query of a&b becomes A&amp;B in
                // the markup and renders as A&B instead of being read as HTML.
                String html = "<font color=" + TextAndDateUtils.getHexString(wineListForChangeWine, R.color.smoke) + ">" + string
                        + "</font><br><font color=" + TextAndDateUtils.getHexString(wineListForChangeWine, R.color.smoke_light) + ">"
                        + TextUtils.htmlEncode(upperCase) + "</font>";
                wineListForChangeWine.emptyTextView.setText(Html.fromHtml(html));
                return;
            }
            return;
        }
        View view4 = wineListForChangeWine.progressView;
        if (view4 != null) {
            view4.setVisibility(View.GONE);
        }
        wineListForChangeWine.errorLayout.setVisibility(View.VISIBLE);
        int code = response.code();
        // Only 500 and 503 get the connectivity strings. Any other failing code, such as 404, gets
        // the same offline strings as onFailure.
        if (code == 500 || code == 503) {
            wineListForChangeWine.errorTitleView.setText(wineListForChangeWine.getString(R.string.networkconnectivity_title));
            wineListForChangeWine.errorMessageView.setText(wineListForChangeWine.getString(R.string.networkconnectivity_desc));
            return;
        }
        wineListForChangeWine.errorTitleView.setText(wineListForChangeWine.getString(R.string.no_internet_connection));
        wineListForChangeWine.errorMessageView.setText(wineListForChangeWine.getString(R.string.try_again_when_you_are_online));
    }

    @Override
    public final void onFailure(retrofit2.Call<List<VintageBackend>> call, Throwable th) {
        WineListForChangeWine wineListForChangeWine = this.activity;
        View view = wineListForChangeWine.progressView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        wineListForChangeWine.errorLayout.setVisibility(View.VISIBLE);
        wineListForChangeWine.errorTitleView.setText(wineListForChangeWine.getString(R.string.no_internet_connection));
        wineListForChangeWine.errorMessageView.setText(wineListForChangeWine.getString(R.string.try_again_when_you_are_online));
    }
}
