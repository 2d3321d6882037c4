/*
 * Checks, against a backend started once for the class, that a wine club subscription whose last
 * box has shipped shows the box on its way on its management screen, and that Track order starts a
 * view intent for that shipment. The setup helper subscribes and orders the box over HTTP, ships
 * it straight in the backend's store, and returns the subscription id. The test reads the expected
 * shipment from the backend before it drives any screen, so the last assertions compare the
 * started intent with the backend's own tracking URL and number.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A wine club box that has shipped: the subscription's management screen shows the box on its way,
 * with its order's shipment to track; "Track order" opens the shipment's tracking page as the
 * backend holds it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClubTrackOrderTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void trackOrderOpensTheShipmentsTrackingPage() throws Exception {
        long sid = subscribeWithShippedBox();
        // The previous box of the subscription carries the purchase order id of the box that was
        // shipped in setup.
        String orderId = WineClubManagementTest.info(sid).getAsJsonObject("box_previous").get("purchase_order_id").getAsString();
        // The first shipment of that order is the one the tracking page must belong to.
        JsonObject shipment = AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "purchase_orders/" + orderId + "/shipments")
                .getAsJsonObject().getAsJsonArray("shipments").get(0).getAsJsonObject();

        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        // The deep link opens the club's management flow for club 1, the club the setup subscribed
        // to.
        WineClubSubscriptionManagementActivity screen = (WineClubSubscriptionManagementActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=management"), WineClubSubscriptionManagementActivity.class);
        // Waits up to 300 idle passes until the screen has built its adapter and attached it to
        // the recycler view, so the management rows exist before the button is looked up.
        for (int i = 0; i < 300 && (screen.adapter == null || screen.recyclerView.getAdapter() == null); i++) {
            AppHost.idle();
        }

        // The box on its way, with its shipment to track.
        View track = WineClubManagementTest.button(screen, com.soltator.elbevik.R.id.track_your_order);
        AppHost.screen(screen);
        String text = AppHost.visibleText(screen.getWindow().getDecorView());
        assertTrue("the screen offers no Track order:\n" + text, track.isShown());
        // "On their way to you" is the text that marks a shipped box.
        assertTrue("the screen does not show the box on its way:\n" + text, text.contains("On their way to you"));

        // Track order opens the shipment's tracking page.
        AppHost.tap(track);
        Intent page = null;
        // Started activities queue up, so any that are not ACTION_VIEW are skipped; the first view
        // intent within 300 passes is kept.
        for (int i = 0; i < 300 && page == null; i++) {
            AppHost.idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                page = next;
            }
        }
        assertNotNull("Track order opened no tracking page", page);
        // The page must be exactly the URL the backend holds, and it must also name the shipment's
        // tracking number.
        assertEquals(shipment.get("tracking_url").getAsString(), page.getDataString());
        assertTrue(page.getDataString() + " is not the page of " + shipment.get("tracking_number").getAsString(),
                page.getDataString().contains(shipment.get("tracking_number").getAsString()));
    }

    /**
     * Setup: ben (user 2) subscribes to club 1 on the 12-bottle plan; his last box is ordered with the
     * wines the backend picks for it, and that order has shipped. The subscription's id.
     */
    private static long subscribeWithShippedBox() throws Exception {
        // Posts the subscription on option 2 with a US shipping address; the response's id is the
        // subscription id used by every later call.
        long sid = AppHost.postAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions?option_id=2&setup_intent_id=seti_4242",
                "{\"shipping_address\":{\"name\":\"Ben Carter\",\"street\":\"1 Main St\",\"zip\":\"94105\",\"city\":\"San Francisco\",\"state\":\"CA\",\"country\":\"us\"}}")
                .getAsJsonObject().get("id").getAsLong();
        JsonArray items = new JsonArray();
        // Builds the box from the backend's own preview for the same option: each content's item
        // id becomes the price_id, with its quantity.
        for (JsonElement content : AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/_preview?option_id=2")
                .getAsJsonObject().getAsJsonArray("contents")) {
            JsonObject item = new JsonObject();
            item.addProperty("price_id", content.getAsJsonObject().getAsJsonObject("item").get("item_id").getAsLong());
            item.addProperty("quantity", content.getAsJsonObject().get("quantity").getAsInt());
            items.add(item);
        }
        JsonObject box = new JsonObject();
        box.add("items", items);
        JsonObject body = new JsonObject();
        body.add("box_preview", box);
        // Sets the subscription's box_preview to those items, so the order holds the wines the
        // backend picks.
        ConfirmAddressTest.put("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions/" + sid, body.toString());
        // The box is then shipped directly in the backend's store rather than through the app.
        Backend.current().store().shipClubBox(sid);
        return sid;
    }
}
