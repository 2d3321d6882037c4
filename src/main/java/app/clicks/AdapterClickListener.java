package app.clicks;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.adapters.VintageDetailsAdapter;
import app.network.NetworkUtils;

/**
 * Kind 13: "Where did you get it?" on the wine page asks where the user's bottle was bought. The
 * online or offline place screen opens for the vintage and the user's rating of it.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public AdapterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 13: {
                VintageDetailsAdapter adapter = (VintageDetailsAdapter) target;
                Intent intent = new Intent(adapter.getActivity(), NetworkUtils.isNetworkAvailable() ? ScannedAtActivity.class : ScannedAtOfflineActivity.class);
                intent.putExtra("VINTAGE_ID", adapter.getVintageId());
                UserVintage userVintage = adapter.userVintage;
                if (userVintage != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                // The same request code as the place button of the wine actions.
                adapter.getActivity().startActivityForResult(intent, 14634);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
