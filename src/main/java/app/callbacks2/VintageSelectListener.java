/*
 * Handles a tap on a year in the vintage picker. It puts a checkmark on the tapped row, saves the
 * year in preferences under vintage_year, and makes it the adapter's selected year. If the
 * activity already has a vintage, it shows a progress dialog and asks the API to create a vintage
 * of that wine for the year. The response is left to CreateVintageCallback. Otherwise the year is
 * returned to the caller and the screen finishes.
 */
package app.callbacks2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;
import androidx.core.content.ContextCompat;

import soltator.web.app.R;

public final class VintageSelectListener implements AdapterView.OnItemClickListener {
    public final SelectVintageActivity activity;

    public VintageSelectListener(SelectVintageActivity selectVintageActivity) {
        this.activity = selectVintageActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str = (String) adapterView.getItemAtPosition(i);
        Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark);
        TextView textView = (TextView) view.findViewById(R.id.txtVintage);
        // A row without txtVintage gets no checkmark, and the adapter refresh below is then the
        // only sign of the choice.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // String concatenation turns a null item into the text "null" rather than failing.
        this.activity.preferences.edit().putString("vintage_year", "" + str).apply();
        this.activity.vintageAdapter.selectedYear = str;
        this.activity.vintageAdapter.notifyDataSetChanged();
        if (this.activity.vintage != null) {
            SelectVintageActivity selectVintageActivity = this.activity;
            final ProgressDialog progressDialog = new ProgressDialog(selectVintageActivity);
            progressDialog.setMessage(selectVintageActivity.getString(R.string.loading_dot));
            // The dialog cannot be cancelled by the user. It is handed to CreateVintageCallback
            // together with the activity.
            progressDialog.setCancelable(false);
            progressDialog.show();
            selectVintageActivity.apiService.createNewVintage(selectVintageActivity.vintage.getWine_id(), str, new CreateNewVintageBody()).enqueue(new CreateVintageCallback(selectVintageActivity, progressDialog));
            return;
        }
        // Without a vintage, year, local wine id and wine type are returned to the caller as
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("vintage_year", str);
        intent.putExtra("local_wine_id", this.activity.localWineId);
        intent.putExtra("wine_type", this.activity.wineType);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.supportFinishAfterTransition();
    }
}
