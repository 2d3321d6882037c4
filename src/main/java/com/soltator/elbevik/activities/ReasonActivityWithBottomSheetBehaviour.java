/*
 * Shows a bottom sheet of wine-club reasons for skipping a delivery, for cancelling, or from a
 * sub-reason list passed in the intent. The reason type taken from the intent picks the title, the
 * message and the remote call. SUB_REASONS uses the passed list, with no network request and no
 * title or message. An unknown type or an empty sub-reason list closes the screen at once. The
 * pending call is kept so that onDestroy can cancel it, and the failure handler then ignores that
 * cancelled call.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.WineClubReasonsSection;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements WineClubReasonsSection.ReasonSelectionListener {
    public WineClubReasonType reasonType;
    public RecyclerView recyclerView;
    public View progressBar;
    /**
     * Stays null for SUB_REASONS, which is why onDestroy checks it before cancelling.
     */
    public retrofit2.Call<List<WineClubReason>> reasonsCall = null;
    public ArrayList subReasons;
    /**
     * title and message stay null for SUB_REASONS, so that section is built with null text.
     */
    public String title = null;
    public String message = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);
        this.reasonType = (WineClubReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");
        if (WineClubReasonType.SKIP.equals(this.reasonType)) {
            this.title = getString(R.string.skip_this_delivery);
            this.message = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            ApiClient.getInstance();
            this.reasonsCall = ApiClient.getService().getSkipReasons();
        } else if (WineClubReasonType.CANCEL.equals(this.reasonType)) {
            this.title = getString(R.string.we_are_sad_to_see_you_go);
            this.message = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            ApiClient.getInstance();
            this.reasonsCall = ApiClient.getService().getUnsubscribeReasons();
        } else if (WineClubReasonType.SUB_REASONS.equals(this.reasonType)) {
            if (getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                this.subReasons = (ArrayList) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }
            // A missing extra and an empty list both finish the activity before any view is
            // touched.
            if (this.subReasons == null || this.subReasons.isEmpty()) {
                supportFinishAfterTransition();
                return;
            }
        } else {
            // A missing or unknown reason type also finishes the activity straight away.
            supportFinishAfterTransition();
            return;
        }
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(getBaseContext(), 17170445));
        this.progressBar = findViewById(R.id.progress_bar);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        BottomSheetBehavior.from(this.recyclerView).addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public final void onSlide(View view, float f) {
            }

            @Override
            public final void onStateChanged(View view, int i) {
                // Close the screen once the sheet is hidden
                if (i == 5) {
                    ReasonActivityWithBottomSheetBehaviour.this.supportFinishAfterTransition();
                }
            }
        });
        this.progressBar.setVisibility(View.GONE);
        if (WineClubReasonType.SUB_REASONS.equals(this.reasonType)) {
            // The two trailing flags are the reverse of the remote case, false and true here
            // against true and false there.
            this.recyclerView.setAdapter(new WineClubReasonsSection(this, this.title, this.message, this.subReasons, this, false, true));
            return;
        }
        this.progressBar.setVisibility(View.VISIBLE);
        this.reasonsCall.enqueue(new retrofit2.Callback<List<WineClubReason>>() {
            @Override
            public final void onResponse(retrofit2.Call<List<WineClubReason>> call, Response<List<WineClubReason>> apiResponse) {
                ReasonActivityWithBottomSheetBehaviour.this.progressBar.setVisibility(View.GONE);
                // An unsuccessful response, a null body or an empty list leaves the sheet without
                // an adapter and the spinner hidden.
                if (apiResponse.isSuccessful()) {
                    List<WineClubReason> list = apiResponse.body();
                    if (list != null && !list.isEmpty()) {
                        ReasonActivityWithBottomSheetBehaviour.this.recyclerView.setAdapter(new WineClubReasonsSection(ReasonActivityWithBottomSheetBehaviour.this, ReasonActivityWithBottomSheetBehaviour.this.title, ReasonActivityWithBottomSheetBehaviour.this.message, list, ReasonActivityWithBottomSheetBehaviour.this, true, false));
                    }
                }
            }

            @Override
            public final void onFailure(retrofit2.Call<List<WineClubReason>> call, Throwable th) {
                // A cancelled call comes from onDestroy, so the method returns before touching the
                // progress view.
                if (call.isCanceled()) {
                    return;
                }
                ReasonActivityWithBottomSheetBehaviour.this.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.reasonsCall != null) {
            this.reasonsCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        supportFinishAfterTransition();
        return true;
    }


    /**
     * Sent as the serializable extra "WINE_CLUB_REASON_TYPE" and compared with equals in onCreate.
     */
    public enum WineClubReasonType {
        SKIP,
        CANCEL,
        SUB_REASONS
    }
}
