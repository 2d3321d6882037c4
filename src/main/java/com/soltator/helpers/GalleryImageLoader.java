/*
 * Background task that lists external images from MediaStore, newest taken first. It builds one
 * Img per row from the content URI, the file path and a month-and-year label taken from datetaken.
 * Rows are added to the images field, which is also returned as the result.
 */
package com.soltator.helpers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.soltator.models.Img;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GalleryImageLoader extends AsyncTask<Void, Void, ArrayList<Img>> {
    public final static String[] PROJECTION = {"_data", "_id", "bucket_display_name", "bucket_id", "datetaken", "date_added", "date_modified"};
    public final static String SORT_ORDER = "datetaken DESC";
    public final Context context;

    public final ArrayList<Img> images;

    public GalleryImageLoader(FragmentActivity activity) {
        this.context = activity;
        this.images = new ArrayList<Img>();
    }

    @Override
    public final ArrayList<Img> doInBackground(Void... params) {
        // Runs on the background thread; a null cursor leaves the list empty.
        final Cursor cursor = context.getContentResolver().query(IMAGES_URI, PROJECTION, null, null, SORT_ORDER);
        if (cursor != null) {
            // Uses English month names and a four-digit year whatever the device locale, so photos
            // from the same month share a label.
            final SimpleDateFormat filterDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
            final int dateTakenColumnIndex = cursor.getColumnIndex("datetaken");
            final int dataColumnIndex = cursor.getColumnIndex("_data");
            final int idColumnIndex = cursor.getColumnIndex("_id");

            while (cursor.moveToNext()) {
                // Each image's content URI is the external images URI with the row's _id appended.
                final Uri imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(idColumnIndex)));
                final Calendar calendar = Calendar.getInstance();
                // datetaken is read as epoch milliseconds.
                calendar.setTimeInMillis(cursor.getLong(dateTakenColumnIndex));
                images.add(new Img("", imageUri.toString(), cursor.getString(dataColumnIndex), filterDateFormat.format(calendar.getTime())));
            }
            cursor.close();
        }
        return images;
    }

    /**
     * Declared after doInBackground but set at class initialisation, so it is ready before any
     * query runs.
     */
    public final static Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
}
