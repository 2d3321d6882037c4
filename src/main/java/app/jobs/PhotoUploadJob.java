/*
 * Uploads a newly captured label photo that belongs to either a quick-compare item or a user
 * vintage, then queues the sync job that follows the server's match. The constructor resolves
 * labelScanId from the item according to viewMode. onRun checks that the item still exists,
 * collects a recent location, and writes a shrunk JPEG to a temp file. It posts that file with the
 * recognized text and the detection bounds. A success stores the processing id, records timings in
 * SharedCache and queues LabelScanSyncTask2. A 403 stores the server's message and calls onCancel
 * directly, and any other status throws so the job is retried.
 */
package app.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.camera.R;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.GoogleSignInHelper2;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import app.api.CacheProvider;
import app.api.ServiceLocator;
import database.DatabaseHelper;
import app.events.PhotoDuplicateErrorEvent;
import app.events.VintageIdHolder;
import app.helpers.AppUtils;
import app.images.SharedCache;
import app.useranalysis.ViewMode;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class PhotoUploadJob extends QueuedJob {
    /**
     * Both upload jobs set this from their constructors: this class always does, and
     * LabelScanUploadJob does only when its scan exists.
     */
    public static long lastUploadTime;

    /**
     * Only QUICK_COMPARE and SINGLE are handled. Any other mode leaves labelScanId null and skips
     * the item-existence check in onRun.
     */
    public final ViewMode viewMode;

    /**
     * The four bounds and detectionLabel are set only by the nine-argument constructor. The
     * four-argument one leaves the bounds at 0 and detectionLabel null, and they are sent that
     * way.
     */
    public float boundsLeft;

    public float boundsTop;

    public float boundsRight;

    public float boundsBottom;

    public String detectionLabel;
    public final File imageFile;

    /**
     * This is the QuickCompare row key in QUICK_COMPARE mode and the UserVintage row key in SINGLE
     * mode.
     */
    public final long itemId;

    public final String recognizedText;

    /**
     * Resolved once in the constructor. It is null when the item is missing or the mode is not
     * handled, and then no scan gets the processing id.
     */
    public final Long labelScanId;
    public LabelScanSyncTask2 syncTask = null;

    /**
     * Set only after a 403 response, and a non-null value switches onCancel to the duplicate-error
     * path.
     */
    public String errorMessage = null;

    public PhotoUploadJob(File imageFile, long itemId, ViewMode viewMode, String recognizedText, float boundsLeft, float boundsTop, float boundsRight, float boundsBottom, String detectionLabel) {
        // Delegating first resolves labelScanId and sets lastUploadTime before the bounds are
        // stored.
        this(imageFile, itemId, viewMode, recognizedText);
        this.boundsLeft = boundsLeft;
        this.boundsTop = boundsTop;
        this.boundsRight = boundsRight;
        this.boundsBottom = boundsBottom;
        this.detectionLabel = detectionLabel;
    }

    @Override
    public final void onCancel(int reason, Throwable throwable) {
        LabelScan labelScan;
        LabelScanSyncTask2 labelScanSyncTask2 = this.syncTask;
        if (labelScanSyncTask2 != null) {
            labelScanSyncTask2.onCancel(reason, throwable);
            // Clearing the field means a repeated onCancel does not pass the cancellation on a
            // second time.
            this.syncTask = null;
        }
        UserVintage userVintage = null;
        // The scan is looked up again through the item rather than through labelScanId, so it
        // reflects the item's current link.
        if (this.viewMode == ViewMode.QUICK_COMPARE) {
            QuickCompare load = DatabaseHelper.getQuickCompareDao2().load(this.itemId);
            if (load != null) {
                labelScan = load.getLabelScan();
            } else {
                labelScan = null;
            }
        } else if (this.viewMode == ViewMode.SINGLE) {
            userVintage = DatabaseHelper.getUserVintageDao2().load(this.itemId);
            if (userVintage != null) {
                labelScan = userVintage.getLabelScan();
            } else {
                labelScan = null;
            }
        } else {
            labelScan = null;
        }
        if (labelScan != null) {
            labelScan.setUpload_status(UploadStatus.Failed);
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
        }
        Log.w("x", "Failed to send photo");
        SharedCache.cache.put("API - Upload status", "failed");
        // On the duplicate-error path, only SINGLE mode deletes its user vintage, because
        // userVintage is loaded only there. The return skips the plain id event.
        if (this.errorMessage != null) {
            if (userVintage != null) {
                userVintage.delete();
            }
            BaseApiJob.postEvent(new PhotoDuplicateErrorEvent(this.errorMessage, this.itemId));
            return;
        }
        // The event carries itemId, not the scan's local id that LabelScanUploadJob posts.
        BaseApiJob.postEvent(new VintageIdHolder(this.itemId));
    }

    @Override
    public final void onRun() throws Throwable {
        if (isCancelled()) {
            return;
        }
        // Marks the start of the run for the "Image processing time" figure recorded after a
        // successful upload.
        long currentTimeMillis = System.currentTimeMillis();
        if (this.viewMode == ViewMode.QUICK_COMPARE) {
            // An item deleted after queuing ends the run quietly without uploading.
            if (DatabaseHelper.getQuickCompareDao2().load(this.itemId) == null) {
                return;
            }
        } else if (this.viewMode == ViewMode.SINGLE && DatabaseHelper.getUserVintageDao2().load(this.itemId) == null) {
            return;
        }

        Float accuracy = null;
        Double latitude = null;
        Double longitude = null;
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
                Log.e("x", "Exception: " + e);
            }
        }

        Bitmap bitmap;
        try {
            // With resize, centerCrop and onlyScaleDown, an image of 960x1280 comes out at
            // 480x640, while smaller images keep their size.
            RequestCreator requestCreator = Picasso.get().load(this.imageFile);
            requestCreator.resize(480, 640);
            requestCreator.centerCrop();
            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
            requestCreator.onlyScaleDown();
            bitmap = requestCreator.get();
        } catch (Exception e) {
            bitmap = BitmapFromFile.getBitmapFromFileScaled(this.imageFile, 480, 640);
        }
        // A null bitmap ends the run without an exception, so the job completes and is not
        // retried.
        if (bitmap == null) {
            Log.w("x", "Decoded data stream was null !");
            return;
        }
        // The temp file is deleted on every response path below and when compression fails.
        File tempFile = File.createTempFile("temp", "jpg", getApplicationContext().getCacheDir());
        FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
        // Only bitmaps wider than 480 are rescaled, with x and y scaled separately. For example,
        // 1000x1000 gets factors 0.48 and 0.64 and becomes 480x640, while 960x1280 gets 0.5 on
        // both axes.
        if (bitmap.getWidth() > 480) {
            Matrix matrix = new Matrix();
            matrix.postScale(((float) 480) / ((float) bitmap.getWidth()), ((float) 640) / ((float) bitmap.getHeight()));
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            try {
                // A false return from compress becomes an IOException, which deletes the temp file
                // and fails the run.
                if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)) {
                    throw new IOException("JPEG compression failed");
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                Log.e("x", "Exception: " + e);
                tempFile.delete();
                throw e;
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("x", "IOException: " + e);
                }
            }
            scaledBitmap.recycle();
        } else {
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)) {
                    throw new IOException("JPEG compression failed");
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                Log.e("x", "Exception: " + e);
                tempFile.delete();
                throw e;
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    Log.e("x", "IOException: " + e);
                }
            }
            bitmap.recycle();
        }
        // The POST time is measured from here, after the JPEG has been written.
        long uploadStartMillis = System.currentTimeMillis();
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("image/jpeg");
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(tempFile, mediaType);

        String name = tempFile.getName();
        okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", name, requestBody);
        SoltatorGoRestInterface apiService = BaseApiJob.apiService();

        // Only quick-compare uploads ask the server not to wait for a match.
        Boolean waitForMatch = this.viewMode != ViewMode.QUICK_COMPARE;
        Boolean off = Boolean.FALSE;
        // Besides the location and the file, the call sends the recognized text, a fixed detector
        // name, the four bounds and detectionLabel.
        retrofit2.Response response = apiService.uploadImageFileWithFailFallback(latitude, longitude, accuracy, waitForMatch, off, off, this.recognizedText, "android_firebase-ml-vision_19.0.0", this.boundsLeft, this.boundsTop, this.boundsRight, this.boundsBottom, this.detectionLabel, part).execute();

        if (response.isSuccessful()) {
            BasicLabelScan result = (BasicLabelScan) response.body();

            tempFile.delete();

            // The POST duration in milliseconds is stored in SharedCache as a string.
            long postTime = System.currentTimeMillis() - uploadStartMillis;
            HashMap<String, Object> hashMap = SharedCache.cache;
            hashMap.put("API - POST time", String.valueOf(postTime));
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("processing_id", result.processing_id);
            // An HTTP success without status "Created" is logged to Crashlytics and thrown, so it
            // is retried.
            if (!"Created".equals(result.status)) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Upload not created"));
                throw new RuntimeException("upload not created");
            }
            hashMap.put("API - Upload status", "uploaded");
            // An empty processing id ends the run without a sync task. It still posts the id event
            // so that listeners stop waiting.
            if (TextUtils.isEmpty(result.processing_id)) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Upload was a success but we didn't get a processing id!"));
                Log.e("x", "Upload was a success but we didn't get a processing id!");
                BaseApiJob.postEvent(new VintageIdHolder(this.itemId));
                return;
            }
            if (this.labelScanId != null) {
                LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(this.labelScanId);
                if (labelScan != null) {
                    labelScan.setProcessing_id(result.processing_id);
                    labelScan.update();
                }
            }
            hashMap.put("Image processing time", String.valueOf(System.currentTimeMillis() - currentTimeMillis));
            int matchesAfterMsec = result.matches_after_msec;
            String processingId = result.processing_id;
            long currentUserId = CoreApplication.getCurrentUserId();
            LabelScanSyncTask2 labelScanSyncTask2 = new LabelScanSyncTask2(matchesAfterMsec, currentUserId, processingId);
            this.syncTask = labelScanSyncTask2;

            // flowId ties the sync task back to the item that started the upload.
            labelScanSyncTask2.flowId = this.itemId;

            addJob(labelScanSyncTask2);

        } else if (response.code() == 403) {
            tempFile.delete();
            // Rejected upload: keep the server's message for the failure event
            ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(response);
            // If the error body cannot be parsed or has no error, the app's generic error string
            // is used instead.
            String message = (errorResponse == null || errorResponse.getError() == null) ? getApplicationContext().getString(R.string.error) : errorResponse.getError().getMessage();
            this.errorMessage = message;
            // In the background, this cancels queued jobs carrying the tag "x" held by the
            // CacheProvider's cache, passing no callback.
            ServiceLocator.get(getApplicationContext(), CacheProvider.class).cache().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, "x");
            // onCancel is invoked here with reason 3, so the failed statuses and the
            // duplicate-error event are produced during this run, which then returns normally.
            onCancel(3, new Throwable());
        } else {
            tempFile.delete();
            // Any other status throws so that the retry policy decides whether to run again.
            throw new Throwable("Try again");
        }
    }

    public PhotoUploadJob(File imageFile, long itemId, ViewMode viewMode, String recognizedText) {
        // Jobs of this class run in the "queue1" group, with 5 passed where LabelScanUploadJob
        // passes 10.
        super("queue1", 5);
        this.imageFile = imageFile;
        this.itemId = itemId;
        this.viewMode = viewMode;
        this.recognizedText = recognizedText;
        // The scan id comes from the QuickCompare's label id or from the UserVintage's local label
        // id.
        if (this.viewMode == ViewMode.QUICK_COMPARE) {
            QuickCompare load = DatabaseHelper.getQuickCompareDao2().load(this.itemId);
            if (load != null) {
                this.labelScanId = load.getLabel_id();
            } else {
                this.labelScanId = null;
            }
        } else if (this.viewMode == ViewMode.SINGLE) {
            UserVintage uservintage = DatabaseHelper.getUserVintageDao2().load(this.itemId);
            if (uservintage != null) {
                this.labelScanId = uservintage.getLocal_label_id();
            } else {
                this.labelScanId = null;
            }
        } else {
            this.labelScanId = null;
        }

        // Set on every construction, even when the item is missing.
        lastUploadTime = System.currentTimeMillis();
    }
}
