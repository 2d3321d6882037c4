/*
 * Copies the raw resource named demo_winelist_full into a file on a background thread, then
 * reports through OnFileReadyListener on the main thread. Only the Resources and package name are
 * kept from the Context. The callback also runs after a copy whose IOException was caught and
 * logged.
 */
package app.cache;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.callbacks5.OnFileReadyListener;

public final class RawImageCacheTask extends AsyncTask<File, Void, Void> {
    public final OnFileReadyListener callback;
    public final Resources resources;
    public final String packageName;

    public RawImageCacheTask(Context context, OnFileReadyListener callback) {
        this.callback = callback;
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    @Override
    public final Void doInBackground(File... files) {
        // files[0] is opened with FileOutputStream, so it must be a file path rather than a
        // directory, and at least one file must be passed.
        File cacheDir = files[0];
        InputStream inputStream = resources.openRawResource(resources.getIdentifier("demo_winelist_full", "raw", packageName));
        OutputStream output = null;
        try {
            output = new FileOutputStream(cacheDir);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e("a", "Unable to write demo wine list image to cache directory", e);
        } finally {
            // Input and output are closed in separate try blocks, so a failure while closing one
            // still lets the other close.
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("a", "IOException: " + e);
            }
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        callback.onFileReady();
    }
}
