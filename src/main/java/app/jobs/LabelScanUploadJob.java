package app.jobs;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.helpers.GoogleSignInHelper2;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import app.database.VivinoDatabaseHelper;
import app.events.VintageIdHolder;
import app.helpers2.RequestStatus;
import app.images.SharedCache;

import fm.Picasso;
import fm.RequestCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Re-uploads an existing label scan, found by its local database id, in place of its earlier
 * server-side processing.
 */
public final class LabelScanUploadJob extends SlideshowItem {
    private static final long serialVersionUID = -8091636315618131145L;
    public final long labelScanId;
    public LabelScanSyncTask2 syncTask = null;
    public boolean waitForMatch = true;

    /**
     * PhotoUploadJob.lastUploadTime is stamped only when the label scan row exists.
     */
    public LabelScanUploadJob(long labelScanId) {
        super("queue1", 10);
        this.labelScanId = labelScanId;
        if (((LabelScan) VivinoDatabaseHelper.getLabelScanDao2().load(this.labelScanId)) == null) {
            return;
        }
        PhotoUploadJob.lastUploadTime = System.currentTimeMillis();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFailure(int reason, Throwable throwable) {
        // The sync task, if one exists, hears of the failure first. Then the scan is marked Failed
        // and an event with the scan's id is posted.
        LabelScanSyncTask2 labelScanSyncTask2 = this.syncTask;
        if (labelScanSyncTask2 != null) {
            labelScanSyncTask2.onFailure(reason, throwable);
        }
        LabelScan labelScan = (LabelScan) VivinoDatabaseHelper.getLabelScanDao2().load(this.labelScanId);
        if (labelScan != null) {
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
            BaseApiJob.postEvent(new VintageIdHolder(labelScan.getId().longValue()));
        }
    }

    @Override
    public final void run() throws Throwable {
        if (cancelled) {
            return;
        }
        LabelScan labelScan = (LabelScan) VivinoDatabaseHelper.getLabelScanDao2().load(this.labelScanId);
        if (labelScan == null) {
            return;
        }
        // An earlier processing id is deleted on the server before the new upload; an IOException
        // from the delete is ignored so the re-upload still goes ahead.
        if (labelScan.getProcessing_id() != null) {
            try {
                BaseApiJob.apiService().deleteLabel(labelScan.getProcessing_id()).a();
            } catch (IOException ignored) {
            }
        }
        Double latitude = null;
        Double longitude = null;
        Float accuracy = null;
        // Location is only read when fine-location permission is granted, which Android reports as
        // 0.
        if (e4.a_2.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            GoogleSignInHelper2 locationHelper = new GoogleSignInHelper2(this.context);
            locationHelper.connect2();
            try {
                Location lastLocation = locationHelper.getLastLocation(this.context);
                // Only a location fix from the last five minutes is sent along
                if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 300000) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    accuracy = lastLocation.getAccuracy();
                }
            } catch (Exception e) {
                Log.e("w", "Exception: " + e);
                oh.f_2.a().c(e);
                accuracy = null;
            }
        }
        Uri displayImageUri = VintageHelper.getDisplayImageUri(labelScan.getWineImage());
        File file;
        // A local image is decoded at no more than 480x640 and written back over the same file, so
        // the original full-size image is replaced. If Picasso throws, the decode falls back to
        // BitmapFromFile.
        if (displayImageUri != null && "file".equals(displayImageUri.getScheme())) {
            file = new File(displayImageUri.getPath());
            Bitmap bitmap;
            try {
                RequestCreator requestCreator = Picasso.d().g(file);
                requestCreator.b.b(480, 640);
                requestCreator.a();
                requestCreator.l(2);
                requestCreator.m();
                bitmap = requestCreator.h();
            } catch (Exception e) {
                bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
            }
            // Overwrite the local image with a scaled-down JPEG
            OutputStream outputStream = null;
            try {
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            } catch (Exception e) {
                Log.e("w", "Exception: " + e);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        Log.e("w", "IOException: " + e);
                    }
                }
            }
        } else if (displayImageUri != null) {
            // Download the remote image into a local file
            p00.v_2 client = new p00.v_2();
            p00.x_2.a_2 requestBuilder = new p00.x_2.a_2();
            requestBuilder.j(displayImageUri.toString());
            p00.c0_2 response = client.b(requestBuilder.b()).a();
            InputStream inputStream = response.h.a();
            file = ImageFileHelper.createCameraFile();
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
            response.h.close();
        } else {
            // With no image URI nothing is uploaded, but the matching user vintage below is still
            // looked up and deleted.
            file = null;
        }
        if (file != null) {
            file.exists();
        }
        // Finds the user vintage tied to this scan through Local_label_id, together with a User_id
        // condition.
        i30.i_2 queryBuilder = VivinoDatabaseHelper.getUserVintageDao2().queryBuilder();
        i30.k_2.b_2 userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
        i30.k_2[] conditions = {UserVintageDao.Properties.Local_label_id.a(labelScan.getLocal_id())};
        queryBuilder.a.a(userCondition, conditions);
        UserVintage userVintage = (UserVintage) queryBuilder.s();
        if (userVintage != null && userVintage.getId() != null) {
            try {
                // Any exception from the delete is ignored so the upload still happens.
                BaseApiJob.apiService().deleteUserVintage(userVintage.getId());
            } catch (Exception ignored) {
            }
        }
        if (file != null) {
            p00.t_2 mediaType = p00.t_2.a_2.b("image/jpeg");
            p00.y_2 requestBody = new p00.y_2(file, mediaType);
            p00.u_2.c_2 part = p00.u_2.c_2.a_2.b(file.getName(), requestBody);
            SoltatorGoRestInterface apiService = BaseApiJob.apiService();
            // waitForMatch is true unless the caller clears it before the job runs.
            Boolean wait = this.waitForMatch;
            Boolean off = Boolean.FALSE;
            q40.y_2 response = apiService.uploadImageFile(latitude, longitude, accuracy, wait, off, off, null, null, null, part).a();
            if (response.d()) {
                BasicLabelScan result = (BasicLabelScan) response.b;
                // A reply whose status is not "Created" is thrown out of run(). A reply that is
                // not successful leaves the scan unchanged and throws nothing.
                if (!"Created".equals(result.status)) {
                    throw new RuntimeException("upload not created");
                }
                labelScan.setProcessing_id(result.processing_id);
                labelScan.setId(null);
                labelScan.update();
                int matchesAfterMsec = result.matches_after_msec;
                String processingId = result.processing_id;
                long currentUserId = CoreApplication.getCurrentUserId();
                // The sync task is kept in syncTask so that onFailure can pass a later failure on
                // to it.
                LabelScanSyncTask2 labelScanSyncTask2 = new LabelScanSyncTask2(matchesAfterMsec, currentUserId, processingId);
                this.syncTask = labelScanSyncTask2;
                labelScanSyncTask2.rescan = true;
                addJob(labelScanSyncTask2);
            }
        }
    }

    @Override
    public final y8.m_2 onRetry(int reason, Throwable throwable, int runCount) {
        y8.m_2 onRetry = super.onRetry(reason, throwable, runCount);
        if (y8.m_2.e == onRetry) {
            SharedCache.cache.put("API - Upload status", "failed");
            LabelScan labelScan = (LabelScan) VivinoDatabaseHelper.getLabelScanDao2().load(this.labelScanId);
            if (labelScan != null) {
                labelScan.setMatch_status(MatchStatus.None);
                labelScan.update();
            }
        }
        return onRetry;
    }
}
