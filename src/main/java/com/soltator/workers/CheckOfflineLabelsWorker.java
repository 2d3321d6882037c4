/*
 * Re-queues photo uploads for label scans that were captured while offline. performWork walks
 * every stored label scan and, for each whose match status is Offline, looks up the current user's
 * UserVintage linked to it by local label id. It then resolves an image Uri, from the scan's wine
 * image or else from the large image cache directory plus the image id. It adds a PhotoUploadJob
 * for that file to the background job queue from CacheProvider. The worker itself never retries;
 * the uploads happen in those jobs.
 */
package com.soltator.workers;

import android.content.Context;
import android.net.Uri;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.jobs.PhotoUploadJob;

import app.helpers2.RequestStatus;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageHelper;

import app.api.ServiceLocator;
import app.api.CacheProvider;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;

import app.useranalysis.ViewMode;

import database.DatabaseHelper;
public class CheckOfflineLabelsWorker extends ConnectedWorker {

    /**
     * REPLACE with empty input means a new check supersedes one still pending under the same name.
     */
    public static void enqueue() {
        ConnectedWorker.enqueueReplace("CheckOfflineLabelsWorker", CheckOfflineLabelsWorker.class);
    }

    public CheckOfflineLabelsWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        for (final LabelScan labelScan : DatabaseHelper.getLabelScanDao2().loadAll()) {
            // Null entries and scans in any other match status are skipped.
            if (labelScan != null && MatchStatus.Offline == labelScan.getMatch_status()) {
                // Find the current user's vintage that belongs to this offline label scan
                final QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
                final WhereCondition userCondition = UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getCurrentUserId());
                final WhereCondition[] conditions = { UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id()) };
                // Both conditions must hold, so only a vintage of the current user that points at
                // this scan's local id matches.
                queryBuilder.where(userCondition, conditions);
                queryBuilder.limit(1);
                // With limit 1, unique returns that single row, or null when the user has no
                // vintage for this scan.
                final UserVintage userVintage = (UserVintage) queryBuilder.unique();
                Uri uri;
                if (labelScan.getWineImage() != null) {
                    uri = VintageHelper.getDisplayImageUri(labelScan.getWineImage());
                }
                else {
                    // The fallback path is plain string concatenation of the cache directory and
                    // the image id.
                    uri = Uri.parse(ImageFileHelper.getLargeImageCacheDir() + labelScan.getImage_id());
                }
                // Scans without a matching vintage are left as they are, so a later run checks
                // them again.
                if (uri != null && userVintage != null) {
                    ServiceLocator.get(this.getApplicationContext(), CacheProvider.class).cache().addJobInBackground(new PhotoUploadJob(new File(uri.getPath()), userVintage.getLocal_id().longValue(), ViewMode.SINGLE, null));
                }
            }
        }
        // The result is Success however many jobs were added, including none.
        return new ListenableWorker.Result.Success();
    }
}
