/*
 * Shows the reasons a user can pick when reporting a piece of user content, in a bottom sheet that
 * closes the activity when hidden. onCreate reads the object type and id from the intent and
 * finishes at once if either is unusable. Otherwise it logs an analytics event and wires the sheet
 * callback. It then shows the progress bar and requests the report types asynchronously from the
 * API. A successful, non-empty response is bound to the recycler view through UgcReportAdapter,
 * with this activity acting as the adapter's ReportOptions listener.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;

import adapters.UgcReportAdapter;

import app.analytics.AnalyticsTracker;

import androidx.core.content.ContextCompat;

import java.util.List;

import app.listeners3.ClickDispatcher;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements UgcReportAdapter.ReportOptions {
    public static final int NO_FLAG = 0;
    public View progressBar;
    public RecyclerView recyclerView;
    public UGCReportObjectType reportObjectType;
    /**
     * Boxed so that null can mark an id extra that was never supplied.
     */
    public Long reportObjectId;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour);
        getWindow().setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));
        if (getIntent().hasExtra("UGC_REPORT_OBJECT_TYPE")) {
            this.reportObjectType = (UGCReportObjectType) getIntent().getSerializableExtra("UGC_REPORT_OBJECT_TYPE");
        }
        if (getIntent().hasExtra("UGC_REPORT_OBJECT_ID")) {
            // The -1 default is returned when the extra cannot be read as a long, and the check
            // below treats it as invalid.
            this.reportObjectId = Long.valueOf(getIntent().getLongExtra("UGC_REPORT_OBJECT_ID", -1L));
        }
        // For example, a type extra with no id extra leaves reportObjectId null, so the activity
        // finishes before any view lookup or network call.
        if (this.reportObjectType == null || this.reportObjectId == null || this.reportObjectId.longValue() == -1) {
            supportFinishAfterTransition();
            return;
        }
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Report", "Entity", this.reportObjectType.getEntityNameForTracking(), "ID", this.reportObjectId);
        this.progressBar = findViewById(R.id.progress_bar);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // BottomSheetBehavior.from throws unless the recycler view's layout params carry a
        // BottomSheetBehavior, so the layout must declare it.
        BottomSheetBehavior.from(this.recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onSlide(View view, float f) {
            }

            @Override
            public final void onStateChanged(View view, int i) {
                // 5 is the hidden state of the bottom sheet
                if (i == 5) {
                    UGCReportTypeWithBottomSheetBehaviour.this.supportFinishAfterTransition();
                }
            }
        });
        // Taps on the area outside the sheet are routed through ClickDispatcher.
        findViewById(R.id.clickable_container).setOnClickListener(new ClickDispatcher(this, 25));
        this.progressBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance();
        ApiClient.getService().getUGCReportTypes().enqueue(new Callback<List<UGCReportType>>() {
            @Override
            public final void onResponse(Call<List<UGCReportType>> call, Response<List<UGCReportType>> apiResponse) {
                UGCReportTypeWithBottomSheetBehaviour.this.progressBar.setVisibility(View.GONE);
                // A non-2xx status only hides the progress bar; nothing is shown to the user.
                if (apiResponse.isSuccessful()) {
                    List<UGCReportType> list = apiResponse.body();
                    // A null or empty body leaves the recycler view without an adapter, so the
                    // sheet stays empty.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    UGCReportTypeWithBottomSheetBehaviour uGCReportTypeWithBottomSheetBehaviour = UGCReportTypeWithBottomSheetBehaviour.this;
                    // The activity is passed both as the first argument and as the ReportOptions
                    // callback it implements.
                    uGCReportTypeWithBottomSheetBehaviour.recyclerView.setAdapter(new UgcReportAdapter(uGCReportTypeWithBottomSheetBehaviour, list, uGCReportTypeWithBottomSheetBehaviour));
                }
            }

            @Override
            public final void onFailure(Call<List<UGCReportType>> call, Throwable th) {
                UGCReportTypeWithBottomSheetBehaviour.this.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Only the toolbar up button is handled here; every other item goes to the superclass.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        supportFinishAfterTransition();
        return true;
    }
}
