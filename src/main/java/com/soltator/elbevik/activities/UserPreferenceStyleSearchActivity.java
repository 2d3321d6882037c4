/*
 * Lets the user pick a taste-profile search entry, opens a detail screen for it, and keeps a list
 * of the current user's saved preferences filled. onCreate and onActivityResult both load that
 * list from WinePreferenceQueries for the inherited objectType and push it into the inherited
 * adapter. So the list is filled at start and reloaded each time the detail screen returns
 * RESULT_OK for request 9004. onItemSelected logs the selection before its lifecycle check, so a
 * tap is tracked even when no screen opens.
 */
package com.soltator.elbevik.activities;

import browse.BrowseSection;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.lifecycle.Lifecycle;

import app.analytics.AnalyticsTracker;
import app.market.WinePreferenceQueries;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.ArrayList;
import java.util.Objects;


public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {

    @Override
    public final void onItemSelected(BrowseSection tasteProfileSearchType, long tasteProfileSearchTypeId, TypeOf type, String name) {

        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION,
                "Action", "Select", "Tab", tasteProfileSearchType.tabName, "Page", "Search", "Name", name);

        Objects.toString(getLifecycle().getCurrentState());
        // Compares enum order, so any state below RESUMED (for example STARTED or CREATED) returns
        // before an Intent or transition is built.
        if(getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0){
            return;
        }

        Intent data = new Intent(this, TasteProfileSearchUserWinePreferenceActivity.class);
        data.putExtra("taste profile search type", tasteProfileSearchType);
        data.putExtra("taste profile search type id", tasteProfileSearchTypeId);
        data.putExtra("type_of", type);

        // The request code here must equal the one onActivityResult tests, or the list will not
        // reload after the detail screen confirms.
        startActivityForResult(data, 9004, ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle());

        hideKeyboard();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // A cancelled result or any other request code leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 9004) {
        
            if (objectType != null) {
              
                long userId = CoreApplication.getCurrentUserId();
                ArrayList userTasteElements = WinePreferenceQueries.listAllPreferences(objectType, userId);
              
                adapter.setItems(userTasteElements);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With a null objectType there is nothing to query, and the adapter keeps whatever items
        // it already had.
        if (objectType != null) {
            
            long userId = CoreApplication.getCurrentUserId();
            ArrayList userTasteElements = WinePreferenceQueries.listAllPreferences(objectType, userId);
            
            adapter.setItems(userTasteElements);
            adapter.notifyDataSetChanged();
        }

    }
}
