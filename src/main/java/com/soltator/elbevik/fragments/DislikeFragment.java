package com.soltator.elbevik.fragments;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.ArrayList;

import app.market.WinePreferenceQueries;

/**
 * The styles, regions or grapes the signed-in user does not like, newest first.
 */
public class DislikeFragment extends BaseUPPFragment {

    @Override
    public ArrayList getItemsForType(ObjectTypeId objectType) {
        String[] tables = preferenceTables(objectType);
        return WinePreferenceQueries.listUninterestedPreferences(tables[0], tables[1], tables[2],
                CoreApplication.getCurrentUserId(), objectType);
    }

    @Override
    public void refreshItems() {
        synchronized (adapter) {
            adapter.objectType = objectTypeId;
        }
        adapter.notifyDataSetChanged();
    }

    /** The user changes these preferences from the list. */
    @Override
    public boolean isEditable() {
        return true;
    }
}
