/*
 * Follows a web link through three hand-offs to the page load. The test signs in, opens the
 * launcher and then the home it starts. It opens the link's redirect screen and checks that its
 * intent goes to the launcher. It opens that and checks that the launcher's intent names the
 * running home's class, then delivers that intent to the existing home instead of starting a new
 * one. Finally it polls until home starts a web view and checks which address that view loaded.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.activities.home.HomeLauncherActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A wine-news link opened while home is running: the redirect screen hands its web address to
 * the home launcher, which passes it to the home already open; the home's link router opens the
 * page in the in-app web view.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineNewsLinkTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aWineNewsLinkOpensItsPageFromTheRunningHome() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // signIn returns the launcher intent; opening it and taking the intent it started yields
        // the home that stays open for the rest of the test.
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));

        Activity redirect = AppHost.open(AppHost.link("soltator://www.app.example/wine-news/best-wines-under-20"));
        Intent toLauncher = AppHost.waitForStart(redirect);
        assertEquals(HomeLauncherActivity.class.getName(), toLauncher.getComponent().getClassName());
        Intent toHome = AppHost.waitForStart(AppHost.open(toLauncher));
        assertEquals(home.getClass().getName(), toHome.getComponent().getClassName());
        // Delivered as a new intent to the home instance already running, which is the case this
        // test covers.
        AppHost.newIntent(home, toHome);

        Intent page = null;
        // At most 300 idle rounds; started intents for any other activity are skipped until a web
        // view appears.
        for (int i = 0; i < 300 && page == null; i++) {
            AppHost.idle();
            Intent next = AppHost.started(home);
            if (next != null && WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertTrue("a web view was started without the page's address", next.hasExtra(WebViewActivity.EXTRA_URL));
                page = next;
            }
        }
        assertNotNull("no web page opened", page);
        WebViewActivity web = (WebViewActivity) AppHost.open(page);
        // The page loads over https at the link's host and path, not under the soltator scheme the
        // link used.
        assertEquals("https://www.app.example/wine-news/best-wines-under-20",
                shadowOf(web.webView).getLastLoadedUrl());
    }
}
