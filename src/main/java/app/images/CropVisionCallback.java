/*
 * Turns the outcome of a UriReader read into one PhotoUploadJob that carries the crop rectangle
 * and label along with the image file and vintage id, queued on the JobManager of the given
 * ImageSaver. Success passes the read string into the job. Failure reports the exception to
 * Crashlytics and still queues the job, with null in place of the text, so the upload happens
 * either way. The view mode is fixed to SINGLE.
 */
package app.images;

import app.jobs.PhotoUploadJob;

import com.soltator.helpers.UriReader;

import java.io.File;
import java.util.Objects;

import app.useranalysis.ViewMode;

public final class CropVisionCallback implements UriReader.UriCallback {
  public final ImageSaver saver;
  public final File imageFile;
  public final long vintageId;
  public final ViewMode mode;
  public final float cropLeft;
  public final float cropTop;
  public final float cropRight;
  public final float cropBottom;
  public final String label;

  public CropVisionCallback(
      ImageSaver saver,
      File imageFile,
      long vintageId,
      float cropLeft,
      float cropTop,
      float cropRight,
      float cropBottom,
      String label) {
    ViewMode viewMode = ViewMode.SINGLE;
    this.saver = saver;
    this.imageFile = imageFile;
    this.vintageId = vintageId;
    this.mode = viewMode;
    this.cropLeft = cropLeft;
    this.cropTop = cropTop;
    this.cropRight = cropRight;
    this.cropBottom = cropBottom;
    this.label = label;
  }

  @Override
  public void onFailure(Exception e) {
    Objects.toString(e);
    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
    // Null marks that no text came back; the crop edges and label are passed unchanged in both
    // outcomes.
    this.saver.callback.addJobInBackground(new PhotoUploadJob(
        this.imageFile,
        this.vintageId,
        this.mode,
        null,
        this.cropLeft,
        this.cropTop,
        this.cropRight,
        this.cropBottom,
        this.label));
  }

  @Override
  public void onSuccess(String result) {
    this.saver.callback.addJobInBackground(new PhotoUploadJob(
        this.imageFile,
        this.vintageId,
        this.mode,
        result,
        this.cropLeft,
        this.cropTop,
        this.cropRight,
        this.cropBottom,
        this.label));
  }
}
