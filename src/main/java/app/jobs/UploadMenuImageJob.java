/*
 * Uploads a menu scan to the server and, on success, posts a MenuImageUploadedEvent and queues a
 * FetchMenuScanJob for the returned scan id with the same image file. With wine list entries it
 * sends only those entries; otherwise it sends the image file as webp along with location values.
 * An empty image file is deleted and the job ends.
 */
package app.jobs;

import android.util.Log;

import com.soltator.models.WineListEntry;
import com.soltator.restmanager.jsonModels.MenuScanBasic;

import java.io.File;
import java.util.List;

public final class UploadMenuImageJob extends BaseApiJob {
    public static final int defaultPriority = 0;

    /**
     * Location sent with the file upload; the constructor always sets all three to zero.
     */
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final File imageFile;

    // v2
    public final List<WineListEntry> wineListEntries;

    public UploadMenuImageJob(final List<WineListEntry> wineListEntries, final File originalImage) {
        // Priority 1, persistent, and grouped by class name so uploads run one after another.
        super(createParams(1, true, UploadMenuImageJob.class.getSimpleName()));

        imageFile = originalImage;

        latitude = 0.0;
        longitude = 0.0;
        accuracy = 0.0f;

        this.wineListEntries = wineListEntries;
    }

    private static com.birbit.android.jobqueue.Params createParams(final int priority, final boolean persistent, final String identifier) {
        final com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority);
        params.requireNetwork();
        params.setPersistent(persistent);
        params.setGroupId(identifier);

        return params;
    }

    @Override
    public void onCancel(int i, Throwable throwable) {
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        if (imageFile.length() == 0) {
            imageFile.delete();
            Log.e("c0", "File is 0 bytes long");
            return;
        }

        okhttp3.MediaType MEDIA_TYPE_WEBP = okhttp3.MediaType.get("image/webp");
        // The file is wrapped as an image/webp multipart part named file; it is built even when
        // the entries request below does not use it.
        final okhttp3.RequestBody params = okhttp3.RequestBody.create(imageFile, MEDIA_TYPE_WEBP);
        final okhttp3.MultipartBody.Part photoPart = okhttp3.MultipartBody.Part.createFormData("file", imageFile.getName(), params);

        final retrofit2.Response response;

        if (wineListEntries != null && wineListEntries.size() > 0) {
            response = apiService().uploadMenuImageFileV2(wineListEntries).execute();
        } else {
            // scan webp by default
            response = apiService().uploadMenuImageFile(latitude, longitude, accuracy, "webp", photoPart).execute();
        }

        if (response.isSuccessful()) {
            MenuScanBasic menuScanBasic = (MenuScanBasic) response.body();
            menuScanBasic.getId();
            postEvent(new MenuImageUploadedEvent());
            // The scan id is narrowed to int for FetchMenuScanJob; an unsuccessful response posts
            // nothing and queues no fetch.
            addJob(new FetchMenuScanJob(imageFile, menuScanBasic.getId().intValue()));
        }
    }
}
