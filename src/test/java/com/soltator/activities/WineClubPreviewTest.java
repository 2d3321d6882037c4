package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.BoxedContentActivity;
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
 * "Confirm change" has the backend order the box with those wines and hold it ready; the management
 * screen, loaded again, shows the box ready, and its "Go to my orders" lists the box's order; its
 * "What's in the case" opens the box's contents, which show the wine of the box's order.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubPreviewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void newSelectionShowsTheBackendsWinesAndConfirmedIsTheBoxOrdered() throws Exception {
        long sid = subscribeWithFailedBox();
        String wine = boxWine();

        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        WineClubSubscriptionManagementActivity screen = (WineClubSubscriptionManagementActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=management"), WineClubSubscriptionManagementActivity.class);
        WineClubManagementPreviewActivity preview = openNewSelection(screen, wine);

        // Confirm change: the backend holds the box ready, ordered with the preview's wines.
        View confirm = preview.previewBinding.confirmButton;
        for (int i = 0; i < 300 && !confirm.isShown(); i++) {
            AppHost.idle();
        }
        assertTrue("the preview offers no Confirm change", confirm.isShown());
        confirm.performClick();
        for (int i = 0; i < 300 && !preview.isFinishing(); i++) {
            AppHost.idle();
        }
        AppHost.screen(preview);
        assertTrue("Confirm change did not close the preview:\n" + AppHost.visibleText(preview.getWindow().getDecorView()), preview.isFinishing());
        shadowOf(screen).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        // The backend holds the box ready, ordered with the preview's wines on the 12-bottle plan.
        JsonObject box = WineClubManagementTest.info(sid).getAsJsonObject("box_previous");
        assertEquals("ready", box.get("status").getAsString());
        String orderId = box.get("purchase_order_id").getAsString();
        JsonObject order = AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "purchase_orders/" + orderId).getAsJsonObject();
        assertEquals(12, order.get("items_units_sum").getAsInt());
        String wines = "";
        for (JsonElement item : order.getAsJsonArray("items")) {
            wines += item.getAsJsonObject().getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString() + "\n";
        }
        assertTrue("the order does not hold " + wine + ":\n" + wines, wines.contains(wine));

        // The management screen, loaded again, shows the box ready; its "Go to my orders" lists the box's order.
        WineClubManagementTest.button(screen, com.soltator.elbevik.R.id.go_to_your_orders).performClick();
        Intent opened = AppHost.waitForStart(screen);
        assertNotNull("Go to my orders opened no screen", opened);
        Activity orders = AppHost.open(opened);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Order #" + orderId); i++) {
            AppHost.idle();
            text = AppHost.visibleText(orders.getWindow().getDecorView());
        }
        AppHost.screen(orders);
        assertTrue("the orders do not list the box's order " + orderId + ":\n" + text, text.contains("Order #" + orderId));

        // Its "What's in the case" opens the box's contents, which show the first wine of its order.
        String first = wines.substring(0, wines.indexOf('\n'));
        WineClubManagementTest.button(screen, com.soltator.elbevik.R.id.whats_in_the_case).performClick();
        opened = AppHost.waitForStart(screen);
        assertNotNull("What's in the case opened no screen", opened);
        Activity contents = AppHost.open(opened);
        assertEquals(BoxedContentActivity.class, contents.getClass());
        text = "";
        for (int i = 0; i < 300 && !text.contains(first); i++) {
            AppHost.idle();
            text = AppHost.visibleText(contents.getWindow().getDecorView());
        }
        AppHost.screen(contents);
        assertTrue("the box's contents do not show " + first + ":\n" + text, text.contains(first));
    }

    /** Setup: ben (user 2) subscribes to club 1 on the 12-bottle plan; its last box failed its preview. The subscription's id. */
    private static long subscribeWithFailedBox() throws Exception {
        long sid = AppHost.postAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions?option_id=2&setup_intent_id=seti_4242",
                "{\"shipping_address\":{\"name\":\"Ben Carter\",\"street\":\"1 Main St\",\"zip\":\"94105\",\"city\":\"San Francisco\",\"state\":\"CA\",\"country\":\"us\"}}")
                .getAsJsonObject().get("id").getAsLong();
        Backend.current().store().failClubBoxPreview(sid);
        return sid;
    }

    /** The first of the wines the backend puts in the club's box on that plan. */
    private static String boxWine() throws Exception {
        JsonElement box = AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/_preview?option_id=2");
        return box.getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject()
                .getAsJsonObject("item").getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
    }

    /** Management's "See your new selection" tapped: the preview it opens, once it lists the wine. */
    private static WineClubManagementPreviewActivity openNewSelection(WineClubSubscriptionManagementActivity screen, String wine) throws Exception {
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

        AppHost.tap(seeNew);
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
        return (WineClubManagementPreviewActivity) preview;
    }
}
