package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.ConfirmAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;

import app.model.search.AddressIntentData;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The delivery address the backend can't confirm as typed: on the order summary, once the card is
 * entered, the buyer opens the delivery address, whose form holds her saved address with a ZIP code of another town; the
 * backend refuses it and the confirmation screen shows the address with the reason. Confirmed,
 * the cart ships to that address at the backend and checkout goes on to the card form with it.
 * A saved address the backend accepts goes on to the card form at once.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmAddressTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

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
    public void addressConfirmedAsTypedGoesOnToTheCardForm() throws Exception {
        // seed.json: anna lives at 12 Vine St, Sonoma, CA 95476; her address is saved from another
        // device with her phone and ZIP code 94558, which the store knows as Napa's (ben's address).
        Activity form = deliveryFormWithSavedZip("94558");

        // Continued as it is, the backend can't confirm it: the confirmation screen tells why.
        AppHost.tap(AppHost.waitForView(form, com.soltator.checkout.R.id.continue_view));
        Intent confirmIntent = AppHost.waitForStart(form);
        assertNotNull("the refused address opened no screen:\n" + AppHost.visibleText(form.getWindow().getDecorView()), confirmIntent);
        Activity confirm = AppHost.open(confirmIntent);
        assertEquals(ConfirmAddressActivity.class, confirm.getClass());
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Napa"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(confirm.getWindow().getDecorView());
        }
        AppHost.screen(confirm);
        assertTrue("the confirmation does not show the address:\n" + shown, shown.contains("12 Vine St") && shown.contains("Sonoma"));
        assertTrue("the confirmation does not tell why:\n" + shown, shown.contains("94558 is the ZIP code of Napa, CA"));

        // Until it is confirmed the cart does not ship to it.
        JsonObject cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        assertTrue("the cart ships to the refused address before it is confirmed: " + cart,
                !cart.has("shipping_zip") || !"94558".equals(cart.get("shipping_zip").getAsString()));

        View continueWith = AppHost.waitForView(confirm, com.soltator.checkout.R.id.continue_with_this_address);
        assertTrue("the confirmation offers no way on:\n" + shown, shown.contains("Continue with this address"));
        AppHost.tap(continueWith);
        assertTrue("the confirmation stays open", confirm.isFinishing());
        shadowOf(form).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());

        // The cart ships to the confirmed address, and the card form follows with it.
        for (int i = 0; i < 300 && (cart == null || !cart.has("shipping_zip") || !"94558".equals(cart.get("shipping_zip").getAsString())); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertEquals("the cart does not ship to the confirmed address: " + cart, "94558", cart.get("shipping_zip").getAsString());
        assertEquals("CA", cart.get("shipping_state").getAsString());
        Intent cardIntent = AppHost.waitForStart(form);
        assertNotNull("confirming opened no card form", cardIntent);
        assertEquals(BillingAddressActivity.class.getName(), cardIntent.getComponent().getClassName());
        AddressIntentData data = (AddressIntentData) cardIntent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("94558", data.shippingAddress.get("zip"));
        assertEquals("Sonoma", data.shippingAddress.get("city"));
    }

    @Test
    public void savedAddressTheBackendAcceptsGoesOnToTheCardForm() throws Exception {
        // seed.json: 95476 is Sonoma's ZIP code, so the backend confirms her saved address as it is.
        Activity form = deliveryFormWithSavedZip("95476");

        AppHost.tap(AppHost.waitForView(form, com.soltator.checkout.R.id.continue_view));
        Intent cardIntent = AppHost.waitForStart(form);
        assertNotNull("the confirmed address opened no screen:\n" + AppHost.visibleText(form.getWindow().getDecorView()), cardIntent);
        assertEquals(BillingAddressActivity.class.getName(), cardIntent.getComponent().getClassName());
        AddressIntentData data = (AddressIntentData) cardIntent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("95476", data.shippingAddress.get("zip"));
        assertEquals("95476", AppHost.cartWithPrice(EMAIL, PASSWORD, 1L).get("shipping_zip").getAsString());
    }

    /**
     * Anna's order summary with the card entered and her address saved from another device with
     * her phone and the ZIP code; its delivery address opens the delivery form, which holds it.
     */
    private static Activity deliveryFormWithSavedZip(String zip) throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        // The summary shows the delivery address once the card is entered.
        CheckoutTest.payWithNewCard(summary, "4242424242424242");
        put(EMAIL, PASSWORD, "users/1", "{\"address\": {\"zip\": \"" + zip + "\", \"phone\": \"7075550100\"}}");

        // The delivery address of the order summary opens the delivery form.
        View address = null;
        for (int i = 0; i < 300 && address == null; i++) {
            AppHost.idle();
            address = AppHost.shown(summary.getWindow().getDecorView(), com.soltator.checkout.R.id.delivery_address_info);
        }
        assertNotNull("the order summary shows no delivery address:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), address);
        AppHost.tap(((TextInputLayout) ((ViewGroup) address).getChildAt(0)).getEditText());
        Intent formIntent = AppHost.waitForStart(summary);
        assertNotNull("the delivery address opened no screen", formIntent);
        Activity form = AppHost.open(formIntent);
        assertEquals(DeliveryAddressActivity.class, form.getClass());
        ViewGroup fields = form.findViewById(com.soltator.checkout.R.id.container_shipping);
        String text = "";
        for (int i = 0; i < 300 && !text.contains(zip); i++) {
            AppHost.idle();
            text = AppHost.visibleText(fields);
        }
        assertTrue("the delivery form does not hold the saved address:\n" + text, text.contains("12 Vine St") && text.contains(zip));
        return form;
    }

    /** A PUT of the JSON body to the backend's path for the user, as another device of theirs sends it. */
    static void put(String email, String password, String path, String json) throws IOException {
        HttpURLConnection put = (HttpURLConnection) new URL(Backend.current().url() + path).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "Bearer " + AppHost.tokenOf(email, password));
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
    }
}
