/*
 * Re-uploads the image of a label scan that is already stored, then queues a follow-up sync job to
 * track the server's match. onRun reloads the scan by labelScanId and asks the server to drop the
 * scan's earlier processing entry. It then gathers a recent location if permitted and prepares a
 * JPEG file, either by shrinking a local image in place or by downloading a remote one. It asks
 * the server to delete the linked user vintage and posts the file as multipart. On success the
 * scan takes the new processing id, and the queued LabelScanSyncTask2 is kept in syncTask so
 * onCancel can pass cancellation on to it.
 */
package app.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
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

import database.DatabaseHelper;
import app.events.VintageIdHolder;
import app.helpers2.RequestStatus;
import app.images.SharedCache;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Jobs of this class run in the "queue1" group, with 10 passed as the second argument to
 * QueuedJob.
 */
public final class LabelScanUploadJob extends QueuedJob {
    private static final long serialVersionUID = -8091636315618131145L;
    /**
     * Only the row key is kept, and the scan is reloaded on every run and on cancel, so changes
     * made to the row between runs are seen.
     */
    public final long labelScanId;
    /**
     * Stays null until an upload succeeds, so onCancel passes nothing on before that point.
     */
    public LabelScanSyncTask2 syncTask = null;
    /**
     * Sent as the wait flag of the upload call and defaults to true.
     */
    public boolean waitForMatch = true;

    public LabelScanUploadJob(long labelScanId) {
        super("queue1", 10);
        this.labelScanId = labelScanId;
        // If the scan row is missing, PhotoUploadJob.lastUploadTime is left unchanged.
        if (DatabaseHelper.getLabelScanDao2().load(this.labelScanId) == null) {
            return;
        }
        PhotoUploadJob.lastUploadTime = System.currentTimeMillis();
    }

    @Override
    public final void onAdded() {
    }

    @Override
    public final void onCancel(int reason, Throwable throwable) {
        // The sync task, if one exists, hears of the failure first. Then the scan is marked Failed
        // and an event with the scan's local id is posted.
        LabelScanSyncTask2 labelScanSyncTask2 = this.syncTask;
        if (labelScanSyncTask2 != null) {
            labelScanSyncTask2.onCancel(reason, throwable);
        }
        // If the scan was deleted in the meantime, no status is written and no event is posted.
        LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(this.labelScanId);
        if (labelScan != null) {
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
            BaseApiJob.postEvent(new VintageIdHolder(labelScan.getLocal_id()));
        }
    }

