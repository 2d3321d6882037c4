/*
 * Binds the row shown while a scan is still being matched, with a button that opens the wine list
 * for picking the wine by hand. Each bind hides and disables the button when no network is
 * available, and shows and enables it otherwise. A tap passes the user vintage's local id and the
 * scan's local id, each only when present, and starts the list for a result with request code 5.
 */
package app.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.network.NetworkUtils;
import app.views.ViewInflater;

import soltator.web.app.R;

public final class QueuedWineViewHolder extends BaseBinderWithSource {
    public final View identifyWineButton;

    public QueuedWineViewHolder(ViewGroup parent, AppCompatActivity activity) {
        super(ViewInflater.inflate(parent, R.layout.queuedwine_top, parent, false), activity);
        identifyWineButton = itemView.findViewById(R.id.identify_wine_button);
    }

    @Override
    public void bind(final LabelScan scan, final UserVintage userVintage) {
        super.bind(scan, userVintage);
        // Both the enabled state and the visibility are set on every bind, so a recycled holder
        // never keeps the state from its previous bind.
        if (!NetworkUtils.isNetworkAvailable()) {
            identifyWineButton.setEnabled(false);
            identifyWineButton.setVisibility(View.GONE);
        } else {
            identifyWineButton.setEnabled(true);
            identifyWineButton.setVisibility(View.VISIBLE);
        }

        identifyWineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), WineListForChangeWine.class);
                if (userVintage != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                if (scan != null) {
                    intent.putExtra("local_label_id", scan.getLocal_id());
                }
                // This assumes the row's context is an Activity, which is needed to start the list
                // for a result.
                Context context = itemView.getContext();
                ((Activity) context).startActivityForResult(intent, 5);
            }
        });
    }

}
