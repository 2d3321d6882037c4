/*
 * Drives the order history flow against the started backend: sign in, follow the order-history
 * link, wait for orders 1 and 2, open order 1's details, confirm its cancellation in a dialog,
 * then poll the backend until it reports the order cancelled. waitForText polls a screen's visible
 * text while scrolling its first RecyclerView. row walks the view tree depth first for a shown
 * list item whose order number matches. order fetches an order's JSON with the token in the app's
 * preferences, so it only answers as the signed-in user after signIn.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.BaseApplication;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity;
import com.soltator.elbevik.dialogfragments.OrderHistoryCancelOrderDialogFragment;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The order history job: the soltator://order_history link, resolved through the manifest, lists
 * the signed-in user's orders; tapping one opens its details (its wines and status), where a new
 * order can be cancelled, and the backend then holds it cancelled.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderHistoryTest {

    /**
     * Runs once before the test so sign-in, the screens' loads and the order lookups all have a
     * backend to reach.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void orderHistoryListsTheOrdersAndAnOpenedNewOrderCanBeCancelled() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");

        Activity list = AppHost.follow(AppHost.link("soltator://order_history"), OrderHistoryActivity.class);
        assertEquals(OrderHistoryActivity.class, list.getClass());
        // seed.json: anna (user 1) has order 1 (new, 3 x Barolo 2015) and order 2 (confirmed).
        String text = waitForText(list, "Order #1", "Order #2");
        assertTrue(text, text.contains("Order received"));
        assertTrue(text, text.contains("Order confirmed"));

        // The tap goes to the details container inside the row, not to the row itself; if no shown
        // row reads "Order #1", row returns null and this line throws.
        AppHost.tap(row(list.getWindow().getDecorView(), "Order #1").findViewById(R.id.show_order_details_container));
        Intent details = AppHost.waitForStart(list);
        assertNotNull("no order details opened", details);
        Activity page = AppHost.start(details);
        AppHost.stopCovered(page);
        assertEquals(OrderHistoryDetailsActivity.class, page.getClass());
        text = waitForText(page, "Barolo 2015", "Order received");

        // Checked before the tap, so the later poll proves the cancel changed the backend's status
        // rather than finding it already cancelled.
        assertEquals("New", order(1).get("status").getAsString());
        View cancel = row(page.getWindow().getDecorView(), "Order #1").findViewById(R.id.action_button);
        assertEquals(text, "Cancel order", ((TextView) cancel).getText().toString());
        AppHost.tap(cancel);
        AppHost.idle();
        // The dialog fragment is looked up under its class's simple name as tag; the idle call
        // above lets the app finish showing it first.
        DialogFragment ask = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(OrderHistoryCancelOrderDialogFragment.class.getSimpleName());
        assertNotNull("no cancel dialog", ask);
        Dialog dialog = ask.getDialog();
        AppHost.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));

        // Starting from "New" makes the loop fetch at least once; after 100 rounds the last
        // fetched status is what the assertion reports.
        String status = "New";
        for (int i = 0; i < 100 && !"Cancelled".equals(status); i++) {
            AppHost.idle();
            status = order(1).get("status").getAsString();
        }
        assertEquals("order 1 as the backend holds it", "Cancelled", status);
        // The details page must also reflect the cancellation, not only the backend.
        waitForText(page, "Order cancelled");
    }

    /**
     * Waits (up to 30 s) for the screen to show every text, scrolling its list down now and then
     * (orders that other tests placed come first); returns what it shows.
     */
    private static String waitForText(Activity screen, String... wanted) throws Exception {
        String text = "";
        for (int i = 0; i < 300; i++) {
            AppHost.idle();
            androidx.recyclerview.widget.RecyclerView list = AppHost.find(screen.getWindow().getDecorView(), androidx.recyclerview.widget.RecyclerView.class);
            // Scrolls on every tenth round (i = 9, 19, ...) by half the list's height, giving each
            // newly shown stretch of rows nine rounds to load; 300 rounds allow 30 scrolls.
            if (list != null && i % 10 == 9) {
                list.scrollBy(0, list.getHeight() / 2);
            }
            text = AppHost.visibleText(screen.getWindow().getDecorView());
            // all starts true and is ANDed with each check, so with no wanted texts the first
            // round returns.
            boolean all = true;
            for (String w : wanted) {
                all &= text.contains(w);
            }
            if (all) {
                AppHost.screen(screen);
                return text;
            }
        }
        AppHost.screen(screen);
        throw new AssertionError("not all of " + String.join(", ", wanted) + " on " + screen + ":\n" + text);
    }

    /** The shown order row (an item of a list) whose order number reads number. */
    private static View row(View view, String number) {
        // Hidden subtrees are skipped whole, so a row in a hidden list is never returned.
        if (!view.isShown()) {
            return null;
        }
        TextView label = view.findViewById(R.id.order_number_text_view);
        // Only a direct child of a RecyclerView counts as a row. The match is exact, so "Order #1"
        // does not match "Order #10".
        if (view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && label != null
                && number.equals(label.getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), number);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order as the backend answers it to the signed-in user. */
    private static com.google.gson.JsonObject order(long id) throws Exception {
        // The request is sent with the token the app keeps in its preferences, so the backend
        // answers as the signed-in user.
        String token = BaseApplication.getSupervolleyPreferences().getString("oauth_token", null);
        return JsonParser.parseString(AppHost.get("purchase_orders/" + id, token)).getAsJsonObject();
    }
}
