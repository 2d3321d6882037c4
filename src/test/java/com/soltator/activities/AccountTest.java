/*
 * Robolectric tests that drive the account screens reached from settings against a local backend,
 * checking both what the screens show and what the backend then stores. Each test starts with
 * AppHost.goOnline, signs in as a seeded user of its own, and walks the screens through AppHost.
 * Saves, blocks and deletions finish asynchronously, so the tests poll: each round idles the app,
 * then reads state again, for up to 100 rounds. The two private helpers bypass the app and ask the
 * backend over HTTP directly.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;
import com.soltator.retrofit.ApiClient;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.settings.SettingsActivity;

import app.navigation.ActivityIntents;

import backend.Backend;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The user's own account, from settings: editing the bio, blocking a user from their profile and
 * unblocking them in the blocked list, and deleting the account.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

    /**
     * Runs once before any test in the class, so all three tests share one backend and its seeded
     * users.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void editingTheBioSavesItAndTheProfileShowsIt() throws Exception {
        AppHost.goOnline();
        // seed.json: dario (user 4) has the bio "Nebbiolo or nothing."
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("dario.rossi@example.com", "Secret-dario-1"))));
        // createProfileIntent is what reaches the settings screen here, as the deletion test
        // asserts on its class.
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        AppHost.clickRow(settings, settings.getString(R.string.add_bio));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The editor is prefilled with the seeded bio, which shows it loaded the stored value
        // before the test replaces it.
        assertEquals("Nebbiolo or nothing.", ((EditText) dialog.findViewById(R.id.edtComments)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtComments)).setText("Barolo on Sundays.");
        AppHost.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        // Each round idles the app, then reads user 4 from the backend with a null token, stopping
        // as soon as the new bio is stored; after 100 rounds the assertion below fails with the
        // last value read.
        String bio = "";
        for (int i = 0; i < 100 && !bio.equals("Barolo on Sundays."); i++) {
            AppHost.idle();
            bio = JsonParser.parseString(AppHost.get("users/4", null)).getAsJsonObject().get("bio").getAsString();
        }
        assertEquals("Barolo on Sundays.", bio);

        // The profile tab shows the bio on the second page of its extended info.
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        // Polls until the bio view exists, is shown and holds the new text; both views may be
        // absent in early rounds, hence the null checks.
        String shown = "";
        for (int i = 0; i < 100 && !shown.equals("Barolo on Sundays."); i++) {
            AppHost.idle();
            RecyclerView pages = home.findViewById(R.id.recycler_view_extended_info);
            if (pages != null && pages.getAdapter() != null) {
                // Scrolling to the last item brings up the page holding the bio; with one item
                // this is position 0.
                pages.scrollToPosition(pages.getAdapter().getItemCount() - 1);
            }
            TextView text = home.findViewById(R.id.user_bio);
            shown = text == null || !text.isShown() ? "" : text.getText().toString();
        }
        AppHost.screen(home);
        assertEquals("Barolo on Sundays.", shown);
    }

    @Test
    public void aUserBlockedOnTheirProfileIsListedUntilUnblocked() throws Exception {
        AppHost.goOnline();
        // seed.json: emma (user 5) blocks nobody; hugo (user 8) is HugoS.
        AppHost.signIn("emma.hansen@example.com", "Secret-emma-1");
        // The link's user_id=8 opens hugo's profile.
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=8"), UserProfileActivity.class);
        assertEquals(UserProfileActivity.class, profile.getClass());
        // Waits for the follow_status view to exist before the block menu item is clicked.
        AppHost.waitForView(profile, R.id.follow_status);
        shadowOf(profile).clickMenuItem(R.id.action_menu_block_user);
        AppHost.idle();
        // The block dialog is found by its fragment tag once the click has been idled through.
        DialogFragment block = (DialogFragment) ((FragmentActivity) profile).getSupportFragmentManager()
                .findFragmentByTag("BlockUserDialogFragment");
        assertNotNull("no block dialog", block);
        // The dialog asks whether to block HugoS, above its Block user button.
        TextView question = block.requireView().findViewById(R.id.tv_title);
        assertEquals("Block HugoS?", question.getText().toString());
        View blockUser = block.requireView().findViewById(R.id.btn_block_user);
        // Checks on screen that the question sits above the button it answers.
        BrowseRegionsTest.assertBelow(question, blockUser);
        AppHost.tap(blockUser);
        // Polls the backend, not the screen, until user 8 is in emma's block list.
        for (int i = 0; i < 100 && !blockedIds().contains(8L); i++) {
            AppHost.idle();
        }
        assertTrue(blockedIds().contains(8L));

        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(profile));
        AppHost.clickRow(settings, "Blocked users");
        // Opens the screen that settings started when the row was clicked, which must be the
        // blocked-users list.
        Activity blocked = AppHost.open(AppHost.started(settings));
        assertEquals(BlockedUsersActivity.class, blocked.getClass());
        // The unblock button is the row's view, and tapping it unblocks HugoS.
        View row = AppHost.waitForView(blocked, R.id.buttonUnblock);
        AppHost.screen(blocked);
        assertTrue(AppHost.visibleText(blocked.getWindow().getDecorView()).contains("HugoS"));
        AppHost.tap(row);
        // Polls until user 8 has left the backend's block list.
        for (int i = 0; i < 100 && blockedIds().contains(8L); i++) {
            AppHost.idle();
        }
        assertFalse(blockedIds().contains(8L));
    }

    @Test
    public void deletingTheAccountEndsItsSignIn() throws Exception {
        AppHost.goOnline();
        // seed.json: finn (user 6) is signed in by no other test.
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("finn.walsh@example.com", "Secret-finn-1"))));
        // A direct sign-in succeeds before deletion, so the 401 at the end comes from the deletion
        // and not from wrong credentials.
        assertEquals(200, signIn("finn.walsh@example.com", "Secret-finn-1"));
        Activity settings = AppHost.open(new ActivityIntents().createProfileIntent(home));
        assertEquals(SettingsActivity.class, settings.getClass());
        AppHost.clickRow(settings, "Delete account");

        // Are you sure? Yes; type DELETE; the account is deleted; OK.
        Activity ask = AppHost.open(AppHost.started(settings));
        assertEquals(DeleteAccountActivity.class, ask.getClass());
        // First dialog: confirms the wish to delete.
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();
        Activity confirm = AppHost.open(AppHost.started(ask));
        AlertDialog typed = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.input)).setText("DELETE");
        AppHost.tap(typed.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();
        Activity deleted = AppHost.open(AppHost.started(confirm));
        // The third dialog acknowledges that the account was deleted.
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();

        Activity logout = AppHost.open(AppHost.started(deleted));
        // Waits for the logout screen to start another screen; a null result means none was
        // started.
        Intent restart = AppHost.waitForStart(logout);
        assertNotNull("deletion opened no screen", restart);
        Activity signIn = AppHost.follow(restart, SiSuActivity.class);
        assertEquals(SiSuActivity.class, signIn.getClass());
        // The client holds no sign-in after deletion.
        assertFalse(ApiClient.isLoggedIn());
        assertEquals(401, signIn("finn.walsh@example.com", "Secret-finn-1"));
    }

    /** The ids of the users the signed-in user blocks, as the backend answers them. */
    private static Set<Long> blockedIds() throws Exception {
        Set<Long> ids = new HashSet<>();
        // Builds users/{id}/blocks from the client's current user id and sends its access token;
        // the HashSet drops any id that appears twice.
        for (JsonElement user : JsonParser.parseString(AppHost.get("users/" + ApiClient.getInstance().getUserId() + "/blocks",
                ApiClient.oAuth.getAccessToken())).getAsJsonArray()) {
            ids.add(user.getAsJsonObject().get("id").getAsLong());
        }
        return ids;
    }

    /** The HTTP status of a password sign-in on the backend. */
    private static int signIn(String email, String password) throws Exception {
        // Posts a password grant as form data to the current backend's oauth/token endpoint.
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.current().url() + "oauth/token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Closing the stream here sends the body before the response is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("grant_type=password&username=" + email + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode returns an error status such as 401 without throwing, so both outcomes
        // can be asserted; the response body is never read.
        return connection.getResponseCode();
    }
}
