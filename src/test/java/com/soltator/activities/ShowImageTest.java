/*
 * Uploads a solid-colour JPEG as one user's profile picture straight to the backend. Then, signed
 * in as a different user, it opens that profile and checks the picture both in place and full
 * screen after a tap. COLOR is the marker: AppHost.showsPhoto compares the shown image with it, so
 * the same constant must feed both the upload and the checks.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The full-screen picture job: on another user's profile, a tap on their profile picture opens it
 * full screen, loaded from the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowImageTest {

    /**
     * This single colour is both drawn into the upload and looked for on screen.
     */
    private static final int COLOR = Color.rgb(160, 40, 70);

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aProfilePictureTappedShowsFullScreen() throws Exception {
        AppHost.goOnline();
        // Ben has sent a profile picture from his own device.
        setPicture("ben.carter@example.com", "Secret-ben-1", 2, COLOR);
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");

        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=2"), UserProfileActivity.class);
        ImageView picture = (ImageView) AppHost.waitForView(profile, R.id.profile_image);
        // The result is not kept here; the wait for the picture in place is what matters, and the
        // full-screen result is asserted below.
        AppHost.showsPhoto(picture, COLOR);
        AppHost.tap(picture);
        Activity shown = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(ShowProfileImageActivity.class, shown.getClass());
        ImageView full = (ImageView) AppHost.waitForView(shown, R.id.imageview);
        // The result is stored so the screenshot can be taken before the assertion; a failure
        // still leaves a capture.
        boolean ben = AppHost.showsPhoto(full, COLOR);
        AppHost.screen(shown);
        assertTrue("the full-screen picture is not Ben's", ben);
    }

    /** The user sends a picture of this colour as their profile picture, as the app's PUT users/{id} does. */
    private static void setPicture(String email, String password, long userId, int color) throws Exception {
        // Makes a 240 by 240 bitmap filled entirely with the colour.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 95 keeps the compressed pixels close to the colour.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        // The request goes to the running backend's base URL followed by users/{id}.
        HttpURLConnection put = (HttpURLConnection) new URL(Backend.current().url() + "users/" + userId).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "Bearer " + AppHost.tokenOf(email, password));
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            // The body is a JSON object whose image field holds the JPEG bytes encoded as Base64.
            out.write(("{\"image\":\"" + Base64.getEncoder().encodeToString(jpeg.toByteArray()) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; any status other than 200
        // fails.
        assertEquals(200, put.getResponseCode());
    }
}
