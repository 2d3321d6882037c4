/*
 * Dialog button handler that deletes, from local storage only, every user vintage the query
 * returns for one wine id. It then asks the owning wine list adapter to refresh after a delay.
 */
package app.feed2;

import android.content.DialogInterface;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.workers.DeleteWineWorker;

import org.greenrobot.greendao.query.QueryBuilder;

public final class DeleteVintagesListener implements DialogInterface.OnClickListener {
    public final WineListAdapter2 owner;
    public final long wineId;

    public DeleteVintagesListener(final WineListAdapter2 owner, final long wineId) {
        this.owner = owner;
        this.wineId = wineId;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int i) {
        final WineListAdapter2 owner = this.owner;

        QueryBuilder<UserVintage> query = VintageSyncHelper.queryByVintage(this.wineId);
        // The clicked button's index is not checked. A null query skips the deletion, but the
        // refresh is still posted.
        if (query != null) {
            for (final UserVintage userVintage : query.list()) {
                DeleteWineWorker.removeVintageLocally(userVintage);
            }
        }

        owner.postDelayedRefresh();
    }
}
