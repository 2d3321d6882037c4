/*
 * Walks a photo from the device gallery through to a published story and then deletes that story,
 * checking the backend after each step. The nested provider stands in for the media store and
 * serves one generated PNG for every query and file open. The test signs in, opens home, taps its
 * third tab's post button, picks the gallery's first photo, crops it, types a text and publishes.
 * It polls the backend until the story is listed, then opens the newest story from the profile and
 * checks that its photo shows. It deletes the story through the overflow menu and confirms that
 * both the backend and the profile list drop it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The post-a-story job: the home feed's "post a photo" button opens the photo screen, whose
 * gallery lists the device's photos; a picked photo is cropped, given a text and published, and
 * the backend then holds the story among the user's stories; its page shows the photo.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostStoryTest {

    /** The device's media store, holding one photo (the camera cannot run on the host). */
    public static class Gallery extends ContentProvider {
        /**
         * The one file that every query and open call serves; hold sets it, so hold must run
         * before the app reads the gallery.
         */
        static File photo;

        /** Makes the gallery hold one photo of this colour, under this file name. */
        static void hold(String name, int color) throws java.io.IOException {
            // A later hold with the same name overwrites this file in the app's cache directory.
            photo = new File(ApplicationProvider.getApplicationContext().getCacheDir(), name);
            // A 240 by 180 bitmap filled with one colour and written as PNG, a lossless format
            // that ignores the quality value of 100.
            Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Registers this provider under the media store's authority, so the app's gallery
            // queries reach it.
            Robolectric.buildContentProvider(Gallery.class).create("media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI or selection, the cursor holds exactly one row; RowBuilder.add
            // drops any column that the projection does not name.
            MatrixCursor cursor = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = cursor.newRow();
            // datetaken is in milliseconds and date_added in seconds, hence the division; for
            // example, a lastModified of 12345678 gives 12345.
            row.add("_data", photo.getPath()).add("_id", 1).add("datetaken", photo.lastModified())
                    .add("date_added", photo.lastModified() / 1000).add("_display_name", photo.getName());
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same file read-only, whatever mode the caller asks for.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * Insert, delete and update all throw, so the gallery can only be read.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aPhotoFromTheGalleryIsPostedAsAStory() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Application app = ApplicationProvider.getApplicationContext();
        // A photo in the device's gallery, which the user has let the app read.
        Gallery.hold("gallery_photo.png", Color.rgb(120, 20, 40));
        // Grants both the newer and the older media-read permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);

        // Opens the launcher's screen, then opens the screen that it started as home.
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // Tab index 2 is zero-based, so this is the third tab; its page holds the post_photo
        // button that is waited for next.
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).view);
        AppHost.tap(AppHost.waitForView(home, R.id.post_photo));
        Activity capture = AppHost.open(AppHost.waitForStart(home));
        assertEquals(CapturePostPhotoActivity.class, capture.getClass());

        RecyclerView photos = (RecyclerView) AppHost.waitForView(capture, R.id.images);
        // Waits up to 100 idle passes for the grid to show a row; with no row, getChildAt(0) below
        // is null and the tap fails.
        for (int i = 0; i < 100 && photos.getChildCount() == 0; i++) {
            AppHost.idle();
        }
        AppHost.screen(capture);
        AppHost.tap(photos.getChildAt(0).findViewById(R.id.image));
        Activity crop = AppHost.open(AppHost.waitForStart(capture));
        assertEquals(CropPhotoActivity.class, crop.getClass());
        // The user waits for the photo to show in the crop frame, then takes the crop.
        ImageView framed = (ImageView) ((ViewGroup) AppHost.waitForView(crop, R.id.fragment_container)).getChildAt(0);
        // Waits for the frame's image view to get a drawable, that is, for the photo to show,
        // before the crop is taken.
        for (int i = 0; i < 100 && framed.getDrawable() == null; i++) {
            AppHost.idle();
        }
        AppHost.screen(crop);
        AppHost.tap(crop.findViewById(R.id.use));
        Activity post = AppHost.open(AppHost.waitForStart(crop));
        assertEquals(PostUserStoryActivity.class, post.getClass());

        String text = "Sunset picnic with a chilled red";
        ((EditText) AppHost.waitForView(post, R.id.review_note)).setText(text);
        AppHost.screen(post);
        shadowOf(post).clickMenuItem(R.id.action_publish);
        // Publishing finishes the post screen at once; whether the story arrived is checked on the
        // backend afterwards.
        assertTrue(post.isFinishing());

        String stored = "";
        // Polls the user's story list on the backend until it holds the text, for up to 100
        // passes.
        for (int i = 0; i < 100 && !stored.contains(text); i++) {
            AppHost.idle();
            stored = AppHost.get("v/9.0.0/users/1/stories", null);
        }
        assertTrue(text + " not in:\n" + stored, stored.contains(text));

        // The user opens the story (the newest, listed last) from their profile and deletes it from its menu.
        int count = JsonParser.parseString(stored).getAsJsonArray().size();
        // count includes the new story, which the test opens as the last row and treats as the
        // newest.
        RecyclerView rows = storiesOnProfile(count);
        // Scrolling first lets the RecyclerView lay out the last row, so
        // findViewHolderForAdapterPosition finds a holder for it.
        rows.scrollToPosition(count - 1);
        AppHost.idle();
        AppHost.tap(rows.findViewHolderForAdapterPosition(count - 1).itemView);
        // The row's context is the stories screen, and that screen starts the story page.
        Activity page = AppHost.open(AppHost.waitForStart((Activity) rows.getContext()));
        View overflow = AppHost.waitForView(page, R.id.overflow);
        // The story's photo, as the backend serves it, shows on its page.
        ImageView photo = (ImageView) page.findViewById(R.id.image);
        // The photo is loaded from the backend, so up to 300 passes are allowed.
        for (int i = 0; i < 300 && photo.getDrawable() == null; i++) {
            AppHost.idle();
        }
        assertNotNull("the story's photo is not shown", photo.getDrawable());
        assertTrue("the story's menu button has no size", overflow.getWidth() > 0);
        AppHost.tap(overflow);
        AppHost.idle();
        AppHost.screen(page);
        // Clicks the first item of the overflow popup's list; the polls below then require the
        // story to be gone from the backend.
        AppHost.find(shadowOf(app).getLatestPopupWindow().getContentView(), ListView.class).performItemClick(null, 0, 0);
        // Polls until the text leaves the backend's story list.
        for (int i = 0; i < 300 && stored.contains(text); i++) {
            AppHost.idle();
            stored = AppHost.get("v/9.0.0/users/1/stories", null);
        }
        assertFalse(text + " still in:\n" + stored, stored.contains(text));
        // Opens the profile afresh; its list must now hold exactly one row fewer, so 3 stories
        // before the deletion leave 2 rows.
        rows = storiesOnProfile(count - 1);
        assertEquals(count - 1, rows.getAdapter().getItemCount());
    }

    /** Opens the user's stories from their profile and waits for the given number of rows. */
    private static RecyclerView storiesOnProfile(int count) throws Exception {
        // Each call follows a new deep link to user 1's profile.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), UserProfileActivity.class);
        AppHost.tap(AppHost.waitForView(profile, R.id.stories_container));
        Activity list = AppHost.open(AppHost.waitForStart(profile));
        RecyclerView rows = ((StoriesActivity) list).binding.recyclerView;
        // Waits only while fewer than count rows show, so a longer list returns at once; callers
        // check the exact count themselves.
        for (int i = 0; i < 300 && rows.getAdapter().getItemCount() < count; i++) {
            AppHost.idle();
        }
        AppHost.screen(list);
        return rows;
    }
}
