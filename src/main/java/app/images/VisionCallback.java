/*
 * Receives the outcome of the UriReader read started by ImageSaver.runOcr and queues one
 * PhotoUploadJob on the saver's JobManager for the same file and vintage id, in SINGLE mode.
 * Success passes the read string into the job; failure reports the exception to Crashlytics and
 * queues the job with null text.
 */
package app.images;

import app.jobs.PhotoUploadJob;

import com.soltator.helpers.UriReader;

import java.io.File;
import java.util.Objects;

import app.useranalysis.ViewMode;

public final class VisionCallback implements UriReader.UriCallback {
  public final ImageSaver saver;
  public final File imageFile;
  public final long vintageId;
  public final ViewMode mode;

  public VisionCallback(ImageSaver saver, File imageFile, long vintageId) {
    ViewMode viewMode = ViewMode.SINGLE;
    this.saver = saver;
    this.imageFile = imageFile;
    this.vintageId = vintageId;
    this.mode = viewMode;
  }

  @Override
  public void onFailure(Exception e) {
    Objects.toString(e);
    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    this.saver.callback.addJobInBackground(new PhotoUploadJob(this.imageFile, this.vintageId, this.mode, null));
  }

  @Override
  public void onSuccess(String result) {
    this.saver.callback.addJobInBackground(new PhotoUploadJob(this.imageFile, this.vintageId, this.mode, result));
  }
}