    @Override
    public final void onRun() throws Throwable {
        if (isCancelled()) {
            return;
        }
        LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(this.labelScanId);
        // A scan deleted after queuing ends the run quietly, with no upload and no exception, so
        // nothing is retried.
        if (labelScan == null) {
            return;
        }
        // The server is asked to discard the earlier processing entry before the new upload. An
        // IOException is swallowed so that a failed delete does not stop the re-upload.
        if (labelScan.getProcessing_id() != null) {
            try {
                BaseApiJob.apiService().deleteLabel(labelScan.getProcessing_id()).execute();
            } catch (IOException ignored) {
            }
        }
        Double latitude = null;
        Double longitude = null;
        Float accuracy = null;
        // Without fine-location permission, latitude, longitude and accuracy all stay null and are
        // sent as null.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleSignInHelper2 locationHelper = new GoogleSignInHelper2(getApplicationContext());
            locationHelper.connect2();
            try {
                Location lastLocation = locationHelper.getLastLocation(getApplicationContext());
                // Only a location fix from the last five minutes is sent along
                if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTime() < 300000) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                    accuracy = lastLocation.getAccuracy();
                }
            } catch (Exception e) {
                Log.e("w", "Exception: " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                accuracy = null;
            }
        }
        // The URI decides the source: a "file" URI reuses the local image, any other scheme is
        // downloaded, and a null URI leaves file null so nothing is uploaded.
        Uri displayImageUri = VintageHelper.getDisplayImageUri(labelScan.getWineImage());
        File file;
        if (displayImageUri != null && "file".equals(displayImageUri.getScheme())) {
            file = new File(displayImageUri.getPath());
            Bitmap bitmap;
            try {
                RequestCreator requestCreator = Picasso.get().load(file);
                // Resize, centerCrop and onlyScaleDown bring a 960x1280 photo down to 480x640,
                // while a 300x400 photo keeps its size. NO_STORE keeps the decoded bitmap out of
                // Picasso's memory cache.
                requestCreator.resize(480, 640);
                requestCreator.centerCrop();
                requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
                requestCreator.onlyScaleDown();
                bitmap = requestCreator.get();
            } catch (Exception e) {
                // If Picasso throws, the helper decodes the file scaled to the same 480x640
                // target.
                bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
            }
            // Overwrite the local image with a scaled-down JPEG
            OutputStream outputStream = null;
            try {
                // The source image file is overwritten with the smaller JPEG, so a later retry
                // reads the already shrunk file.
                outputStream = new BufferedOutputStream(new FileOutputStream(file));
                // Quality is 70, and a false return from compress becomes an IOException so that
                // the run fails.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)) {
                    throw new IOException("JPEG compression failed");
                }
                outputStream.flush();
            } catch (Exception e) {
                Log.e("w", "Exception: " + e);
                // The exception is rethrown after logging so that the retry policy sees it, and
                // the finally block still closes the stream.
                throw e;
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
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(displayImageUri.toString());
            // The image is fetched synchronously, which works because onRun runs on the job's own
            // thread.
            okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
            InputStream inputStream = response.body().byteStream();
            file = ImageFileHelper.createCameraFile();
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // The body is copied in 1 KB chunks, and the loop stops when read returns -1
                    // at end of stream, or 0.
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
            response.body().close();
        } else {
            file = null;
        }
        if (file != null) {
            file.exists();
        }
        // The query matches the user vintage whose Local_label_id equals this scan's local id,
        // together with the User_id condition built by RequestStatus. greenDAO's unique() returns
        // null when no row matches.
        org.greenrobot.greendao.query.QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
        org.greenrobot.greendao.query.WhereCondition userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
        org.greenrobot.greendao.query.WhereCondition[] conditions = {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
        queryBuilder.where(userCondition, conditions);
        UserVintage userVintage = (UserVintage) queryBuilder.unique();
        // The server copy is deleted only if the row has a server id, and any failure of that call
        // is ignored.
        if (userVintage != null && userVintage.getId() != null) {
            try {
                BaseApiJob.apiService().deleteUserVintage(userVintage.getId()).execute();
            } catch (Exception ignored) {
            }
        }
        if (file != null) {
            okhttp3.MediaType mediaType = okhttp3.MediaType.get("image/jpeg");
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(file, mediaType);
            // The image goes in the multipart field "file" under the local file's name.
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            SoltatorGoRestInterface apiService = BaseApiJob.apiService();
            Boolean wait = this.waitForMatch;
            Boolean off = Boolean.FALSE;
            // This call is synchronous. If the HTTP response is not successful, the run ends
            // without throwing, so the job completes without a retry.
            retrofit2.Response response = apiService.uploadImageFile(latitude, longitude, accuracy, wait, off, off, null, null, null, part).execute();
            if (response.isSuccessful()) {
                BasicLabelScan result = (BasicLabelScan) response.body();
                // A successful HTTP response whose status is anything other than "Created" throws,
                // so the retry policy handles it.
                if (!"Created".equals(result.status)) {
                    throw new RuntimeException("upload not created");
                }
                labelScan.setProcessing_id(result.processing_id);
                // The id is cleared together with the new processing id in a single update, so no
                // id from the previous upload stays on the row.
                labelScan.setId(null);
                labelScan.update();
                int matchesAfterMsec = result.matches_after_msec;
                String processingId = result.processing_id;
                long currentUserId = CoreApplication.getCurrentUserId();
                // The sync task gets the delay the server returned, the current user id and the
                // processing id, and saveDetails is set before it is queued.
                LabelScanSyncTask2 labelScanSyncTask2 = new LabelScanSyncTask2(matchesAfterMsec, currentUserId, processingId);
                this.syncTask = labelScanSyncTask2;
                labelScanSyncTask2.saveDetails = true;
                addJob(labelScanSyncTask2);
            }
        }
    }

    @Override
    public final com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        com.birbit.android.jobqueue.RetryConstraint onRetry = super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
        // Only when QueuedJob's policy gives up is the shared upload status set to "failed" and
        // the scan's match status reset to None.
        if (com.birbit.android.jobqueue.RetryConstraint.CANCEL == onRetry) {
            SharedCache.cache.put("API - Upload status", "failed");
            LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(this.labelScanId);
            if (labelScan != null) {
                labelScan.setMatch_status(MatchStatus.None);
                labelScan.update();
            }
        }
        return onRetry;
    }
}
