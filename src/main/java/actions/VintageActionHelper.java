package actions;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.winedetails.WineActionsFragmentV2;

/**
 * Opens the wine actions sheet (wishlist, cellar, rate...) for a vintage of a list, with the
 * current user's latest entry for that vintage when there is one.
 */
public final class VintageActionHelper {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    public VintageActionHelper(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void showActions(long vintageId) {
        FragmentManager manager = fragmentManager != null ? fragmentManager : activity.getSupportFragmentManager();
        if (manager.isStateSaved()) {
            return;
        }
        UserVintage userVintage = VintageSyncHelper.findLatestByVintage(vintageId);
        Long localId = userVintage != null ? userVintage.getLocal_id() : null;
        WineActionsFragmentV2.Companion.newInstance(vintageId, localId).show(manager, "WineActionsFragmentV2");
    }
}
