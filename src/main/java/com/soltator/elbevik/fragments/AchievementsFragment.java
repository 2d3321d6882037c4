package com.soltator.elbevik.fragments;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.ArrayList;

import app.market.WinePreferenceQueries;

/**
 * The wine styles in which the user ("arg_user_id") ranks among the top ten of their country or
 * has reached the highest level, most rated first.
 */
public class AchievementsFragment extends BaseUPPFragment {

    @Override
    public ArrayList getItemsForType(ObjectTypeId objectType) {
        return WinePreferenceQueries.listTopWineStyles(requireArguments().getLong("arg_user_id"), true);
    }

    @Override
    public void refreshItems() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
