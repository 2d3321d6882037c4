package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import backend.Backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Managing a wine club subscription from the club's management link: the screen shows the
 * backend's subscription; the next box is skipped and put back, the "up to" price offers the
 * club's plans, and the subscription is cancelled, which closes the screen; the backend then
 * holds each.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubManagementTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void skippingTheNextBoxAndCancellingReachTheBackend() throws Exception {
        // Setup: ben (user 2) subscribes to club 1 on the 12-bottle plan with a card ending 4242.
        long sid = AppHost.postAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions?option_id=2&setup_intent_id=seti_4242", "{}").getAsJsonObject().get("id").getAsLong();

        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        WineClubSubscriptionManagementActivity screen = (WineClubSubscriptionManagementActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=management"), WineClubSubscriptionManagementActivity.class);
        String text = shows(screen, "Skip this delivery");
        assertTrue("the screen shows no scheduled box:\n" + text, text.contains("Your next box is scheduled for"));

        // Skip this delivery, for a reason: the backend holds the next box skipped, and the
        // screen, loaded again, shows it.
        chooseReason(screen, com.soltator.elbevik.R.id.skip_this_delivery, "Too often");
        shows(screen, "You skipped this box");
        assertEquals("skipped", info(sid).getAsJsonObject("box_next").get("status").getAsString());

        // Unskip this delivery puts the box back on the schedule.
        AppHost.tap(button(screen, com.soltator.elbevik.R.id.unskip_this_delivery));
        String box = null;
        for (int i = 0; i < 300 && !"scheduled".equals(box); i++) {
            AppHost.idle();
            box = info(sid).getAsJsonObject("box_next").get("status").getAsString();
        }
        assertEquals("scheduled", box);
        shows(screen, "Skip this delivery");

        // The "up to" price opens the choice of the club's two plans.
        AppHost.find(button(screen, com.soltator.elbevik.R.id.up_to), android.widget.EditText.class).performClick();
        AppHost.idle();
        androidx.fragment.app.DialogFragment prices = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("WineClubMaximumPricePicker");
        assertNotNull("the up to price opened no price choice", prices);
        androidx.recyclerview.widget.RecyclerView options = null;
        for (int i = 0; i < 300 && (options == null || options.getAdapter() == null || options.getAdapter().getItemCount() < 2); i++) {
            AppHost.idle();
            options = prices.getDialog() == null ? null : AppHost.find(prices.getDialog().getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
        }
        assertEquals(2, options.getAdapter().getItemCount());
        // The plan not chosen, its price hidden, still has a row; picked and confirmed with the
        // sheet's Done, it is the subscription's plan (option 1, 6 bottles) at the backend.
        View other = options.findViewHolderForAdapterPosition(0).itemView;
        assertTrue("the other plan's row has no height", other.getHeight() > 0);
        other.performClick();
        AppHost.idle();
        View done = prices.getDialog().findViewById(com.soltator.elbevik.R.id.done);
        assertTrue("the price choice shows no Done", done.isShown() && done.getHeight() > 0);
        done.performClick();
        long plan = 2;
        for (int i = 0; i < 300 && plan != 1; i++) {
            AppHost.idle();
            plan = info(sid).getAsJsonObject("selected_option").get("id").getAsLong();
        }
        assertEquals(1, plan);

        // Cancel membership, for a reason: the backend holds the subscription inactive, and the
        // screen, with nothing left to manage, closes.
        chooseReason(screen, com.soltator.elbevik.R.id.cancel_membership, "Too expensive");
        String status = null;
        for (int i = 0; i < 300 && !"inactive".equals(status); i++) {
            AppHost.idle();
            status = info(sid).get("status").getAsString();
        }
        AppHost.screen(screen);
        assertEquals("inactive", status);
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the screen stays open after the cancellation", screen.isFinishing());
    }

    @Test
    public void eachWineOfTheClubsBoxShowsItsOwnBottleCount() throws Exception {
        // Setup: grace (user 7; the screen shows a user's first subscription, and ben's is the other
        // case's) subscribes to club 1 on the 12-bottle plan; her last box is ordered and ready to
        // ship, with the club's three preview wines at 6, 4 and 2 bottles.
        long sid = AppHost.postAs("grace.kim@example.com", "Secret-grace-1", "wine_clubs/1/subscriptions?option_id=2&setup_intent_id=seti_4242", "{}").getAsJsonObject().get("id").getAsLong();
        JsonArray contents = AppHost.getAs("grace.kim@example.com", "Secret-grace-1", "wine_clubs/1/_preview?option_id=2").getAsJsonObject().getAsJsonArray("contents");
        JsonArray items = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("price_id", contents.get(i).getAsJsonObject().getAsJsonObject("item").get("item_id").getAsLong());
            item.addProperty("quantity", 6 - 2 * i);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("box_preview", new JsonObject());
        body.getAsJsonObject("box_preview").add("items", items);
        ConfirmAddressTest.put("grace.kim@example.com", "Secret-grace-1", "wine_clubs/1/subscriptions/" + sid, body.toString());

        AppHost.goOnline();
        AppHost.signIn("grace.kim@example.com", "Secret-grace-1");
        WineClubSubscriptionManagementActivity screen = (WineClubSubscriptionManagementActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=management"), WineClubSubscriptionManagementActivity.class);
        for (int i = 0; i < 300 && (screen.adapter == null || screen.adapter.subscriptionSection.mixedCase.contents == null); i++) {
            AppHost.idle();
        }
        // The ready-to-ship box and the subscription's box each hold every wine at its own count.
        for (MixedCase box : new MixedCase[] {screen.adapter.readyToShipSection.mixedCase, screen.adapter.subscriptionSection.mixedCase}) {
            List<Integer> counts = new ArrayList<>();
            for (MixedContent wine : box.contents) {
                counts.add(wine.quantity);
            }
            assertEquals(Arrays.asList(6, 4, 2), counts);
        }
    }

    /** Waits for the screen's list to show the text, scrolling through it; its visible text. */
    private static String shows(WineClubSubscriptionManagementActivity screen, String wanted) throws Exception {
        String text = "";
        for (int i = 0; i < 300 && !text.contains(wanted); i++) {
            AppHost.idle();
            if (screen.adapter != null && screen.recyclerView.getAdapter() != null) {
                screen.recyclerView.scrollToPosition(i % screen.recyclerView.getAdapter().getItemCount());
            }
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue("the screen does not show " + wanted + ":\n" + text, text.contains(wanted));
        return text;
    }

    /** Taps the action of the list, picks the reason on the reason sheet it opens, and hands it back. */
    private static void chooseReason(WineClubSubscriptionManagementActivity screen, int action, String reason) throws Exception {
        AppHost.tap(button(screen, action));
        Intent reasonsIntent = AppHost.waitForStart(screen);
        assertNotNull("the action opened no reason sheet", reasonsIntent);
        Activity reasons = AppHost.open(reasonsIntent);
        assertEquals(ReasonActivityWithBottomSheetBehaviour.class, reasons.getClass());
        AppHost.clickRow(reasons, reason);
        assertTrue("picking a reason did not close the sheet", reasons.isFinishing());
        shadowOf(screen).receiveResult(reasonsIntent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        AppHost.idle();
    }

    /** The shown view of the id, the screen's list scrolled on until it shows. */
    static View button(WineClubSubscriptionManagementActivity screen, int id) throws Exception {
        View button = null;
        for (int i = 0; i < 300 && (button == null || !button.isShown()); i++) {
            screen.recyclerView.scrollToPosition(i % screen.recyclerView.getAdapter().getItemCount());
            AppHost.idle();
            button = screen.findViewById(id);
        }
        assertNotNull("no " + screen.getResources().getResourceName(id), button);
        return button;
    }

    /** The subscription as the backend holds it for ben. */
    static JsonObject info(long sid) throws Exception {
        return AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions/" + sid).getAsJsonObject();
    }
}
