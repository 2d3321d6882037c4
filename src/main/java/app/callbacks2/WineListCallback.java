/*
 * Turns the loaded wines of a winery into a sectioned list for the change-wine screen, with one
 * section for each wine type. Wines are grouped by type in the order each type first appears, and
 * the type of the wine the user is changing is moved to the front. Each section gets its own
 * WineSectionAdapter and an upper-case header, and the combined adapter is set on the list. Error
 * responses and transport failures hide the progress bar and show an error view with text that
 * depends on the status code.
 */
package app.callbacks2;

import android.view.View;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

import app.feed2.SectionedAdapter;
import app.feed2.WineSectionAdapter;
import app.review.WineTypeLabels;
import soltator.web.app.R;

/**
 * Fills the list of {@link WineListForChangeWine} with the loaded wines, one section per wine type.
 */
public final class WineListCallback implements Callback<List<WineBackend>> {
    public final WineListForChangeWine activity;

    public WineListCallback(WineListForChangeWine p_activity) {
        activity = p_activity;
    }

    @Override
    public final void onResponse(retrofit2.Call<List<WineBackend>> call, Response<List<WineBackend>> apiResponse) {
        if (apiResponse.isSuccessful()) {
            List<WineBackend> dataEntriesBackend = apiResponse.body();

            // With a null body the build is skipped, so the list gets whatever sectionedAdapter
            // the activity already holds.
            if (dataEntriesBackend != null) {

                // A LinkedHashMap keeps the types in the order they first appear in the response.
                LinkedHashMap<WineType, List<SearchWines>> searchWinesHashMap = new LinkedHashMap<WineType, List<SearchWines>>();

                for (WineBackend data : dataEntriesBackend) {
                    // Wines without a type are left out of every section.
                    if (data.getType_id() != null) {

                        SearchWines searchWines = new SearchWines();

                        searchWines.wine_id = data.getId();

                        // A wine without a winery gets an empty winery name instead of null.
                        searchWines.winery_name = data.winery != null ? data.winery.getName() : "";

                        searchWines.wine_type = data.getType_id();
                        searchWines.wine_name = data.getName();
                        // The label is the medium image, or null when any link in the image chain
                        // is missing.
                        searchWines.wine_label = (data.image != null && data.image.variations != null && data.image.variations.medium != null) ? data.image.variations.medium.toString() : null;

                        // A type's list is only created together with its first wine, so every
                        // list in the map holds at least one entry.
                        if(!searchWinesHashMap.containsKey(data.getType_id())) {
                            searchWinesHashMap.put(data.getType_id(), new ArrayList<SearchWines>());
                        }
                        searchWinesHashMap.get(data.getType_id()).add(searchWines);
                    }
                }

                WineListForChangeWine wineListForChangeWine = activity;
                wineListForChangeWine.sectionedAdapter = new SectionedAdapter(wineListForChangeWine);
                WineType selectbandValue = null;

                // The current type comes from the user's vintage first and from the label scan
                // only when that chain is incomplete; it stays null when both are missing.
                if (wineListForChangeWine.userVintage != null && wineListForChangeWine.userVintage.getLocal_vintage() != null && wineListForChangeWine.userVintage.getLocal_vintage().getLocal_wine() != null) {
                    selectbandValue = wineListForChangeWine.userVintage.getLocal_vintage().getLocal_wine().getType_id();
                } else if (wineListForChangeWine.labelScan != null && wineListForChangeWine.labelScan.getVintage() != null && wineListForChangeWine.labelScan.getVintage().getLocal_wine() != null) {
                    selectbandValue = wineListForChangeWine.labelScan.getVintage().getLocal_wine().getType_id();
                }

                //The section of the current wine's type goes first

                for (Map.Entry<WineType, List<SearchWines>> entry : searchWinesHashMap.entrySet()) {

                    // Keys are compared by reference. A null current type matches nothing, because
                    // typeless wines were dropped, so the order stays as loaded. With red, white
                    // and rose loaded and a white wine shown, the order becomes white, red, rose.
                    if (entry.getKey() == selectbandValue) {
                        // The sections are appended to the activity's sectionEntries list, which
                        // is not cleared here.
                        wineListForChangeWine.sectionEntries.add(0,entry);
                    } else {
                        wineListForChangeWine.sectionEntries.add(entry);
                    }
                }

                //Add sections

                for (Map.Entry<WineType, List<SearchWines>> entry : wineListForChangeWine.sectionEntries) {
                    // The section's winery name is taken from its first wine, which exists because
                    // every list holds at least one entry.
                    wineListForChangeWine.currentSectionAdapter = new WineSectionAdapter(wineListForChangeWine, entry.getValue(), entry.getKey(), entry.getValue().get(0).winery_name);
                    // The header puts the localized type label, upper-cased in the default locale,
                    // into the from_same_winery_caps format string.
                    final String section = String.format(wineListForChangeWine.getString(R.string.from_same_winery_caps), WineTypeLabels.getLabel(entry.getKey(), wineListForChangeWine.getBaseContext()).toUpperCase(Locale.getDefault()));
                    wineListForChangeWine.sectionedAdapter.addSection(section, wineListForChangeWine.currentSectionAdapter);
                }
            }

            activity.listView.setAdapter(activity.sectionedAdapter);
            activity.errorView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.GONE);
            activity.errorView.setVisibility(View.VISIBLE);
            int errorCode = apiResponse.raw().code();
            // A 500 or 503 status shows the network connectivity text; every other error status
            // shows the no-internet text, as onFailure does.
            if(errorCode == 500 || errorCode == 503){
                activity.errorTitle.setText(activity.getString(R.string.networkconnectivity_title));
                activity.errorMessage.setText(activity.getString(R.string.networkconnectivity_desc));
            }else{
                activity.errorTitle.setText(activity.getString(R.string.no_internet_connection));
                activity.errorMessage.setText(activity.getString(R.string.try_again_when_you_are_online));
            }

        }
    }

    @Override
    public final void onFailure(retrofit2.Call<List<WineBackend>> call, Throwable t) {
        // A transport failure always shows the no-internet text, whatever its cause.
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorTitle.setText(activity.getString(R.string.no_internet_connection));
        activity.errorMessage.setText(activity.getString(R.string.try_again_when_you_are_online));
    }
}
