/*
 * Robolectric tests of how the app starts, run against a backend that is started once before the
 * class. With no sign-in in the test, the launcher must land on the sign-in screen showing its
 * landing fragment. After an email and password sign-in, the launcher's intent leads to home, and
 * home must show a tab bar with four tabs.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.activities.home.HomeActivity;
import com.soltator.fragments.sisu.UserLandingFragment;
import com.soltator.retrofit.ApiClient;

import backend.Backend;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // No sign-in runs in this test, so the launcher's decision is made with no user stored.
        Activity screen = AppHost.launch();

        assertEquals(SiSuActivity.class, screen.getClass());
        assertTrue(((SiSuActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof UserLandingFragment);
    }

    @Test
    public void signingInWithEmailAndPasswordOpensHomeWithItsTabs() throws Exception {
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // Opening the launcher starts a further screen, and opening the intent it started yields
        // home.
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));

        // The signed-in user's id must be 1, and the API client must report a login.
        assertEquals(1L, CoreApplication.getCurrentUserId());
        assertTrue(ApiClient.isLoggedIn());
        // Either home class is accepted; if neither matches, the assertion message names the class
        // that opened.
        assertTrue(home.getClass().getName(), home instanceof HomeActivity2 || home instanceof HomeActivity);
        assertEquals(4, findTabs(home.getWindow().getDecorView()).getTabCount());
    }

    /**
     * Depth-first search of the view tree that returns the view itself if it is a TabLayout, else
     * the first TabLayout found among its children in order. It returns null when none exists, so
     * the tab count line then throws instead of failing an assertion.
     */
    private static TabLayout findTabs(View view) {
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout tabs = findTabs(((ViewGroup) view).getChildAt(i));
                if (tabs != null) {
                    return tabs;
                }
            }
        }
        return null;
    }
}
