package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The forgotten-password job: from the launcher, a known e-mail with a wrong password is refused;
 * the user asks for a login link instead, the app confirms it was sent, and the backend has mailed
 * one for that user. Opening the mailed link signs the user in on home, and the link is used up.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordRecoveryTest {
    private static final String EMAIL = "anna.berg@example.com";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aForgottenPasswordGetsALoginLinkMailed() throws Exception {
        AppHost.goOnline();
        int mailed = links().size();
        Activity screen = AppHost.launch();
        AppHost.tap(screen.findViewById(R.id.btn_email_continue));
        ((CustomTextInputFieldWithError) AppHost.waitForView(screen, R.id.custom_view_email)).setText(EMAIL);
        AppHost.tap(screen.findViewById(R.id.btn_cta));
        ((CustomTextInputFieldWithError) AppHost.waitForView(screen, R.id.custom_view_password))
                .setText("not-my-password");
        AppHost.tap(screen.findViewById(R.id.btn_close_sisu));
        for (int i = 0; i < 100 && !AppHost.visibleText(screen.getWindow().getDecorView())
                .contains("The password is not correct"); i++) {
            AppHost.idle();
        }
        assertTrue(AppHost.visibleText(screen.getWindow().getDecorView()).contains("The password is not correct"));

        AppHost.tap(screen.findViewById(R.id.tv_email_magic_link));
        TextView sent = (TextView) AppHost.waitForView(screen, R.id.tv_sub_header);
        assertEquals("We sent an email with a link that will log you in to " + EMAIL, sent.getText().toString());

        for (int i = 0; i < 100 && links().size() == mailed; i++) {
            AppHost.idle();
        }
        JsonArray links = links();
        assertEquals(mailed + 1, links.size());
        JsonObject link = links.get(mailed).getAsJsonObject();
        assertEquals(1, link.get("user_id").getAsLong());

        // The user opens the mailed link: the app trades its token for a session and opens home.
        Activity home = opened(link.get("link").getAsString());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity2);
        assertEquals(1L, CoreApplication.getCurrentUserId());
        assertTrue(ApiClient.isLoggedIn());
        // and the backend has used the link up: it signs no one in again
        for (JsonElement left : links()) {
            assertNotEquals(link.get("token"), left.getAsJsonObject().get("token"));
        }
    }

    /** The screen that the mailed login link, opened, comes to: home once the app has signed in. */
    static Activity opened(String link) throws Exception {
        Activity screen = AppHost.open(AppHost.link(link));
        for (int i = 0; i < 6 && !(screen instanceof HomeActivity2); i++) {
            Intent next = AppHost.waitForStart(screen);
            if (next == null) {
                break;
            }
            screen = AppHost.open(next);
        }
        return screen;
    }

    /** The login links the backend has mailed to the e-mail address. */
    private static JsonArray links() throws Exception {
        return links(EMAIL);
    }

    static JsonArray links(String email) throws Exception {
        return JsonParser.parseString(AppHost.get("users/_login_link?email=" + email, null)).getAsJsonArray();
    }
}
