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

import app.api.d_2;
import app.api.CacheProvider;

import i30.i_2;
import i30.k_2;

import java.io.File;

import app.useranalysis.ViewMode;

import app.database.VivinoDatabaseHelper;

public class CheckOfflineLabelsWorker extends ConnectedWorker {

    /**
     * REPLACE means a new enqueue replaces pending work of the same name.
     */
    public static void enqueue() {
        ConnectedWorker.enqueueReplace("CheckOfflineLabelsWorker", CheckOfflineLabelsWorker.class);
    }

    public CheckOfflineLabelsWorker(final Context context, final WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public final ListenableWorker.Result performWork() {
        // Every label scan is checked; only those with Offline match status are queued for upload.
        for (final LabelScan labelScan : VivinoDatabaseHelper.getLabelScanDao2().loadAll()) {
            if (labelScan != null && MatchStatus.Offline == labelScan.getMatch_status()) {
                // Find the current user's vintage that belongs to this offline label scan
                final i_2 queryBuilder = VivinoDatabaseHelper.getUserVintageDao2().queryBuilder();
                final k_2.b_2 userCondition = RequestStatus.propertyCondition(UserVintageDao.Properties.User_id);
                final k_2[] conditions = { UserVintageDao.Properties.Local_label_id.a(labelScan.getLocal_id()) };
                queryBuilder.a.a(userCondition, conditions);
                // At most one row is fetched.
                queryBuilder.o(1);
                final UserVintage userVintage = (UserVintage) queryBuilder.s();
                Uri uri;
                // The wine image's display URI is preferred; otherwise the path is built from the
                // large image cache dir plus the image id.
                if (labelScan.getWineImage() != null) {
                    uri = VintageHelper.getDisplayImageUri(labelScan.getWineImage());
                }
                else {
                    uri = Uri.parse(ImageFileHelper.getLargeImageCacheDir() + labelScan.getImage_id());
                }
                // Queues a photo upload for the scan's image, linked to the local user vintage id.
                if (uri != null) {
                    ((CacheProvider) d_2.b(this.getApplicationContext(), CacheProvider.class)).cache().a(new PhotoUploadJob(new File(uri.getPath()), userVintage.getLocal_id().longValue(), ViewMode.SINGLE, null));
                }
            }
        }
        // Always succeeds; queuing the jobs is all this worker does.
        return new ListenableWorker.Result.Success();
    }
}
