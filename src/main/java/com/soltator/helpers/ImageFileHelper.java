/*
 * Handles image files. It decodes content URIs into bitmaps scaled down for memory, writes bitmaps
 * as JPEG files into a large-image folder under the app cache directory, downloads images through
 * Picasso into such files, and prefetches images. createCameraFile supplies every output file,
 * named by the current time in milliseconds.
 */
package com.soltator.helpers;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.soltator.CoreApplication;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import reporting.ErrorReporter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageFileHelper
{
    public static final int ZERO = 0;

    /**
     * Opens the URI twice: the first pass reads only the image size, and the second decodes pixels
     * using a sample size chosen from it. A missing URI throws FileNotFoundException.
     */
    public static Bitmap decodeSampledBitmap(ContentResolver contentResolver, final Uri imageUri) throws FileNotFoundException
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final InputStream boundsStream = contentResolver.openInputStream(imageUri);
        try
        {
            BitmapFactory.decodeStream(boundsStream, null, options);
        }
        finally
        {
            closeQuietly(boundsStream);
        }

        final int REQUIRED_WIDTH = 480;
        final int REQUIRED_HEIGHT = 640;
        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        if (height > REQUIRED_HEIGHT || width > REQUIRED_WIDTH)
        {
            // Doubles the sample size while both scaled sides still exceed the 480x640 target.
            // Example: for 3000 wide and 4000 high, the values step 1, 2, 4, 8, ending at 375x500.
            // If only one side is too large, the loop stops at 1.
            while ((height / inSampleSize) > REQUIRED_HEIGHT && (width / inSampleSize) > REQUIRED_WIDTH)
            {
                inSampleSize *= 2;
            }
        }

        ErrorReporter.getInstance().log("inSampleSize: " + inSampleSize);

        // Now, do a second decode. This time with the correct inSampleSize.
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;

        final InputStream imageStream = contentResolver.openInputStream(imageUri);
        try
        {
            // An OutOfMemoryError is recorded and the method returns null instead of throwing.
            return BitmapFactory.decodeStream(imageStream, null, options);
        }
        catch (OutOfMemoryError e)
        {
            ErrorReporter.getInstance().recordException(e);
        }
        finally
        {
            closeQuietly(imageStream);
        }

        return null;
    }

    /**
     * Ignores close failures so they cannot replace a decode result or an exception that is
     * already propagating.
     */
    private static void closeQuietly(InputStream stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException ignored)
            {
            }
        }
    }

    /**
     * Writes the bitmap to a fresh cache file at the given quality. The stream is closed even if
     * compression throws, and close errors are ignored.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap, int quality) throws IOException
    {
        File jpeg = createCameraFile();
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(jpeg);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
        return jpeg;
    }

    public static File downloadToFile(Uri fileUri) throws IOException
    {
        File outputFile = createCameraFile();
        // Picasso's get() loads synchronously and blocks, so this method must run off the main
        // thread.
        Bitmap cameraBitmap = Picasso.get().load(fileUri).get();

        saveBitmap(cameraBitmap, outputFile);
        return outputFile;
    }

    /**
     * Always uses quality 85. An IllegalStateException from compress is only recorded, so the
     * caller gets no exception.
     */
    public static void saveBitmap(Bitmap cameraBitmap, File outputFile) throws IOException
    {
        final int quality = 85;

        FileOutputStream out = null;
        try{
            out = new FileOutputStream(outputFile);
            cameraBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        catch (java.lang.IllegalStateException e)
        {
            ErrorReporter.getInstance().recordException(e);
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    public static File createCameraFile()
    {
        final long dateTaken = System.currentTimeMillis();

        // Make sure the cache directory exists
        File directory = new File(getLargeImageCacheDir());
        // Creates the folder when it is missing, since FileOutputStream cannot create parent
        // folders.
        if (!directory.exists())
        {
            directory.mkdirs();
        }

        return new File(getLargeImageCacheDir(), "camera_" + dateTaken + ".jpg");
    }

    public static void prefetch(Uri imageUri)
    {
        RequestCreator pc = Picasso.get().load(imageUri);
        // Warms Picasso's cache without keeping the bitmap in its memory cache, and fetch runs
        // with no callback.
        pc.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE);
        pc.fetch(null);
    }

    public static String getLargeImageCacheDir()
    {
        // Builds the path by string concatenation, with a trailing slash that the File
        // constructors accept.
        return CoreApplication.instance.getCacheDir() + "/Wines/Large/";
    }
}
