/*
 * Two tests of account creation. The first runs the whole sign-up through AppHost and follows the
 * launcher to home. It then checks the backend record of the signed-in id and inspects the queued
 * account-creation job. The second stops at the details screen and taps the main button with the
 * terms unticked. It then accepts the terms through the dialog that appears, and the sign-up must
 * still go through.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.activities.home.HomeActivity;
import com.soltator.retrofit.ApiClient;

import backend.Backend;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The sign-up job: from the launcher, an e-mail the backend does not know leads to the password
 * and name screens; creating the account signs the new user in and opens home, and the backend
 * holds the user.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void signingUpWithANewEmailCreatesTheUserAndOpensHome() throws Exception {
        AppHost.goOnline();
        // seed.json has no user with this e-mail: the sign-up creates it.
        Intent launcher = AppHost.signUp("nora.lind@example.com", "Secret-nora-1", "Nora Lind");
        // The sign-up flow hands back the intent it ends on; null means no screen was started.
        assertNotNull("sign-up opened no screen", launcher);
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));

        // Read after home opens: the id the app signed in as is used to fetch the backend's
        // record.
        long userId = CoreApplication.getCurrentUserId();
        assertTrue(ApiClient.isLoggedIn());
        // Either home activity class is accepted.
        assertTrue(home.getClass().getName(), home instanceof HomeActivity2 || home instanceof HomeActivity);
        // The full name was entered as one field; the backend must hold the part before the space
        // as first_name and the rest as last_name.
        JsonObject user = JsonParser.parseString(AppHost.get("users/" + userId, null)).getAsJsonObject();
        assertEquals("Nora", user.get("first_name").getAsString());
        assertEquals("Lind", user.get("last_name").getAsString());

        // The account creation work that the phone keeps holds no password.
        List<WorkInfo> work = WorkManager.getInstance(home).getWorkInfosForUniqueWork("CreateUserWorker").get();
        // Exactly one job is kept under the unique work name.
        assertEquals(1, work.size());
        // The WorkSpec is read by the job's id, and the "password" key of its input must be
        // absent, for which getString returns null. The query runs off the test thread through
        // supplyAsync, because Room refuses main-thread queries by default.
        assertNull(CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(home).getWorkDatabase().workSpecDao()
                .getWorkSpec(work.get(0).getId().toString()).input.getString("password")).get());
    }

    @Test
    public void signingUpWithTheTermsUntickedAcceptsThemInTheirDialog() throws Exception {
        AppHost.goOnline();
        Activity details = AppHost.signUpDetails("olle.sand@example.com", "Secret-olle-1", "Olle Sand");
        // With the terms unticked, this button shows the terms dialog instead of carrying on.
        AppHost.tap(details.findViewById(R.id.btn_cta));
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue("no terms dialog", terms != null && terms.isShowing());
        // Compares the exact visible text: each view's text ends with a newline, including the
        // last.
        assertEquals("Terms and conditions\n"
                + "To create an account you must accept the Terms of Use and the Privacy Policy.\nClose\nAccept\n",
                AppHost.visibleText(terms.getWindow().getDecorView()));
        // Tapping this dialog button must accept the terms and let the sign-up continue.
        AppHost.tap(terms.findViewById(R.id.btn_change_account));
        assertNotNull("accepting the terms opened no screen", AppHost.waitForStart(details));
        // The backend then holds the account, readable with the new user's credentials.
        assertEquals("Olle", AppHost.getAs("olle.sand@example.com", "Secret-olle-1", "users/me")
                .getAsJsonObject().get("first_name").getAsString());
    }
}
