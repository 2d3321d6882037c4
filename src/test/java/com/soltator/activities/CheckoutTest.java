package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryIntermediateActivity;
import com.soltator.elbevik.activities.UpsellingActivity;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The checkout job: the vintage put in the cart from the wine page opens the cart's upselling
 * sheet, whose checkout button leads through the loading screen to the order summary of the cart;
 * there the buyer continues with a new card (the card form registers it with Stripe) and places
 * the order, which the confirmation screen shows and the backend holds.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {

    /** The user's open cart that the order summary shows, as the backend holds it. */
    static JsonObject cart;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        AppHost.routeStripeToBackend();
    }

    @AfterClass
    public static void stripeToItsServers() {
        AppHost.routeStripeToStripe();
    }

    @Test
    public void checkoutPlacesTheOrder() throws Exception {
        Activity summary = orderSummaryOfTheCart();
        payWithNewCard(summary, "4242424242424242");
        placeOrder(summary);
        // The confirmation opens over the app's main tab.
        Intent confirmationIntent = AppHost.waitForStart(summary);
        while (confirmationIntent != null && !OrderConfirmationActivity.class.getName().equals(confirmationIntent.getComponent().getClassName())) {
            confirmationIntent = AppHost.started(summary);
        }
        assertNotNull("placing the order opened no confirmation:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), confirmationIntent);
        Activity confirmation = AppHost.open(confirmationIntent);
        assertEquals(OrderConfirmationActivity.class, confirmation.getClass());

        // The backend holds the placed order of the cart, paid with the new card.
        JsonObject order = orderOfTheCart();
        assertNotNull("the backend holds no order of cart " + cart.get("id"), order);
        assertEquals("Confirmed", order.get("status").getAsString());
        // It ships to the delivery address the summary shows (seed.json: anna's saved address).
        assertEquals("12 Vine St", order.getAsJsonObject("shipping").getAsJsonObject("full_address").get("street").getAsString());
        // The confirmation screen names the placed order.
        String placed = "Your order number is " + order.get("id").getAsString();
        String confirmationText = "";
        for (int i = 0; i < 100 && !confirmationText.contains(placed); i++) {
            AppHost.idle();
            confirmationText = AppHost.visibleText(confirmation.getWindow().getDecorView());
        }
        assertTrue("the confirmation does not name the order:\n" + confirmationText, confirmationText.contains(placed));
        assertTrue("the confirmation names no e-mail of the buyer:\n" + confirmationText, confirmationText.contains("anna.berg@example.com"));
        // Its amounts are shown with their labels.
        assertTrue("the confirmation shows the subtotal without its label:\n" + confirmationText,
                confirmationText.contains(confirmation.getString(R.string.shopping_cart_subtotal) + "\n$"));
        AppHost.screen(confirmation);
    }

    /**
     * A card whose last digit is odd is declined: the summary tells so and no order is placed.
     * Another card, entered from the summary's card row, is shown there instead of the decline and
     * places the order.
     */
    @Test
    public void declinedCardShowsTheDeclineAndAnotherCardPlacesTheOrder() throws Exception {
        Activity summary = orderSummaryOfTheCart();
        payWithNewCard(summary, "4000000000000341");
        placeOrder(summary);
        TextView error = summary.findViewById(com.soltator.checkout.R.id.error_message);
        for (int i = 0; i < 100 && !error.isShown(); i++) {
            AppHost.idle();
        }
        assertTrue("the order summary shows no decline:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), error.isShown());
        // The summary tells the backend's reason, not the generic error.
        assertTrue("the summary does not tell why: " + error.getText(), error.getText().toString().contains("declined"));
        // The decline's dialog lies over the summary: the buyer closes it with its OK.
        Dialog declined = ShadowDialog.getLatestDialog();
        assertTrue("no dialog tells of the decline", declined != null && declined.isShowing());
        AppHost.tap(declined.findViewById(android.R.id.button2));
        assertFalse("the decline's dialog stays over the summary", declined.isShowing());
        Intent opened = AppHost.started(summary);
        assertNull("a declined card opened " + opened, opened);
        for (JsonElement e : get("users/1/purchase_orders").getAsJsonArray()) {
            assertTrue("the backend holds an order of the declined cart", e.getAsJsonObject().get("cart_id") == null
                    || e.getAsJsonObject().get("cart_id").getAsLong() != cart.get("id").getAsLong());
        }
        assertNotNull("the declined cart is no longer open", cartWithPrice(1L));

        // The card row opens the card form; the new card comes back to the summary.
        View cardRow = AppHost.shown(summary.getWindow().getDecorView(), com.soltator.checkout.R.id.card_info);
        assertNotNull("the order summary shows no card row", cardRow);
        AppHost.tap(((TextInputLayout) ((ViewGroup) cardRow).getChildAt(0)).getEditText());
        Intent cardFormIntent = AppHost.waitForStart(summary);
        assertNotNull("the card row opened no card form", cardFormIntent);
        enterCard(summary, cardFormIntent, "5555555555554444");
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("Ending in 4444"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(summary.getWindow().getDecorView());
        }
        AppHost.screen(summary);
        assertTrue("the card row does not show the new card:\n" + shown, shown.contains("Ending in 4444"));
        assertFalse("the decline stays on the summary after the new card: " + error.getText(), error.isShown());
        placeOrder(summary);
        JsonObject order = null;
        for (int i = 0; i < 300 && order == null; i++) {
            AppHost.idle();
            order = orderOfTheCart();
        }
        assertNotNull("the new card placed no order of cart " + cart.get("id"), order);
        assertEquals("Confirmed", order.get("status").getAsString());
    }

    /**
     * The Plus band of the order summary switched on: the membership is bought with the order's
     * card before the order is placed, and the backend then holds it active for the buyer.
     */
    @Test
    public void plusBandBuysTheMembershipWithTheOrder() throws Exception {
        Activity summary = orderSummaryOfTheCart();
        // seed.json: the Plus plan of the user's country (us) is offered on the band.
        View toggle = null;
        for (int i = 0; i < 300 && toggle == null; i++) {
            AppHost.idle();
            toggle = shownEnabled(summary.getWindow().getDecorView(), com.soltator.checkout.R.id.plus_toggle);
        }
        assertNotNull("the order summary shows no Plus band:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), toggle);
        // A touch presses the switch while it flips.
        toggle.setPressed(true);
        toggle.performClick();
        toggle.setPressed(false);
        // seed.json: Plus members ship free, so the backend prices the cart again without its shipping.
        TextView total = summary.findViewById(com.soltator.checkout.R.id.order_total);
        double before = cart.get("total_amount").getAsDouble();
        double expected = Math.round((before - cart.get("shipping_amount").getAsDouble()) * 100) / 100.0;
        assertTrue("the cart of the test has no shipping to waive: " + cart, expected < before);
        JsonObject priced = cart;
        for (int i = 0; i < 300 && (Math.abs(priced.get("total_amount").getAsDouble() - expected) > 0.001
                || !digits(total.getText()).equals(amountDigits(expected))); i++) {
            AppHost.idle();
            priced = cartWithPrice(1L);
        }
        assertEquals("the backend did not price the cart with Plus: " + priced, expected, priced.get("total_amount").getAsDouble(), 0.001);
        assertEquals("the order summary does not show the Plus total " + expected, amountDigits(expected), digits(total.getText()));
        payWithNewCard(summary, "4242424242424242");
        placeOrder(summary);

        // The membership is bought first, then the order of the cart is placed.
        JsonObject plus = null;
        boolean ordered = false;
        for (int i = 0; i < 300 && (plus == null || !ordered); i++) {
            AppHost.idle();
            for (JsonElement e : get("plus/subscriptions").getAsJsonArray()) {
                if ("active".equals(e.getAsJsonObject().get("status").getAsString())) {
                    plus = e.getAsJsonObject();
                }
            }
            for (JsonElement e : get("users/1/purchase_orders").getAsJsonArray()) {
                ordered |= e.getAsJsonObject().get("cart_id") != null && e.getAsJsonObject().get("cart_id").getAsLong() == cart.get("id").getAsLong();
            }
        }
        assertNotNull("the backend holds no active Plus membership of the buyer", plus);
        assertEquals(1L, plus.get("plan_id").getAsLong());
        assertTrue("the order of cart " + cart.get("id") + " was not placed with the membership", ordered);
    }

    /**
     * Signs in, puts the vintage in the cart from the wine page and goes from the cart's upselling
     * sheet through the loading screen to the order summary, which lists the cart's wine.
     */
    static Activity orderSummaryOfTheCart() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1, Cellar Door Wines (US).
        Activity screen = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());
        return orderSummaryFrom(AppHost.addToCart(screen), "anna.berg@example.com", "Secret-anna-1", 1L);
    }

    /**
     * From the screen that added the price to the user's cart, the cart's upselling sheet through
     * the loading screen to the order summary, which lists the cart's wine.
     */
    static Activity orderSummaryFrom(Activity picker, String email, String password, long priceId) throws Exception {
        // Adding to the cart opens the cart's upselling sheet, whose checkout button starts the
        // checkout: a loading screen that fetches the cart for checkout, then the order summary.
        Intent upsellIntent = AppHost.waitForStart(picker);
        assertNotNull("adding to the cart opened no screen", upsellIntent);
        Activity upselling = AppHost.open(upsellIntent);
        assertEquals(UpsellingActivity.class, upselling.getClass());
        // The checkout button is in the sheet's list below the cart's summary: scroll to it.
        View checkout = null;
        for (int i = 0; i < 100 && checkout == null; i++) {
            AppHost.idle();
            RecyclerView sheet = upselling.findViewById(R.id.recycler_view);
            if (sheet != null && sheet.getAdapter() != null) {
                sheet.scrollToPosition(i % Math.max(1, sheet.getAdapter().getItemCount()));
            }
            AppHost.idle();
            checkout = shownEnabled(upselling.getWindow().getDecorView(), R.id.checkout);
        }
        assertNotNull("the cart sheet shows no enabled checkout button", checkout);
        checkout.performClick();
        Intent loading = AppHost.waitForStart(upselling);
        assertNotNull("checkout opened no screen", loading);
        Activity intermediate = AppHost.open(loading);
        assertEquals(OrderSummaryIntermediateActivity.class, intermediate.getClass());
        Intent summaryIntent = AppHost.waitForStart(intermediate);
        assertNotNull("the checkout loading screen opened no order summary", summaryIntent);
        Activity summary = AppHost.open(summaryIntent);
        assertEquals(OrderSummaryActivity.class, summary.getClass());
        // The summary covers the cart's screens, which stop as on the device.
        AppHost.stopCovered(summary);

        // The order summary lists the cart's wine, as the backend holds the cart for checkout.
        cart = AppHost.cartWithPrice(email, password, priceId);
        assertNotNull("no open cart of the user holds price " + priceId, cart);
        String wine = cart.getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
        String text = "";
        for (int i = 0; i < 100 && !text.contains(wine); i++) {
            AppHost.idle();
            text = AppHost.visibleText(summary.getWindow().getDecorView());
        }
        assertTrue("the order summary does not list " + wine + ":\n" + text, text.contains(wine));
        return summary;
    }

    /** The buyer picks the card as payment method, enters a new card and the billing address. */
    static void payWithNewCard(Activity summary, String number) throws Exception {
        enterCard(summary, continueWithCard(summary), number);
    }

    /** On the card form that the intent opens, the buyer enters the card; it comes back to the summary. */
    private static void enterCard(Activity summary, Intent cardFormIntent, String number) throws Exception {
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        AppHost.enterCard(cardForm, number);
        shadowOf(summary).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());
    }

    /** The buyer picks the card as payment method and continues: the card form's intent. */
    static Intent continueWithCard(Activity summary) throws Exception {
        View loadingView = summary.findViewById(com.soltator.checkout.R.id.loading);
        RecyclerView methods = summary.findViewById(com.soltator.checkout.R.id.payment_methods);
        for (int i = 0; i < 100 && (loadingView.getVisibility() == View.VISIBLE || methods.getChildCount() == 0); i++) {
            AppHost.idle();
        }
        assertTrue("the order summary lists no payment method", methods.getChildCount() > 0);
        methods.getChildAt(0).performClick();
        AppHost.idle();
        summary.findViewById(com.soltator.checkout.R.id.continue_flow).performClick();
        Intent cardFormIntent = AppHost.waitForStart(summary);
        assertNotNull("continuing with the card opened no card form", cardFormIntent);
        return cardFormIntent;
    }

    /** Once the card is ready, the summary's button places the order. */
    static void placeOrder(Activity summary) throws Exception {
        TextView placeOrder = summary.findViewById(com.soltator.checkout.R.id.continue_flow);
        String placeOrderLabel = summary.getString(com.soltator.checkout.R.string.place_order);
        for (int i = 0; i < 100 && !(placeOrderLabel.contentEquals(placeOrder.getText()) && placeOrder.isEnabled()); i++) {
            AppHost.idle();
        }
        assertEquals(placeOrderLabel, placeOrder.getText().toString());
        assertTrue("Place order can't be tapped", placeOrder.isEnabled());
        // A card order, too, asks the buyer to confirm the legal drinking age.
        View age = summary.findViewById(com.soltator.checkout.R.id.legal_switch);
        assertTrue("the order summary asks for no age confirmation", age != null && age.isShown());
        AppHost.tap(age);
        AppHost.tap(placeOrder);
    }

    /** The digits the summary shows for an amount: whole amounts without their cents. */
    private static String amountDigits(double amount) {
        return digits(String.format(java.util.Locale.US, Math.abs(amount - Math.rint(amount)) < 0.005 ? "%.0f" : "%.2f", amount));
    }

    /** The digits of a shown price, without its currency and separators. */
    private static String digits(CharSequence price) {
        return price.toString().replaceAll("[^0-9]", "");
    }

    /** The first view with the id under the root that is shown and enabled, or null. */
    private static View shownEnabled(View root, int id) {
        if (root.getId() == id && root.isShown() && root.isEnabled()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownEnabled(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The order of the cart that the backend holds for the seed user, or null. */
    private static JsonObject orderOfTheCart() throws Exception {
        JsonObject order = null;
        for (JsonElement e : get("users/1/purchase_orders").getAsJsonArray()) {
            if (e.getAsJsonObject().get("cart_id") != null && e.getAsJsonObject().get("cart_id").getAsLong() == cart.get("id").getAsLong()) {
                order = e.getAsJsonObject();
            }
        }
        return order;
    }

    /** The user's open cart that holds the price, as the backend's GET carts answers, or null. */
    private static JsonObject cartWithPrice(long priceId) throws Exception {
        return AppHost.cartWithPrice("anna.berg@example.com", "Secret-anna-1", priceId);
    }

    /** A GET on the backend's route for the seed user, signed in with her password. */
    private static JsonElement get(String path) throws Exception {
        return AppHost.getAs("anna.berg@example.com", "Secret-anna-1", path);
    }
}
