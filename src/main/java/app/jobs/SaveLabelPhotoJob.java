/*
 * Runs as a queued job that reloads the user vintage by its local id and resolves its label image
 * to a Uri. It then creates a JPEG entry in the media store and streams the image into it. A
 * failed copy removes that entry again and rethrows, so the job queue sees the failure.
 */
package app.jobs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.birbit.android.jobqueue.Params;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import database.DatabaseHelper;

/**
 * Copies the label photo of a scanned user vintage into the device's Pictures, for users who turned
 * on saving photos. A user vintage without a label scan or image saves nothing.
 */
public final class SaveLabelPhotoJob extends BaseApiJob {
    public final Long userVintageLocalId;

    public SaveLabelPhotoJob(UserVintage userVintage) {
        super(new Params(1).setGroupId(SaveLabelPhotoJob.class.getSimpleName()));
        // Only the local id is kept, so the vintage is read fresh from the database when the job
        // runs.
        this.userVintageLocalId = userVintage.getLocal_id();
    }

    @Override
    public void onRun() throws Throwable {
        UserVintage userVintage = DatabaseHelper.getDaoSession().getUserVintageDao().load(userVintageLocalId);
        LabelScan labelScan = userVintage != null ? userVintage.getLabelScan() : null;
        Uri source = labelScan != null ? VintageHelper.getDisplayImageUri(labelScan.getWineImage()) : null;
        if (source == null) {
            return;
        }
        ContentResolver resolver = getApplicationContext().getContentResolver();
        ContentValues values = new ContentValues();
        // The time suffix keeps the names of separate saves apart; for example, local id 42 gives
        // label_42_, followed by the milliseconds and .jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "label_" + userVintageLocalId + "_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is set only where the API has it, which is Android 10 and up.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri target = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) {
            throw new IOException("no gallery entry for the label photo");
        }
        String scheme = source.getScheme();
        // Web images are downloaded over the network, while any other scheme, such as content or
        // file, is read through the resolver.
        try (InputStream in = "http".equals(scheme) || "https".equals(scheme)
                ? new URL(source.toString()).openStream() : resolver.openInputStream(source);
             OutputStream out = resolver.openOutputStream(target)) {
            if (in == null || out == null) {
                throw new IOException("label photo could not be opened: " + source);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // The entry was inserted before the copy started, so it is deleted here to leave no
            // empty image behind.
            resolver.delete(target, null, null);
            throw e;
        }
    }
}
