package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;
import dialogs.GuestAccountAlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The guest job: from the launcher, "Continue as guest" has the backend create an unregistered
 * account and opens home. Opened again, home shows the guest account alert; its "Tell me more"
 * explains why to create an account, whose button opens the guest sign-up. Signing up there with
 * an e-mail and a password registers the guest's own account at the backend (same user).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestSignUpTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aGuestCreatesAnAccountFromTheGuestAlert() throws Exception {
        AppHost.goOnline();
        Activity sisu = AppHost.launch();
        AppHost.stopCovered(sisu);
        AppHost.tap(sisu.findViewById(R.id.tv_continue_as_guest));
        AppHost.waitForView(sisu, R.id.btn_continue_as_guest);
        // The warning says what a guest loses.
        String warning = AppHost.textOf(sisu, "Without an account");
        assertTrue(warning, warning.contains("Without an account you have no way to access your wines"));
        AppHost.tap(sisu.findViewById(R.id.btn_continue_as_guest));
        Intent launcher = AppHost.waitForStart(sisu);
        assertNotNull("continuing as a guest opened no screen", launcher);
        Activity firstHome = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // A new guest has no wines yet: the profile tab welcomes them and asks for a first scan.
        String shown = AppHost.textOf(firstHome, "Scan your first wine");
        assertTrue(shown, shown.contains("Scan a wine label to see its ratings and prices"));
        long guestId = CoreApplication.getCurrentUserId();
        assertTrue("no guest account", guestId > 0);
        assertTrue(ApiClient.isGuest());

        // The app opened again, in a new session: home shows the guest account alert.
        ((CoreApplication) sisu.getApplication()).resetSessionFlags();
        Activity home = AppHost.follow(sisu.getPackageManager().getLaunchIntentForPackage(sisu.getPackageName()), MainActivity.class);
        assertEquals(MainActivity.class, home.getClass());
        Dialog alert = null;
        for (int i = 0; i < 300 && alert == null; i++) {
            AppHost.idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            alert = latest instanceof GuestAccountAlertDialog && latest.isShowing() ? latest : null;
        }
        assertNotNull("home showed no guest account alert", alert);
        AppHost.tap(((GuestAccountAlertDialog) alert).getButton(DialogInterface.BUTTON_NEUTRAL));
        Intent why = AppHost.waitForStart(home);
        assertNotNull("Tell me more opened no screen", why);
        assertEquals(WhyCreateAccountActivity.class.getName(), why.getComponent().getClassName());
        WhyCreateAccountActivity whyScreen = (WhyCreateAccountActivity) AppHost.open(why);
        String reason = AppHost.textOf(whyScreen, "Without an account");
        assertTrue(reason, reason.contains("Without an account you have no way to access your wines"));
        AppHost.tap(whyScreen.binding.createButton);
        Intent guestSignUp = AppHost.waitForStart(whyScreen);
        assertNotNull("Create account opened no screen", guestSignUp);
        assertEquals(GuestUserSiSuActivity.class.getName(), guestSignUp.getComponent().getClassName());

        Activity signUp = AppHost.open(guestSignUp);
        AppHost.tap(signUp.findViewById(R.id.btn_email_continue));
        ((CustomTextInputFieldWithError) AppHost.waitForView(signUp, R.id.custom_view_email)).setText("ida.holm@example.com");
        AppHost.tap(signUp.findViewById(R.id.btn_cta));
        ((CustomTextInputFieldWithError) AppHost.waitForView(signUp, R.id.custom_view_password)).setText("Secret-ida-1");
        AppHost.tap(signUp.findViewById(R.id.btn_cta));
        ((CustomTextInputFieldWithError) AppHost.waitForView(signUp, R.id.custom_view_input)).setText("Ida Holm");
        AppHost.tap(signUp.findViewById(R.id.cb_terms));
        AppHost.tap(signUp.findViewById(R.id.btn_cta));
        assertNotNull("signing up opened no screen", AppHost.waitForStart(signUp));

        // The guest's own account is registered: it signs in with the e-mail and password.
        JsonObject me = AppHost.getAs("ida.holm@example.com", "Secret-ida-1", "users/me").getAsJsonObject();
        assertEquals(guestId, me.get("id").getAsLong());
        assertEquals("Ida", me.get("first_name").getAsString());
        assertEquals(guestId, CoreApplication.getCurrentUserId());
        assertFalse(ApiClient.isGuest());
    }
}
