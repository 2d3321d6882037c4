/*
 * Drives recovery from an expired login link: opens a login URL with a stale token, taps Request
 * link on the sheet that appears, and checks that the sent-link screen names the address. It then
 * reads the mailed link from the backend, opens it to reach home, accepts the create-password
 * popup and saves a new password. Last, it confirms that the backend signs the same user in with
 * that password.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.dialogfragments.CreateNewPasswordDialogFragment;
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment;

import backend.Backend;
import dialogs.CreatePasswordDialog;

import java.net.URLEncoder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * An expired login link: its sheet's Request link opens the sent-link screen for the link's
 * address, and the backend mails a new link there. The new link signs the user in on home, whose
 * popup offers to create a password; the password created there is the one the backend then
 * signs the user in with.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpiredLoginLinkTest {
    /**
     * This address appears in four places: the link's query, the expected sub-header, the mailbox
     * lookup and the final sign-in.
     */
    private static final String EMAIL = "iris.novak@example.com";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anExpiredLinkMailsANewOneWhoseUserThenCreatesAPassword() throws Exception {
        AppHost.goOnline();
        AppHost.startProviders();
        // The '@' is URL-encoded so the address survives as a query value, and the token carried
        // is the expired one that leads to the sheet.
        Activity expired = AppHost.open(AppHost.link("https://www.app.example/login?login_token=0ld&email="
                + URLEncoder.encode(EMAIL, "UTF-8") + "&flow=reminder"));
        DialogFragment sheet = null;
        // Polls for at most 100 idle rounds for the fragment under the sheet's TAG, and a null
        // result fails the next assert.
        for (int i = 0; i < 100 && sheet == null; i++) {
            AppHost.idle();
            sheet = (DialogFragment) ((FragmentActivity) expired).getSupportFragmentManager()
                    .findFragmentByTag(CustomGenericBottomSheetDialogFragment.TAG);
        }
        assertNotNull("the expired link shows no sheet", sheet);
        // The button's label is checked before the tap, so a different button fails here rather
        // than later.
        Button request = AppHost.find(sheet.getDialog().getWindow().getDecorView(), Button.class);
        assertEquals("Request link", request.getText().toString());
        AppHost.tap(request);
        Intent next = AppHost.waitForStart(expired);
        assertNotNull("Request link opened nothing", next);
        Activity sent = AppHost.open(next);
        TextView address = (TextView) AppHost.waitForView(sent, R.id.tv_sub_header);
        AppHost.screen(sent);
        assertEquals("We sent an email with a link that will log you in to " + EMAIL, address.getText().toString());
        // Polls until the backend records a mailed link, then requires exactly one, so a second
        // mail to this address fails the test.
        JsonArray links = PasswordRecoveryTest.links(EMAIL);
        for (int i = 0; i < 100 && links.size() == 0; i++) {
            AppHost.idle();
            links = PasswordRecoveryTest.links(EMAIL);
        }
        assertEquals(1, links.size());

        // The new link signs the user in; home offers to create a password.
        Activity home = PasswordRecoveryTest.opened(links.get(0).getAsJsonObject().get("link").getAsString());
        assertTrue(home.getClass().getName(), home instanceof HomeActivity2);
        Dialog popup = null;
        // Each round scans every shown dialog and keeps a CreatePasswordDialog only while it is
        // showing; otherwise the earlier pick stands.
        for (int i = 0; i < 100 && popup == null; i++) {
            AppHost.idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                popup = shown instanceof CreatePasswordDialog && shown.isShowing() ? shown : popup;
            }
        }
        assertNotNull("home offers no password", popup);
        AppHost.tap(((CreatePasswordDialog) popup).getButton(DialogInterface.BUTTON_POSITIVE));
        // Looked up straight after the tap without polling, so the password dialog must already be
        // added by then.
        CreateNewPasswordDialogFragment create = (CreateNewPasswordDialogFragment) ((FragmentActivity) home)
                .getSupportFragmentManager().findFragmentByTag(CreateNewPasswordDialogFragment.TAG);
        assertNotNull("Create password opened no password dialog", create);
        create.binding.customViewPassword.setText("Secret-iris-2");
        create.binding.customViewRepeatPassword.setText("Secret-iris-2");
        AppHost.tap(create.binding.btnCta);
        // The dialog counts as saved once its fragment is no longer added; the sign-in that
        // follows must return the app's current user id.
        for (int i = 0; i < 100 && create.isAdded(); i++) {
            AppHost.idle();
        }
        assertFalse("the password dialog stays open", create.isAdded());

        // The next sign-in takes the new password.
        assertEquals(CoreApplication.getCurrentUserId(), AppHost.getAs(EMAIL, "Secret-iris-2", "users/me")
                .getAsJsonObject().get("id").getAsLong());
    }
}
