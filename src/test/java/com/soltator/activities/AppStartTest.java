package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.CoreApplication;
import com.soltator.activities.home.HomeActivity;
import com.soltator.activities.home.HomeLauncherActivity;
import com.soltator.retrofit.ApiClient;
import com.soltator.fragments.sisu.UserLandingFragment;

import backend.Backend;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import com.soltator.AppTestRunner;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The start job: the manifest's launcher decides where the app goes, and sign-in leads home.
 * The README's start command runs this class; each screen reached goes to target/screens/.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** The backend replacement runs before the app is created, so the app's client points at it. */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void withNoUserStoredTheLauncherOpensSignIn() throws Exception {
        Activity screen = AppHost.launch();

        assertEquals(SiSuActivity.class, screen.getClass());
        assertTrue(((SiSuActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof UserLandingFragment);
    }

    @Test
    public void signingInWithEmailAndPasswordOpensHome() throws Exception {
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity trampoline = Robolectric.buildActivity(HomeLauncherActivity.class, launcher).create().get();
        Intent home = Shadows.shadowOf(trampoline).getNextStartedActivity();

        assertEquals(1L, CoreApplication.getCurrentUserId());
        assertTrue(ApiClient.isLoggedIn());
        assertTrue(home.getComponent().getClassName(), Arrays.asList(HomeActivity.class.getName(),
                HomeActivity2.class.getName(), MainActivity.class.getName()).contains(home.getComponent().getClassName()));
    }
}
