/*
 * Confirms moving one locally stored user vintage to another vintage and sends the change to the
 * server. onCreate reads the two ids and the year from the intent, loads the user vintage from the
 * local database, builds the views in code and fills them through refreshUi. The single button
 * calls confirm until refreshUi finds the user vintage pointing at newVintageId and sets
 * confirmed; after that the same button closes the screen. confirm may first swap newVintageId for
 * the vintage of the chosen year, and it opens progressDialog before any request.
 */
package com.soltator.ralvatix.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.VintageHelper;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.squareup.picasso.Picasso;

import app.ralvatix.changewinery.WineChangeConfirmationCallback;
import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Last step of "change wine": shows the wine the user's wine ("LOCAL_USER_VINTAGE_ID") is being
 * moved to ("arg_new_vintage_id", year "arg_new_vintage_year") and, on confirmation, moves it on
 * the server. {@link WineChangeConfirmationCallback} stores the answer and calls
 * {@link #refreshUi()}, after which the button closes the screen.
 *
 * <p>The views are built in code (no layout of this screen is in res/layout).
 */
public class ChangeWineConfirmationActivity extends BaseActivity {

    public long userVintageId;
    public long newVintageId;
    public String newVintageYear;
    public UserVintage userVintage;
    public ProgressDialog progressDialog;
    /**
     * Set only by refreshUi and never cleared, so once it is true the button always finishes the
     * screen.
     */
    public boolean confirmed;

    public ImageView wineImage;
    public TextView wineName;
    public TextView wineryName;
    public TextView fromText;
    public Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        // A missing extra gives 0, which confirm treats as having no target, and it simply closes
        // the screen.
        newVintageId = getIntent().getLongExtra("arg_new_vintage_id", 0L);
        newVintageYear = getIntent().getStringExtra("arg_new_vintage_year");
        userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
        buildViews();
        refreshUi();
    }

    private void buildViews() {
        float d = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * d)));
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * d);
        content.setPadding(pad, pad, pad, pad);
        fromText = new TextView(this);
        content.addView(fromText);
        wineImage = new ImageView(this);
        content.addView(wineImage, new LinearLayout.LayoutParams((int) (96 * d), (int) (144 * d)));
        wineryName = new TextView(this);
        content.addView(wineryName);
        wineName = new TextView(this);
        wineName.setTextSize(20);
        content.addView(wineName);
        confirmButton = new Button(this);
        confirmButton.setText(R.string.confirm_change);
        confirmButton.setOnClickListener(v -> {
            if (confirmed) {
                supportFinishAfterTransition();
            } else {
                confirm();
            }
        });
        content.addView(confirmButton);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // The toolbar becomes the action bar only after it is in the content view; the title and
        // up arrow are then set through it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_wine);
        }
    }

    /** Moves the user vintage to the new vintage on the server. */
    public void confirm() {
        // Without a stored user vintage that has a server id, a positive target id and an api
        // client, there is nothing to send, so the screen just closes.
        if (userVintage == null || userVintage.getId() == null || newVintageId <= 0 || api == null) {
            supportFinishAfterTransition();
            return;
        }
        // Indeterminate and not cancelable, so the user cannot tap the button again while a
        // request runs.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.please_wait), true, false);
        // Example: the list showed the wine's 2015 vintage but the user picked 2018, so the server
        // is first asked for that wine's 2018 vintage. If the target is not stored locally, or no
        // year was picked, the id is sent as it is.
        Vintage target = DatabaseHelper.getVintageDao2().load(newVintageId);
        // The id is of the vintage that the list showed for the wine; the year picked asks for its own.
        if (target != null && !TextUtils.isEmpty(newVintageYear) && !newVintageYear.equals(target.getYear())) {
            api.getVintage(target.getWine_id(), newVintageYear).enqueue(new Callback<VintageBackend>() {
                @Override
                public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                    // Closed before confirm runs again, because confirm opens a new dialog and
                    // would otherwise replace the reference to this one while it is still showing.
                    dismissProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        // confirm is re-entered with the resolved id; when that vintage is stored
                        // with the picked year, or not stored at all, it goes straight to the
                        // change request.
                        newVintageId = response.body().getId();
                        confirm();
                    } else {
                        supportFinishAfterTransition();
                    }
                }

                @Override
                public void onFailure(Call<VintageBackend> call, Throwable t) {
                    dismissProgress();
                    supportFinishAfterTransition();
                }
            });
            return;
        }
        // The body carries only the target vintage id; the user vintage is named by its server id
        // in the call.
        api.changeVintageUserVintage(userVintage.getId(), new ChangeVintageUserVintageBody(newVintageId))
                .enqueue(new WineChangeConfirmationCallback(this));
    }

    public void dismissProgress() {
        // Can run more than once: a dialog that is gone or hidden is skipped, and the field is
        // cleared either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Shows the new wine. Once the user vintage points at it (after a successful save) the button
     * turns into "done".
     */
    public void refreshUi() {
        Vintage target = DatabaseHelper.getVintageDao2().load(newVintageId);
        // getVintage_id returns a boxed Long, hence the null check before it is unboxed for the
        // comparison.
        if (userVintage != null && userVintage.getVintage_id() != null
                && userVintage.getVintage_id() == newVintageId) {
            confirmed = true;
        }
        Vintage current = userVintage != null ? userVintage.getLocal_vintage() : null;
        Wine currentWine = current != null ? current.getLocal_wine() : null;
        fromText.setText(currentWine != null && currentWine.getName() != null ? currentWine.getName() : "");
        Wine wine = target != null ? target.getLocal_wine() : null;
        if (wine != null) {
            // The picked year takes precedence over the target's own year; with neither, only the
            // wine name shows.
            String year = !TextUtils.isEmpty(newVintageYear) ? newVintageYear : target.getYear();
            wineName.setText(TextUtils.isEmpty(year) ? wine.getName() : wine.getName() + " " + year);
            wineryName.setText(wine.getLocal_winery() != null ? wine.getLocal_winery().getName() : "");
        }
        // No stored target, no image or no usable URI all fall back to the placeholder.
        if (target != null && VintageHelper.getImageUri(target.getWineImage()) != null) {
            Picasso.get().load(VintageHelper.getImageUri(target.getWineImage()))
                    .placeholder(R.drawable.thumbnail_placeholder).fit().centerInside().into(wineImage);
        } else {
            wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
        confirmButton.setText(confirmed ? android.R.string.ok : R.string.confirm_change);
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window.
        dismissProgress();
        super.onDestroy();
    }
}
