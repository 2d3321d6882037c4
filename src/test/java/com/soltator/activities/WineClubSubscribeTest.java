package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.helpers.LocationSettings;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Subscribing to the wine club: from the club's order summary with a plan picked, continuing with
 * a card goes through the delivery address and the card form; the card confirms the club's Stripe
 * setup intent, the app subscribes, the success screen opens and the backend holds the
 * subscription. A declined card is told to the user and subscribes to nothing.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubSubscribeTest {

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
    public void subscribingWithAnAcceptedCardOpensTheSuccessAndTheBackendHoldsIt() throws Exception {
        // seed.json: ben (user 2, US) has a saved address and no club subscription.
        WineClubOrderSummaryActivity order = orderSummary("ben.carter@example.com", "Secret-ben-1");
        subscribeWithCard(order, "4242424242424242");

        Intent successIntent = AppHost.waitForStart(order);
        assertNotNull("subscribing opened no success screen:\n" + AppHost.visibleText(order.getWindow().getDecorView()), successIntent);
        Activity success = AppHost.open(successIntent);
        assertEquals(WineClubSubscriptionSuccessActivity.class, success.getClass());
        // It welcomes the user to the club and names the card that pays the boxes.
        String successText = AppHost.visibleText(success.getWindow().getDecorView());
        assertTrue("the success screen does not welcome the user:\n" + successText, successText.contains("Welcome to the club"));
        assertTrue("the success screen names no card:\n" + successText, successText.contains("Ending in 4242"));

        // The backend holds the user's active subscription to the club, on the 12-bottle plan,
        // paid with the card ending 4242.
        JsonObject info = null;
        for (JsonElement e : AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/subscriptions").getAsJsonArray()) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("wine_club_id").getAsLong() == 1 && "active".equals(sub.get("status").getAsString())) {
                info = AppHost.getAs("ben.carter@example.com", "Secret-ben-1", "wine_clubs/1/subscriptions/" + sub.get("id").getAsLong()).getAsJsonObject();
            }
        }
        assertNotNull("the backend holds no active subscription of club 1", info);
        assertEquals(2, info.getAsJsonObject("selected_option").get("id").getAsLong());
        assertEquals("4242", info.getAsJsonObject("payment").get("last4").getAsString());
    }

    /**
     * A card whose last digit is odd is declined by Stripe's setup of the card: the summary tells
     * the user Stripe's reason and stays open, and the backend holds no subscription of the club.
     */
    @Test
    public void subscribingWithADeclinedCardTellsTheDeclineAndSubscribesNot() throws Exception {
        // seed.json: anna (user 1, US) has a saved address; no job subscribes her to a club.
        WineClubOrderSummaryActivity order = orderSummary("anna.berg@example.com", "Secret-anna-1");
        subscribeWithCard(order, "4000000000000341");

        String toast = null;
        for (int i = 0; i < 100 && toast == null; i++) {
            AppHost.idle();
            toast = ShadowToast.getTextOfLatestToast();
        }
        AppHost.screen(order);
        assertEquals("Your card was declined.", toast);
        Intent opened = AppHost.started(order);
        assertNull("a declined card opened " + opened, opened);
        assertFalse("the order summary closed", order.isFinishing());
        for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "wine_clubs/subscriptions").getAsJsonArray()) {
            assertFalse("the backend holds an active subscription of the declined card: " + e,
                    e.getAsJsonObject().get("wine_club_id").getAsLong() == 1 && "active".equals(e.getAsJsonObject().get("status").getAsString()));
        }
    }

    /**
     * A subscriber whose shopping country's address form has no state field enters the club's
     * delivery address there and continues: the app asks for the clubs that deliver to the
     * country, with no state, and tells the user that the club does not deliver there; no further
     * screen opens.
     */
    @Test
    public void continuingWithAnAddressWithoutStateTellsTheClubDeliversNotThere() throws Exception {
        // seed.json: ben (user 2, US) has a saved address; club 1 delivers in the US only, and the
        // French address form (the default one) has no state field.
        WineClubOrderSummaryActivity order = orderSummary("ben.carter@example.com", "Secret-ben-1");
        // He sets his shopping country to France in the settings.
        new LocationSettings().setCountry("fr");
        TextView continueFlow = order.findViewById(com.soltator.checkout.R.id.continue_flow);
        View loading = order.findViewById(com.soltator.checkout.R.id.loading);
        for (int i = 0; i < 100 && (order.wineClubPayment == null || loading.isShown() || !continueFlow.isShown()); i++) {
            AppHost.idle();
        }
        AppHost.tap(continueFlow);
        Activity intermediate = AppHost.open(AppHost.waitForStart(order));
        Intent deliveryIntent = AppHost.waitForStart(intermediate);
        assertNotNull("the delivery step opened no address form", deliveryIntent);
        Activity delivery = AppHost.open(deliveryIntent);
        assertEquals(DeliveryAddressActivity.class, delivery.getClass());
        View deliveryContinue = AppHost.waitForView(delivery, com.soltator.checkout.R.id.continue_view);
        // The form holds his saved address; he types his address in Paris.
        ViewGroup fields = delivery.findViewById(com.soltator.checkout.R.id.container_shipping);
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) fields.getChildAt(i)).getChildAt(0);
            String hint = String.valueOf(field.getHint());
            field.getEditText().setText(hint.equals("Full name") ? "Ben Carter" : hint.equals("Street") ? "3 Rue du Bac"
                    : hint.equals("City") ? "Paris" : hint.equals("Postal code") ? "75007" : "");
        }
        AppHost.screen(delivery);
        AppHost.tap(deliveryContinue);

        String text = "";
        for (int i = 0; i < 100 && !text.contains("Error country"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(delivery.getWindow().getDecorView());
        }
        AppHost.screen(delivery);
        assertTrue("continuing did not tell that the club does not deliver to the country:\n" + text, text.contains("Error country"));
        Intent opened = AppHost.started(delivery);
        assertNull("continuing opened " + opened, opened);
    }

    /**
     * On the order summary, continuing with a new card goes through the delivery address and the
     * card form; back on the summary its button subscribes with the card, which Stripe confirms.
     */
    private static void subscribeWithCard(WineClubOrderSummaryActivity order, String number) throws Exception {
        TextView continueFlow = order.findViewById(com.soltator.checkout.R.id.continue_flow);
        View loading = order.findViewById(com.soltator.checkout.R.id.loading);
        for (int i = 0; i < 100 && (order.wineClubPayment == null || loading.isShown() || !continueFlow.isShown()); i++) {
            AppHost.idle();
        }
        AppHost.screen(order);
        assertNotNull("the order summary has no club payment to set up", order.wineClubPayment);

        // Continue with the card: the delivery address first, prefilled with the user's address.
        AppHost.tap(continueFlow);
        Intent intermediateIntent = AppHost.waitForStart(order);
        assertNotNull("continuing opened no screen:\n" + AppHost.visibleText(order.getWindow().getDecorView()), intermediateIntent);
        Activity intermediate = AppHost.open(intermediateIntent);
        assertEquals(DeliveryIntermediateActivity.class, intermediate.getClass());
        Intent deliveryIntent = AppHost.waitForStart(intermediate);
        assertNotNull("the delivery step opened no address form", deliveryIntent);
        Activity delivery = AppHost.open(deliveryIntent);
        assertEquals(DeliveryAddressActivity.class, delivery.getClass());
        View deliveryContinue = AppHost.waitForView(delivery, com.soltator.checkout.R.id.continue_view);
        // The user completes the address with a phone number.
        AppHost.addPhone(delivery.findViewById(com.soltator.checkout.R.id.container_shipping));
        AppHost.screen(delivery);
        AppHost.tap(deliveryContinue);

        // Then the card form, where the user enters the card.
        Intent cardFormIntent = AppHost.waitForStart(delivery);
        assertNotNull("the address form opened no card form:\n" + AppHost.visibleText(delivery.getWindow().getDecorView()), cardFormIntent);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        AppHost.enterCard(cardForm, number);
        // The answers go back down to the order summary.
        shadowOf(delivery).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());
        AppHost.idle();
        shadowOf(intermediate).receiveResult(deliveryIntent, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
        AppHost.idle();
        shadowOf(order).receiveResult(intermediateIntent, shadowOf(intermediate).getResultCode(), shadowOf(intermediate).getResultIntent());

        // With the card the summary's button subscribes: Stripe confirms the setup intent.
        String place = order.getString(com.soltator.checkout.R.string.place_order);
        String activate = order.getString(com.soltator.checkout.R.string.activate_subscription);
        for (int i = 0; i < 100 && !place.contentEquals(continueFlow.getText()) && !activate.contentEquals(continueFlow.getText()); i++) {
            AppHost.idle();
        }
        AppHost.screen(order);
        assertTrue("the summary offers no subscription: " + continueFlow.getText(),
                place.contentEquals(continueFlow.getText()) || activate.contentEquals(continueFlow.getText()));
        AppHost.tap(continueFlow);
        Intent relayIntent = AppHost.waitForStart(order);
        assertNotNull("confirming the card opened no Stripe step", relayIntent);
        Activity relay = AppHost.open(relayIntent);
        shadowOf(order).receiveResult(relayIntent, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
    }

    /** The club's sign-up link, its presentation and box preview, then the order summary. */
    static WineClubOrderSummaryActivity orderSummary(String email, String password) throws Exception {
        AppHost.goOnline();
        AppHost.signIn(email, password);
        WineClubMainActivity main = (WineClubMainActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=signup"), WineClubMainActivity.class);
        for (int i = 0; i < 100 && main.wineClub == null; i++) {
            AppHost.idle();
        }
        AppHost.tap(main.binding.background);
        Intent presentationIntent = AppHost.waitForStart(main);
        Activity presentation = AppHost.open(presentationIntent);
        assertEquals(WineClubPresentationActivity.class, presentation.getClass());
        AppHost.tap(AppHost.lastSectionButton(presentation));
        AppHost.idle();
        shadowOf(main).receiveResult(presentationIntent, shadowOf(presentation).getResultCode(), shadowOf(presentation).getResultIntent());
        Activity preview = AppHost.open(AppHost.waitForStart(main));
        assertEquals(WineClubPreviewActivity.class, preview.getClass());
        for (int i = 0; i < 100 && !AppHost.visibleText(preview.getWindow().getDecorView()).contains("216"); i++) {
            AppHost.idle();
        }
        AppHost.tap(((WineClubPreviewActivity) preview).binding.actionButton);
        Activity summary = AppHost.open(AppHost.waitForStart(preview));
        assertEquals(WineClubOrderSummaryActivity.class, summary.getClass());
        AppHost.stopCovered(summary);
        WineClubOrderSummaryActivity order = (WineClubOrderSummaryActivity) summary;
        for (int i = 0; i < 50 && order.selectedOption == null; i++) {
            AppHost.idle();
        }
        assertNotNull("the order summary picked no plan", order.selectedOption);
        return order;
    }
}
