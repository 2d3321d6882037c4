package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.views.designcomponents.CustomGenericBannerDialog;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The sign-in landing's social buttons: Google's sign-in screen, with no Play services to sign in
 * with here, answers cancelled, and the landing shows that the Google login failed and stops
 * loading; Facebook's SDK starts its login page, and the user backing out of it comes back to the
 * landing, which stops loading.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialSignInTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aFailedGoogleSignInIsShownOnTheLanding() throws Exception {
        Activity landing = landingAfterTapping(R.id.btn_google_continue);
        Intent google = AppHost.waitForStart(landing);
        assertNotNull("Continue with Google started nothing", google);
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());
        answer(landing, google, AppHost.open(google));

        Dialog banner = null;
        for (int i = 0; i < 100 && banner == null; i++) {
            AppHost.idle();
            banner = ShadowDialog.getLatestDialog() instanceof CustomGenericBannerDialog ? ShadowDialog.getLatestDialog() : null;
        }
        assertNotNull("the landing shows no failure", banner);
        assertEquals("Google login failed\n", AppHost.visibleText(banner.getWindow().getDecorView()));
        assertEquals(View.GONE, landing.findViewById(R.id.fl_loading).getVisibility());
    }

    @Test
    public void aCancelledFacebookLoginComesBackToTheLanding() throws Exception {
        // The manifest asks for the internet, which the device grants at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity landing = landingAfterTapping(R.id.btn_fb_continue);
        Intent login = AppHost.waitForStart(landing);
        assertNotNull("Continue with Facebook started nothing", login);
        assertEquals(FacebookActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<FacebookActivity> started = Robolectric.buildActivity(FacebookActivity.class, login);
        // started for the landing's result, as the device starts it
        shadowOf(started.get()).setCallingActivity(landing.getComponentName());
        Activity facebook = started.setup().get();
        AppHost.idle();
        // Offline, the SDK's login page never loads; the user backs out of it.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue("the Facebook login shows no page", page instanceof WebDialog && page.isShowing());
        page.onBackPressed();
        AppHost.idle();
        answer(landing, login, facebook);
        assertEquals(View.GONE, landing.findViewById(R.id.fl_loading).getVisibility());
    }

    /** The landing, online, after the button is tapped: it is loading while the sign-in runs. */
    private static Activity landingAfterTapping(int button) throws Exception {
        AppHost.goOnline();
        Activity landing = AppHost.launch();
        AppHost.stopCovered(landing);
        AppHost.tap(landing.findViewById(button));
        AppHost.idle();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.fl_loading).getVisibility());
        return landing;
    }

    /** The sign-in screen that the landing started for a result has finished: its result goes back. */
    private static void answer(Activity landing, Intent request, Activity started) throws Exception {
        assertTrue(started.getClass().getName() + " stays open", started.isFinishing());
        shadowOf(landing).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        AppHost.idle();
        AppHost.screen(landing);
    }
}
