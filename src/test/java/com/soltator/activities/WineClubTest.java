package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wine club job: a soltator://wine_club sign-up link opens the club's landing screen for the
 * club the backend offers; its presentation's "See your first box" leads to the box preview,
 * which shows the picked plan's price from the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void signupLinkLeadsToThePreviewOfTheClubsPlans() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: wine club 1, Cellar Door Club (US), first plan 6 bottles for 120 USD.
        Activity screen = AppHost.follow(AppHost.link("soltator://wine_club?club_id=1&flow=signup"), WineClubMainActivity.class);
        assertEquals(WineClubMainActivity.class, screen.getClass());
        WineClubMainActivity main = (WineClubMainActivity) screen;
        for (int i = 0; i < 100 && main.wineClub == null; i++) {
            AppHost.idle();
        }
        assertNotNull("the club did not load:\n" + AppHost.visibleText(main.getWindow().getDecorView()), main.wineClub);
        String text = AppHost.visibleText(main.getWindow().getDecorView());
        AppHost.screen(main);

        // The loaded club fills the landing's description.
        assertTrue("the landing does not describe the club:\n" + text, text.contains("Six bottles every six weeks"));

        // Tapping the landing (its background, drawn over the whole screen) opens the
        // presentation of the club.
        AppHost.tap(main.binding.background);
        Intent presentationIntent = AppHost.waitForStart(main);
        assertNotNull("the landing opened no presentation", presentationIntent);
        Activity presentation = AppHost.open(presentationIntent);
        assertEquals(WineClubPresentationActivity.class, presentation.getClass());
        // Its last section's button, "See your first box", confirms the presentation.
        View seeBox = AppHost.lastSectionButton(presentation);
        AppHost.screen(presentation);
        assertNotNull("the presentation shows no button in its last section", seeBox);
        AppHost.tap(seeBox);
        AppHost.idle();
        assertTrue("the presentation did not close", presentation.isFinishing());
        shadowOf(main).receiveResult(presentationIntent, shadowOf(presentation).getResultCode(), shadowOf(presentation).getResultIntent());

        // The confirmed presentation moves the landing on to the preview of the club's box.
        Intent previewIntent = AppHost.waitForStart(main);
        assertNotNull("the confirmed presentation opened no preview", previewIntent);
        Activity preview = AppHost.open(previewIntent);
        assertEquals(WineClubPreviewActivity.class, preview.getClass());
        // Its plans are the club's options from the backend; the second one (12 bottles, 216 USD)
        // is picked at first and shows its price.
        String previewText = "";
        for (int i = 0; i < 100 && !previewText.contains("216"); i++) {
            AppHost.idle();
            previewText = AppHost.visibleText(preview.getWindow().getDecorView());
        }
        AppHost.screen(preview);
        assertTrue("the preview shows no price of the club's plan:\n" + previewText, previewText.contains("216"));

        // Continue on the preview opens the order summary of the picked plan.
        AppHost.tap(((WineClubPreviewActivity) preview).binding.actionButton);
        Intent summaryIntent = AppHost.waitForStart(preview);
        assertNotNull("the preview opened no order summary", summaryIntent);
        Activity summary = AppHost.open(summaryIntent);
        assertEquals(WineClubOrderSummaryActivity.class, summary.getClass());
        WineClubOrderSummaryActivity order = (WineClubOrderSummaryActivity) summary;
        for (int i = 0; i < 50 && order.selectedOption == null; i++) {
            AppHost.idle();
        }
        AppHost.screen(order);
        assertNotNull("the order summary picked no plan", order.selectedOption);
    }
}
