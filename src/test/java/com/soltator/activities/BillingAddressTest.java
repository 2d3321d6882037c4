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
import com.soltator.checkout.activities.ConfirmAddressActivity;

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
 * the order placed from the summary is billed to it. An address the backend refuses opens the
 * confirmation with the reason; confirmed, the payment goes on and the order is billed to it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingAddressTest {

    private static Activity summary;
    private static Intent cardFormIntent;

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
        // seed.json: 94558 is Napa's ZIP code (ben's address).
        Activity cardForm = cardFormWith("7 Oak Ave", "Napa", "94558");
        AppHost.enterCard(cardForm, "4242424242424242");
        AddressIntentData data = (AddressIntentData) shadowOf(cardForm).getResultIntent().getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("7 Oak Ave", data.billingAddress.get("street"));

        // The backend checked the address and holds it as her billing address.
        JsonObject billing = billingAddressHeld();
        assertEquals("7 Oak Ave", billing.get("street").getAsString());
        assertEquals("94558", billing.get("zip").getAsString());

        // The placed order is billed to it.
        JsonObject billed = billedOrder(cardForm);
        assertEquals("7 Oak Ave", billed.get("street").getAsString());
        assertEquals("Napa", billed.get("city").getAsString());
    }

    @Test
    public void refusedBillingAddressConfirmedBillsTheOrder() throws Exception {
        // seed.json: the store knows 94558 only in Napa, so her Sonoma address with it is refused.
        Activity cardForm = cardFormWith("12 Vine St", "Sonoma", "94558");
        AppHost.fillCard(cardForm, "4242424242424242");
        AppHost.tap(cardForm.findViewById(com.soltator.checkout.R.id.continue_view));
        Intent confirmIntent = AppHost.waitForStart(cardForm);
        assertNotNull("the refused address opened no screen:\n" + AppHost.visibleText(cardForm.getWindow().getDecorView()), confirmIntent);
        Activity confirm = AppHost.open(confirmIntent);
        assertEquals(ConfirmAddressActivity.class, confirm.getClass());
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("94558 is the ZIP code of Napa, CA"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(confirm.getWindow().getDecorView());
        }
        AppHost.screen(confirm);
        assertTrue("the confirmation does not tell why:\n" + shown, shown.contains("12 Vine St") && shown.contains("94558 is the ZIP code of Napa, CA"));

        // Confirmed, the card form goes on to the payment with it, and the order is billed to it.
        AppHost.tap(AppHost.waitForView(confirm, com.soltator.checkout.R.id.continue_with_this_address));
        shadowOf(cardForm).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        for (int i = 0; i < 100 && !cardForm.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the card form stays open:\n" + AppHost.visibleText(cardForm.getWindow().getDecorView()), cardForm.isFinishing());
        JsonObject billed = billedOrder(cardForm);
        assertEquals("94558", billed.get("zip").getAsString());
        assertEquals("Sonoma", billed.get("city").getAsString());
    }

    /**
     * Anna's order summary, its card form opened and the billing address it holds (the backend's;
     * seed.json: 12 Vine St, Sonoma 95476) typed over with the street, city and ZIP code.
     */
    private static Activity cardFormWith(String street, String city, String zip) throws Exception {
        summary = CheckoutTest.orderSummaryOfTheCart();
        cardFormIntent = CheckoutTest.continueWithCard(summary);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        ViewGroup fields = cardForm.findViewById(com.soltator.checkout.R.id.container_billing);
        String held = billingAddressHeld().get("street").getAsString();
        String text = "";
        for (int i = 0; i < 300 && !text.contains(held); i++) {
            AppHost.idle();
            text = AppHost.visibleText(fields);
        }
        assertTrue("the card form does not hold her address:\n" + text, text.contains(held));
        type(fields, "Street", street);
        type(fields, "City", city);
        type(fields, "ZIP code", zip);
        return cardForm;
    }

    /** The billing address the backend holds for anna. */
    private static JsonObject billingAddressHeld() throws Exception {
        return AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "address_formats/us/_user_prefill")
                .getAsJsonObject().getAsJsonObject("billing").getAsJsonObject("address");
    }

    /** The card form's result back on the summary, the order placed: the address the backend bills it to. */
    private static JsonObject billedOrder(Activity cardForm) throws Exception {
        shadowOf(summary).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());
        CheckoutTest.placeOrder(summary);
        JsonObject order = DeliveryInstructionsTest.placedOrder(CheckoutTest.cart);
        assertNotNull("the backend holds no order of cart " + CheckoutTest.cart.get("id"), order);
        return order.getAsJsonObject("billing").getAsJsonObject("address");
    }

    /** Types the value into the address field with the hint (each row holds a field layout). */
    static void type(ViewGroup fields, String hint, String value) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) fields.getChildAt(i)).getChildAt(0);
            if (hint.contentEquals(field.getHint())) {
                field.getEditText().setText(value);
            }
        }
    }
}
