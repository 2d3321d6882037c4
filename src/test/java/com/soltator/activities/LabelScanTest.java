package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.retrofit.ApiClient;

import app.navigation.ActivityIntents;
import app.useranalysis.ViewMode;
import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import soltator.web.app.R;

/**
 * The label-scan job: on the camera screen the user picks a label photo from the gallery; the
 * app uploads it, the backend matches it to one of its vintages, and the match shows up in the
 * camera screen's recent scans as the wine the backend put in the user's wines.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelScanTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aLabelPickedFromTheGalleryShowsTheMatchedWine() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity scanner = scanFromGallery(labelPhoto());
        String wine = null;
        String shown = "";
        for (int i = 0; i < 300 && (wine == null || !shown.contains(wine)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            if (wine == null) {
                wine = scannedWine();
            }
            shown = AppHost.visibleText(scanner.getWindow().getDecorView());
        }
        AppHost.screen(scanner);
        assertNotNull("the backend holds no scanned wine for the user", wine);
        assertTrue(wine + " not on the camera screen: " + shown, shown.contains(wine));
    }

    /** A portrait photo stored sideways, its EXIF saying to turn it, is scanned upright: turned once. */
    @Test
    public void aPortraitPhotoStoredSidewaysIsScannedUpright() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity scanner = scanFromGallery(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888), ExifInterface.ORIENTATION_ROTATE_90);
        BitmapFactory.Options scanned = new BitmapFactory.Options();
        scanned.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((File) scanner.getIntent().getSerializableExtra("GalleryFile")).getPath(), scanned);
        assertEquals("600x800", scanned.outWidth + "x" + scanned.outHeight);
    }

    static Activity scanFromGallery(Bitmap photo) throws Exception {
        return scanFromGallery(photo, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * The user opens the camera screen (having let it use the camera when it first asked), picks
     * the photo, put in the device's picture folder with its EXIF orientation, from the gallery,
     * and gets the screen that scans it. No scanning sheet covers the camera before a photo is
     * picked.
     */
    static Activity scanFromGallery(Bitmap photo, int orientation) throws Exception {
        // Sign-in's download of the user's wines first empties the wines kept on the phone, a new scan's too.
        for (int i = 0; i < 300 && !WineryReviewsTest.userWinesDownloaded(); i++) {
            AppHost.idle();
        }
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity camera = AppHost.open(new ActivityIntents().createFilterIntent(app, ViewMode.SINGLE));
        File dir = app.getExternalFilesDir("Pictures");
        dir.mkdirs();
        File file = new File(dir, "label.jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();

        View gallery = AppHost.waitForView(camera, R.id.galleryView);
        assertNull("a scanning sheet covers the camera before anything is picked",
                ((FragmentActivity) camera).getSupportFragmentManager().findFragmentByTag("ScanningBottomSheetFragment"));
        AppHost.tap(gallery);
        Activity importer = AppHost.open(AppHost.waitForStart(camera));
        ShadowActivity.IntentForResult pick = shadowOf(importer).getNextStartedActivityForResult();
        assertNotNull("the import screen asks for no picture", pick);
        Intent asked = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(importer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return AppHost.open(AppHost.waitForStart(importer));
    }

    /** A label photo. */
    static Bitmap labelPhoto() {
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 232, 210));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(90, 20, 30));
        paint.setTextSize(64);
        canvas.drawText("Grand Vin", 120, 400, paint);
        return bitmap;
    }

    /** The wine name of the user's scanned vintage, as the backend answers the user's wines; null if none. */
    static String scannedWine() throws Exception {
        JsonElement body = JsonParser.parseString(AppHost.get("user_vintages", ApiClient.oAuth.getAccessToken()));
        JsonArray rows = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        for (JsonElement row : rows) {
            JsonObject uv = row.getAsJsonObject();
            if (uv.has("label_id") && !uv.get("label_id").isJsonNull() && uv.has("vintage")) {
                return uv.getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
            }
        }
        return null;
    }
}
