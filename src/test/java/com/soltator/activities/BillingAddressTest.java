package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;

import app.model.search.AddressIntentData;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A billing address other than the delivery address: on the card form, the buyer types another
 * address over the one it holds; the backend checks it and holds it as her billing address, and
 * the order placed from the summary is billed to it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingAddressTest {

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
    public void typedBillingAddressIsCheckedAndBillsTheOrder() throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        JsonObject cart = CheckoutTest.cart;
        Intent cardFormIntent = CheckoutTest.continueWithCard(summary);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        // seed.json: the form holds anna's address (12 Vine St, Sonoma 95476); 94558 is Napa's ZIP code.
        ViewGroup fields = cardForm.findViewById(com.soltator.checkout.R.id.container_billing);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("12 Vine St"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(fields);
        }
        assertTrue("the card form does not hold her address:\n" + text, text.contains("12 Vine St"));
        type(fields, "Street", "7 Oak Ave");
        type(fields, "City", "Napa");
        type(fields, "ZIP code", "94558");
        AppHost.enterCard(cardForm, "4242424242424242");
        AddressIntentData data = (AddressIntentData) shadowOf(cardForm).getResultIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("7 Oak Ave", data.billingAddress.get("street"));
        shadowOf(summary).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());

        // The backend checked the address and holds it as her billing address.
        JsonObject billing = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "address_formats/us/_user_prefill")
                .getAsJsonObject().getAsJsonObject("billing").getAsJsonObject("address");
        assertEquals("7 Oak Ave", billing.get("street").getAsString());
        assertEquals("94558", billing.get("zip").getAsString());

        // The placed order is billed to it.
        CheckoutTest.placeOrder(summary);
        JsonObject order = DeliveryInstructionsTest.placedOrder(cart);
        assertNotNull("the backend holds no order of cart " + cart.get("id"), order);
        JsonObject billed = order.getAsJsonObject("billing").getAsJsonObject("address");
        assertEquals("7 Oak Ave", billed.get("street").getAsString());
        assertEquals("Napa", billed.get("city").getAsString());
    }

    /** Types the value into the address field with the hint (each row holds a field layout). */
    private static void type(ViewGroup fields, String hint, String value) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) fields.getChildAt(i)).getChildAt(0);
            if (hint.contentEquals(field.getHint())) {
                field.getEditText().setText(value);
            }
        }
    }
}
