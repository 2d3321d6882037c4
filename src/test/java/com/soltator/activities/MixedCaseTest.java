package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.elbevik.activities.MixedCaseActivity;
import com.soltator.views.MixedCaseBottlesView;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The market tab's mixed cases band shows the case the backend puts together for the user; a tap
 * opens the case with its wines and total, and its checkout button puts the case's bottles in
 * the user's cart at the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixedCaseTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void mixedCaseFromTheMarketGoesIntoTheCart() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn(EMAIL, PASSWORD);
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // The case the backend puts together for Anna.
        JsonObject mixed = AppHost.getAs(EMAIL, PASSWORD, "v/9.0.0/users/1/mixed_cases?perfect_labels_only=true&max_cases=1")
                .getAsJsonObject().getAsJsonArray("cases").get(0).getAsJsonObject();
        JsonObject first = mixed.getAsJsonArray("contents").get(0).getAsJsonObject().getAsJsonObject("item");
        String wine = first.getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
        String total = String.valueOf(Math.round(mixed.get("total_price").getAsDouble()));

        // The market list is scrolled down to the mixed case's card, which is tapped.
        View card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            AppHost.idle();
            RecyclerView list = home.findViewById(soltator.web.app.R.id.market_list);
            if (list != null) {
                for (int c = 0; c < list.getChildCount() && card == null; c++) {
                    View bottles = AppHost.find(list.getChildAt(c), MixedCaseBottlesView.class);
                    card = bottles != null && bottles.isShown() ? list.getChildAt(c) : null;
                }
                if (card == null && i % 2 == 1) {
                    list.scrollBy(0, list.getHeight() / 2);
                }
            }
        }
        AppHost.screen(home);
        assertNotNull("the market shows no mixed case", card);
        String onCard = AppHost.visibleText(card);
        assertTrue("the card offers no look inside:\n" + onCard, onCard.contains("What's in the case"));
        View look = card.findViewById(com.soltator.elbevik.R.id.whats_in_the_case);
        AppHost.scrollToMiddle(home.findViewById(soltator.web.app.R.id.market_list), look);
        AppHost.tap(look);
        Intent opened = AppHost.waitForStart(home);
        assertNotNull("the mixed case opened no screen", opened);
        assertEquals(MixedCaseActivity.class.getName(), opened.getComponent().getClassName());

        // The case's screen shows its first wine and the case's total.
        Activity screen = AppHost.open(opened);
        String shown = "";
        for (int i = 0; i < 300 && !(shown.contains(wine) && shown.contains(total)); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(wine + " and " + total + " not in:\n" + shown, shown.contains(wine) && shown.contains(total));

        // Checkout puts each of the case's wines, with its bottles, in Anna's cart.
        AppHost.tap(screen.findViewById(com.soltator.elbevik.R.id.checkout));
        for (JsonElement content : mixed.getAsJsonArray("contents")) {
            long priceId = content.getAsJsonObject().getAsJsonObject("item").getAsJsonObject("price").get("id").getAsLong();
            JsonObject cart = AppHost.waitForCart(EMAIL, PASSWORD, priceId);
            assertNotNull("no cart holds price " + priceId, cart);
            for (JsonElement item : cart.getAsJsonArray("items")) {
                if (item.getAsJsonObject().getAsJsonObject("price").get("id").getAsLong() == priceId) {
                    assertTrue(item + " holds fewer bottles than " + content,
                            item.getAsJsonObject().get("bottle_count").getAsInt() >= content.getAsJsonObject().get("quantity").getAsInt());
                }
            }
        }
        // With the case in the cart, the order summary of that cart opens.
        Intent summary = AppHost.waitForStart(screen);
        assertNotNull("checkout opened no order summary", summary);
        assertEquals(OrderSummaryActivity.class.getName(), summary.getComponent().getClassName());
    }
}
