/*
 * Shows stored activity items whose ids arrive in the "activity_item_ids" extra. It first confirms
 * that at least one of those ids still exists in the local greenDAO database and closes at once if
 * none does. It then titles the action bar with the alias of the first match's subject user and
 * adds the optional subtitle extra. Finally it hosts ActivitiesFragment with the same id list.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import database.DatabaseHelper;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import org.greenrobot.greendao.Property;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public class ActivitiesActivity extends BaseActivity implements PicassoHelper.BlurCallback {
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities);

        // The cast is unchecked, so the extra must be a serializable ArrayList of Long ids.
        ArrayList<Long> activityIdList = (ArrayList<Long>) getIntent().getSerializableExtra("activity_item_ids");

        if (activityIdList == null || activityIdList.isEmpty()) {
            finish();
            return;
        }

        //Check if activityIdList items are still available in the DB
        List<Activity> list;
        // Builds WHERE Id IN (ids). For ids [3, 7] where only 7 is stored, the list holds one row
        // and the screen stays open; the screen closes only when every id is missing.
        QueryBuilder queryBuilder = DatabaseHelper.getActivityDao2().queryBuilder();
        Property idProperty = ActivityDao.Properties.Id;
        WhereCondition idCondition = idProperty.in(activityIdList.toArray());
        // The empty array adds no conditions beyond the IN clause.
        queryBuilder.where(idCondition, new WhereCondition[0]);
        list = queryBuilder.list();
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            // The title comes from the first matching row only, and if that row's subject user is
            // not stored, the default title stays.
            Long userSenderID = list.get(0).getSubject_id();
            User userModel = DatabaseHelper.getUserDao2().load(userSenderID);

            if (userModel != null) {
                actionBar.setTitle(userModel.getAlias());
            }

            String subTitle = getIntent().getStringExtra("subtitle");

            if (!TextUtils.isEmpty(subTitle)) {
                actionBar.setSubtitle(subTitle);
            }

            ViewUtils.setActionBarTypeface(this);
        }

        int defaultType = ActivitiesFragment.DEFAULT_TYPE;
        Bundle activitiesBundle = new Bundle();
        // The fragment gets the original id list, not the filtered rows, so ids missing from the
        // database are passed on as well.
        activitiesBundle.putSerializable("activity_item_ids", activityIdList);

        Fragment activitiesFragment = new ActivitiesFragment();
        activitiesFragment.setArguments(activitiesBundle);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, activitiesFragment, null);
        fragmentTransaction.commit();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_OK, new Intent());
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item); // We handle everything not handled on the parent class
        }
    }
}
