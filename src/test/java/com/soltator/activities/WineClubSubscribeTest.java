package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.checkout.activities.WineClubSubscriptionSuccessActivity;
import com.soltator.checkout.views.CardNumberTextInputLayout;
import com.soltator.checkout.views.CvcTextInputLayout;
import com.soltator.checkout.views.ExpiryDateTextInputLayout;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.elbevik.R;
import com.stripe.android.core.networking.ConnectionFactory;

import backend.Backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Subscribing to the wine club: from the club's order summary with a plan picked, continuing with
 * a card goes through the delivery address and the card form; the card confirms the club's Stripe
 * setup intent, the app subscribes, the success screen opens and the backend holds the
 * subscription.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineClubSubscribeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        // Stripe's connections go to the backend replacement's stripe/ routes.
        ConnectionFactory.Default.INSTANCE.setConnectionOpener((request, apply) -> {
            try {
                URL stripe = new URL(request.getUrl());
                HttpURLConnection plain = (HttpURLConnection) new URL(Backend.current().url() + "stripe" + stripe.getFile()).openConnection();
                apply.invoke(plain, request);
                return new PlainConnection(plain);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @AfterClass
    public static void stripeToItsServers() {
        ConnectionFactory.Default.INSTANCE.setConnectionOpener(ConnectionFactory.ConnectionOpener.Default.INSTANCE);
    }

    @Test
    public void subscribingWithAnAcceptedCardOpensTheSuccessAndTheBackendHoldsIt() throws Exception {
        WineClubOrderSummaryActivity order = orderSummary();
        TextView continueFlow = order.findViewById(com.soltator.checkout.R.id.continue_flow);
        View loading = order.findViewById(com.soltator.checkout.R.id.loading);
        for (int i = 0; i < 100 && (order.wineClubPayment == null || loading.isShown() || !continueFlow.isShown()); i++) {
            AppHost.idle();
        }
        AppHost.screen(order);
        assertNotNull("the order summary has no club payment to set up", order.wineClubPayment);

        // Continue with the card: the delivery address first, prefilled with the user's address.
        continueFlow.performClick();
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
        ViewGroup shippingFields = delivery.findViewById(com.soltator.checkout.R.id.container_shipping);
        for (int i = 0; i < shippingFields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) shippingFields.getChildAt(i)).getChildAt(0);
            if ("Phone".contentEquals(field.getHint())) {
                field.getEditText().setText("7075550100");
            }
        }
        AppHost.screen(delivery);
        deliveryContinue.performClick();

        // Then the card form, where the user enters a card that the payment rule accepts.
        Intent cardFormIntent = AppHost.waitForStart(delivery);
        assertNotNull("the address form opened no card form:\n" + AppHost.visibleText(delivery.getWindow().getDecorView()), cardFormIntent);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        View formLoading = cardForm.findViewById(com.soltator.checkout.R.id.loading_container);
        for (int i = 0; i < 100 && formLoading.getVisibility() == View.VISIBLE; i++) {
            AppHost.idle();
        }
        ((CardNumberTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_number)).cardNumberEditText.setText("4242424242424242");
        ((ExpiryDateTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_month_year)).expiryEditText.setText("12/30");
        ((CvcTextInputLayout) cardForm.findViewById(com.soltator.checkout.R.id.card_cvc)).cvcEditText.setText("123");
        // The billing address comes prefilled from the user's address; the user adds the phone.
        ViewGroup billingFields = cardForm.findViewById(com.soltator.checkout.R.id.container_billing);
        for (int i = 0; i < billingFields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) billingFields.getChildAt(i)).getChildAt(0);
            if ("Phone".contentEquals(field.getHint())) {
                field.getEditText().setText("7075550100");
            }
        }
        AppHost.screen(cardForm);
        cardForm.findViewById(com.soltator.checkout.R.id.continue_view).performClick();
        for (int i = 0; i < 100 && !cardForm.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the card form stays open:\n" + AppHost.visibleText(cardForm.getWindow().getDecorView()), cardForm.isFinishing());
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
        continueFlow.performClick();
        Intent relayIntent = AppHost.waitForStart(order);
        assertNotNull("confirming the card opened no Stripe step", relayIntent);
        Activity relay = AppHost.open(relayIntent);
        shadowOf(order).receiveResult(relayIntent, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());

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
        for (JsonElement e : get("wine_clubs/subscriptions").getAsJsonArray()) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("wine_club_id").getAsLong() == 1 && "active".equals(sub.get("status").getAsString())) {
                info = get("wine_clubs/1/subscriptions/" + sub.get("id").getAsLong()).getAsJsonObject();
            }
        }
        assertNotNull("the backend holds no active subscription of club 1", info);
        assertEquals(2, info.getAsJsonObject("selected_option").get("id").getAsLong());
        assertEquals("4242", info.getAsJsonObject("payment").get("last4").getAsString());
    }

    /** The club's sign-up link, its presentation and box preview, then the order summary. */
    private static WineClubOrderSummaryActivity orderSummary() throws Exception {
        AppHost.goOnline();
        // seed.json: ben (user 2, US) has a saved address and no club subscription.
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        WineClubMainActivity main = (WineClubMainActivity) AppHost.follow(
                AppHost.link("soltator://wine_club?club_id=1&flow=signup"), WineClubMainActivity.class);
        for (int i = 0; i < 100 && main.wineClub == null; i++) {
            AppHost.idle();
        }
        main.binding.background.performClick();
        Intent presentationIntent = AppHost.waitForStart(main);
        Activity presentation = AppHost.open(presentationIntent);
        assertEquals(WineClubPresentationActivity.class, presentation.getClass());
        RecyclerView sections = presentation.findViewById(R.id.presentation);
        View seeBox = null;
        for (int i = 0; i < 50 && seeBox == null; i++) {
            AppHost.idle();
            if (sections.getAdapter() != null) {
                sections.scrollToPosition(sections.getAdapter().getItemCount() - 1);
            }
            AppHost.idle();
            RecyclerView.ViewHolder last = sections.getAdapter() == null ? null
                    : sections.findViewHolderForAdapterPosition(sections.getAdapter().getItemCount() - 1);
            seeBox = last == null ? null : last.itemView.findViewById(R.id.button);
        }
        seeBox.performClick();
        AppHost.idle();
        shadowOf(main).receiveResult(presentationIntent, shadowOf(presentation).getResultCode(), shadowOf(presentation).getResultIntent());
        Activity preview = AppHost.open(AppHost.waitForStart(main));
        assertEquals(WineClubPreviewActivity.class, preview.getClass());
        for (int i = 0; i < 100 && !AppHost.visibleText(preview.getWindow().getDecorView()).contains("216"); i++) {
            AppHost.idle();
        }
        ((WineClubPreviewActivity) preview).binding.actionButton.performClick();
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

    /** An HTTPS connection's face on the plain connection to the backend replacement. */
    private static final class PlainConnection extends HttpsURLConnection {
        private final HttpURLConnection plain;

        PlainConnection(HttpURLConnection plain) {
            super(plain.getURL());
            this.plain = plain;
        }

        @Override public int getResponseCode() throws IOException { return plain.getResponseCode(); }
        @Override public InputStream getInputStream() throws IOException { return plain.getInputStream(); }
        @Override public InputStream getErrorStream() { return plain.getErrorStream(); }
        @Override public Map<String, List<String>> getHeaderFields() { return plain.getHeaderFields(); }
        @Override public void disconnect() { plain.disconnect(); }
        @Override public boolean usingProxy() { return false; }
        @Override public void connect() throws IOException { plain.connect(); }
        @Override public String getCipherSuite() { return null; }
        @Override public Certificate[] getLocalCertificates() { return null; }
        @Override public Certificate[] getServerCertificates() { return null; }
    }

    /** A GET on the backend's route for the seed user, signed in with his password. */
    private static JsonElement get(String path) throws Exception {
        HttpURLConnection signIn = (HttpURLConnection) new URL(Backend.current().url() + "oauth/token").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = signIn.getOutputStream()) {
            out.write(("grant_type=password&username=" + URLEncoder.encode("ben.carter@example.com", "UTF-8")
                    + "&password=Secret-ben-1").getBytes(StandardCharsets.UTF_8));
        }
        String token;
        try (InputStream in = signIn.getInputStream()) {
            token = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("access_token").getAsString();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.current().url() + path).openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
