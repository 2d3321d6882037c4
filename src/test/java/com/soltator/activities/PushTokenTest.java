package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.firebase.FcmListenerService;

import backend.Backend;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The push-token job: a token that Firebase hands the app before sign-in is kept and sent once
 * the user signs in and home opens; a new token while signed in is sent at once. The backend
 * then holds the token for that user.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTokenTest {

    /** seed.json: anna.berg@example.com is user 1. */
    private static final long ANNA = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theDevicesPushTokenReachesTheBackendForTheSignedInUser() throws Exception {
        AppHost.goOnline();
        String early = "fcm-before-sign-in-" + System.nanoTime();
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken(early);
        assertFalse(tokens().contains(early));

        AppHost.open(AppHost.started(AppHost.open(AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        waitForToken(early);

        String fresh = "fcm-signed-in-" + System.nanoTime();
        Robolectric.buildService(FcmListenerService.class).create().get().onNewToken(fresh);
        waitForToken(fresh);
    }

    private static List<String> tokens() {
        return Backend.current().store().pushTokensOf(ANNA);
    }

    /** Waits (up to 30 s) for the backend to hold the token for anna. */
    private static void waitForToken(String token) throws Exception {
        for (int i = 0; i < 300 && !tokens().contains(token); i++) {
            AppHost.idle();
        }
        assertTrue(tokens() + " lacks " + token, tokens().contains(token));
    }
}
