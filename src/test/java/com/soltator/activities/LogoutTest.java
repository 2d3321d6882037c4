package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.navigation.ActivityIntents;

import backend.Backend;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The sign-out job: the signed-in user signs out from settings and confirms; the sign-in screen
 * shows and the old session no longer opens the backend. Signing in there as another user shows
 * that user's name on the profile tab, not the first user's.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoutTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void signingOutEndsTheSessionAndTheNextUserSeesTheirOwnProfile() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: the profile tab names a user by alias: anna (user 1) is Grape-ful, hugo (user 8) HugoS.
        String annasProfile = profileText(home, "Grape-ful");
        assertTrue(annasProfile, annasProfile.contains("Grape-ful"));
        String annasToken = ApiClient.oAuth.getAccessToken();
        assertEquals(200, status("users/me", annasToken));

        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        AppHost.clickRow(settings, settings.getString(R.string.sign_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        AppHost.tap(((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE));

        Activity logout = AppHost.open(AppHost.started(settings));
        Intent restart = AppHost.waitForStart(logout);
        assertNotNull("sign-out opened no screen", restart);
        Activity signIn = AppHost.follow(restart, SiSuActivity.class);
        assertEquals(SiSuActivity.class, signIn.getClass());
        // As on a device, the splash screen under the sign-in screen is stopped and answers no
        // events of the sign-in.
        AppHost.stopCovered(signIn);
        assertFalse(ApiClient.isLoggedIn());
        assertEquals(401, status("users/me", annasToken));

        // hugo signs in on the same screen.
        AppHost.tap(signIn.findViewById(R.id.btn_email_continue));
        ((CustomTextInputFieldWithError) AppHost.waitForView(signIn, R.id.custom_view_email))
                .setText("hugo.silva@example.com");
        AppHost.tap(signIn.findViewById(R.id.btn_cta));
        ((CustomTextInputFieldWithError) AppHost.waitForView(signIn, R.id.custom_view_password))
                .setText("Secret-hugo-1");
        AppHost.tap(signIn.findViewById(R.id.btn_close_sisu));
        Intent launcher = AppHost.waitForStart(signIn);
        assertNotNull("sign-in opened no screen", launcher);
        Activity hugosHome = AppHost.open(AppHost.started(AppHost.open(launcher)));
        String text = profileText(hugosHome, "HugoS");
        assertTrue(text, text.contains("HugoS"));
        assertFalse(text, text.contains("Grape-ful"));
    }

    /** The text of home's profile tab, once it shows the name (or after 10 s). */
    private static String profileText(Activity home, String name) throws Exception {
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        String text = "";
        for (int i = 0; i < 100 && !text.contains(name); i++) {
            AppHost.idle();
            text = AppHost.visibleText(home.getWindow().getDecorView());
        }
        AppHost.screen(home);
        return text;
    }

    /** The HTTP status the backend answers a GET with this access token. */
    private static int status(String path, String accessToken) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.current().url() + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + accessToken);
        return connection.getResponseCode();
    }
}
