/*
 * Stores a captured image as local records and queues its upload, adding text read from the image
 * when an OCR source is configured. saveImageRecord chains three records: a WineImage, a LabelScan
 * holding the image's location, and a UserVintage holding the scan's local id. It then posts a
 * WineIdHolder event. runOcr saves first so each upload job gets the vintage id, then either
 * starts a UriReader read whose VisionCallback queues the job later, or queues a job with null
 * text at once.
 */
package app.images;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.api.CacheProvider;
import database.DatabaseHelper;
import app.events.ComposeHelpers;
import app.events.WineIdHolder;
import app.jobs.PhotoUploadJob;
import app.useranalysis.ViewMode;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.ImageFileHelper;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.helpers.UriReader;

import java.io.File;
import java.util.Date;

import com.birbit.android.jobqueue.JobManager;

/** Saves images and runs OCR via Google Vision. */
public final class ImageSaver {

  public final Context context;
  public final JobManager callback;

  public ImageSaver(Context context) {
    this.context = context;
    CacheProvider cp = dagger.hilt.android.EntryPointAccessors.fromApplication(context, CacheProvider.class);
    JobManager cache;
    { cache = cp.cache(); }
    this.callback = cache;
  }

  public static long saveImageRecord(File file) {
    WineImage wineImage = new WineImage();
    wineImage.setLocation("file://" + file.getAbsolutePath());
    wineImage.setVariation_large(
      Uri.parse("file://" + ImageFileHelper.getLargeImageCacheDir() + file.getName()));
    DatabaseHelper.getWineImageDao2().insert(wineImage);

    LabelScan labelScan = new LabelScan();
    labelScan.setUser_id(CoreApplication.getCurrentUserId());
    labelScan.setImage_id(wineImage.getLocation());
    DatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan);

    UserVintage userVintage = new UserVintage();
    userVintage.setUser_id(CoreApplication.getCurrentUserId());
    userVintage.setCreated_at(new Date());
    userVintage.setScanned_at(new Date());
    // The vintage links to the scan by its local id, so the scan must be written before this line
    // reads it.
    userVintage.setLocal_label_id(labelScan.getLocal_id());
    long id = DatabaseHelper.getUserVintageDao2().insert(userVintage);

    org.greenrobot.eventbus.EventBus.getDefault().post(new WineIdHolder(userVintage.getLocal_id()));
    return id;
  }

  public long runOcr(File imageFile) {
    ViewMode mode = ViewMode.SINGLE;
    JobManager cacheType;
    {
      cacheType = this.callback;
    }
    // Saved before any OCR work so every job path below has the vintage id.
    long vintageId = saveImageRecord(imageFile);
    try {
      String source = RemoteConfigHelper.getInstance().getString(ConfigKey.client_ocr_source);
      // Only a non-empty source sends the image through UriReader; the upload job is then queued
      // from VisionCallback once the read ends.
      if (!"".equals(source)) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GoogleVisionHelper");
        Uri imageUri = Uri.fromFile(imageFile);
        UriReader.loadFromUri(this.context, imageUri, new VisionCallback(this, imageFile, vintageId));
      } else {
        Throwable error = new Throwable("Google Vision tweak is off");
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
        // With no source the job is queued at once with null text, and the condition is reported
        // to Crashlytics.
        cacheType.addJobInBackground(new PhotoUploadJob(imageFile, vintageId, mode, null));
      }
    } catch (Exception ex) {
      Log.e("ImageSaver", "Exception: " + ex);
      com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);
      // An exception while reading config or starting the read also falls back to an upload
      // without text.
      cacheType.addJobInBackground(new PhotoUploadJob(imageFile, vintageId, mode, null));
    }
    org.greenrobot.eventbus.EventBus.getDefault().post(new ComposeHelpers());
    return vintageId;
  }
}
