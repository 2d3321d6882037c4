/*
 * Shows a list of vintage years to pick from, set up by the intent extras. These give a vintage to
 * take the vintage type from, a fallback VINTAGE_TYPE, the local wine id, the wine type and an
 * optional vintage whose groups limit the years. With that masked vintage, the years come from its
 * vintage groups, and a ">0" group returns an empty vintage_year with RESULT_OK at once. Otherwise
 * the list holds 0 and then every year from the current one down to 1790. Taps on the list go to
 * VintageSelectListener.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ViewUtils;

import app.callbacks2.VintageSelectListener;

import java.util.ArrayList;
import java.util.Calendar;

import adapters.VintageYearsAdapter;

import database.DatabaseHelper;

import utils.NetworkUtils;

import soltator.web.app.R;

public class SelectVintageActivity extends BaseFragmentActivity {
    public SharedPreferences preferences;
    public String vintageName;
    public WineType wineType;
    public ListView listView;
    /**
     * Raw list handed to the adapter; on the default path it holds Integer values starting with 0.
     */
    public ArrayList vintageYears;
    public VintageYearsAdapter vintageAdapter;
    public long localWineId;
    public VintageType vintageType;
    public Vintage vintage;
    /**
     * Vintage loaded from ARG_VINTAGE_ID_FOR_MASK. When it is set, only the years its vintage
     * groups give are offered.
     */
    public Vintage maskedVintage;
    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vintageYears = new ArrayList();
        wineType = null;

        // Missing extras are treated as an empty bundle, so every containsKey check below is false
        // and the defaults remain.
        Bundle arguments = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (arguments.containsKey("vintage_id")) {
            vintage = DatabaseHelper.getVintageDao2().load(arguments.getLong("vintage_id"));
            // The type comes from the vintage's local wine. A missing vintage or local wine leaves
            // it null for the fallback below.
            vintageType = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getVintage_type() : null;
        }

        // VINTAGE_TYPE is consulted only when the stored vintage gave no type.
        if (vintageType == null && arguments.containsKey("VINTAGE_TYPE")) {
            vintageType = (VintageType) arguments.getSerializable("VINTAGE_TYPE");
        }
        if (arguments.containsKey("local_wine_id")) {
            localWineId = arguments.getLong("local_wine_id", 0L);
        }
        if (arguments.containsKey("wine_type")) {
            wineType = (WineType) arguments.getSerializable("wine_type");
        }
        if (arguments.containsKey("ARG_VINTAGE_ID_FOR_MASK")) {
            long vintageId = arguments.getLong("ARG_VINTAGE_ID_FOR_MASK");
            maskedVintage = DatabaseHelper.getVintageDao2().load(vintageId);
        }

        setContentView(R.layout.select_vintage);

        preferences = getSharedPreferences("wine_list", MODE_PRIVATE);
        vintageName = getIntent().getStringExtra("vintage_name");

        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(new VintageSelectListener(this));

        if (maskedVintage != null) {
            ArrayList _vintagegroup = NetworkUtils.getVintageGroups(maskedVintage);
            // supportFinishAfterTransition does not return from onCreate, so the year list and
            // adapter below are still built after the result is set.
            if (_vintagegroup != null && _vintagegroup.contains(">0")) {
                Intent intent = new Intent();
                intent.putExtra("vintage_year", "");
                intent.putExtra("local_wine_id", localWineId);
                intent.putExtra("wine_type", wineType);
                setResult(RESULT_OK, intent);
                supportFinishAfterTransition();
            }
            vintageYears = NetworkUtils.toVintageYears(_vintagegroup);
        } else {
            // With a current year Y, the list becomes 0, Y, Y-1 and so on down to 1790, which is Y
            // - 1788 entries. The do-while adds Y before it tests the bound.
            vintageYears.add(0);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            do {
                vintageYears.add(year);
            } while (--year >= 1790);
        }

        vintageAdapter = new VintageYearsAdapter(this, vintageYears, vintageName);

        if (!TextUtils.isEmpty(vintageName)) {
            // A non-empty vintage_name is saved to the "wine_list" preferences under
            // "vintage_year". An empty or missing name leaves the stored value alone.
            preferences.edit().putString("vintage_year", vintageName).apply();
        }

        listView.setAdapter(vintageAdapter);
        vintageAdapter.notifyDataSetChanged();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ViewUtils.setActionBarTypeface(this);
    }
}
