package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A wine club box that could not be put together: the management screen offers "See your new
 * selection", which opens the preview of the next box listing the wines the backend picks for it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubPreviewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void newSelectionShowsTheBackendsWines() throws Exception {
        // Setup: ben (user 2) subscribes to club 1 on the 12-bottle plan; its last box failed its preview.
        long sid = AppHost.postAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions?option_id=2&setup_intent_id=seti_4242",
                "{\"shipping_address\":{\"name\":\"Ben Carter\",\"street\":\"1 Main St\",\"zip\":\"94105\",\"city\":\"San Francisco\",\"state\":\"CA\",\"country\":\"us\"}}")
                .getAsJsonObject().get("id").getAsLong();
        Backend.current().store().failClubBoxPreview(sid);
        // The wines the backend puts in the club's box on that plan.
        JsonElement box = AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/_preview?option_id=2");
        String wine = box.getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonObject("item").getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();

        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        WineClubSubscriptionManagementActivity screen = (WineClubSubscriptionManagementActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=management"), WineClubSubscriptionManagementActivity.class);
        View seeNew = null;
        for (int i = 0; i < 300 && (seeNew == null || !seeNew.isShown()); i++) {
            AppHost.idle();
            if (screen.adapter != null && screen.recyclerView.getAdapter() != null) {
                screen.recyclerView.scrollToPosition(i % screen.recyclerView.getAdapter().getItemCount());
            }
            seeNew = screen.findViewById(com.soltator.elbevik.R.id.see_your_new_selection);
        }
        AppHost.screen(screen);
        assertTrue("the screen offers no new selection:\n" + AppHost.visibleText(screen.getWindow().getDecorView()), seeNew != null && seeNew.isShown());

        seeNew.performClick();
        Intent opened = AppHost.waitForStart(screen);
        assertNotNull("the new selection opened no screen", opened);
        Activity preview = AppHost.open(opened);
        assertEquals(WineClubManagementPreviewActivity.class, preview.getClass());
        String text = "";
        for (int i = 0; i < 300 && !text.contains(wine); i++) {
            AppHost.idle();
            text = AppHost.visibleText(preview.getWindow().getDecorView());
        }
        AppHost.screen(preview);
        assertTrue("the preview does not list " + wine + ":\n" + text, text.contains(wine));
    }
}
