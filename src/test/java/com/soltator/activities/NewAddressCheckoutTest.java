package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;
import com.soltator.checkout.activities.FieldTypeListActivity;

import app.model.search.AddressIntentData;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A buyer with no saved address checks out: continuing with the card on the order summary opens
 * the delivery form, where she types her address. The backend checks it and holds it as hers, the
 * card form follows with it, the summary shows it once the card is entered with "Same as delivery
 * address" switched on, and the order placed there ships to it and is billed to it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewAddressCheckoutTest {

    // seed.json: grace (user 7) shops in the US and has no address.
    private static final String EMAIL = "grace.kim@example.com";
    private static final String PASSWORD = "Secret-grace-1";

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
    public void typedAddressIsCheckedShownOnTheSummaryAndShipsTheOrder() throws Exception {
        AppHost.goOnline();
        AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at Cellar Door Wines (US).
        Activity winePage = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        Activity picker = AppHost.addToCart(winePage);
        ShipToTest.pickTexas(AppHost.waitForStart(picker));
        Activity summary = CheckoutTest.orderSummaryFrom(picker, EMAIL, PASSWORD, 1L);

        // With no address, continuing with the card opens the delivery step: the delivery form.
        Intent step = CheckoutTest.continueWithCard(summary);
        Activity intermediate = AppHost.open(step);
        assertEquals(DeliveryIntermediateActivity.class, intermediate.getClass());
        Intent formIntent = AppHost.waitForStart(intermediate);
        assertNotNull("the delivery step opened no screen", formIntent);
        Activity form = AppHost.open(formIntent);
        assertEquals(DeliveryAddressActivity.class, form.getClass());
        ViewGroup fields = form.findViewById(com.soltator.checkout.R.id.container_shipping);
        for (int i = 0; i < 300 && fields.getChildCount() == 0; i++) {
            AppHost.idle();
        }
        BillingAddressTest.type(fields, "Full name", "Grace Kim");
        BillingAddressTest.type(fields, "Street", "5 Palm Ave");
        BillingAddressTest.type(fields, "City", "Austin");
        BillingAddressTest.type(fields, "ZIP code", "73301");
        BillingAddressTest.type(fields, "Phone", "5125550100");
        pickTexas(form, fields);
        // The form is drawn on the screen, not pushed below it.
        View street = fields.getChildAt(1);
        int[] at = new int[2];
        street.getLocationInWindow(at);
        AppHost.screen(form);
        assertTrue("the delivery form's fields are not on the screen", street.getHeight() > 0
                && at[1] + street.getHeight() <= form.getWindow().getDecorView().getHeight());

        // Continued, the backend checks the address and holds it; the card form follows with it.
        AppHost.tap(form.findViewById(com.soltator.checkout.R.id.continue_view));
        Intent cardIntent = AppHost.waitForStart(form);
        assertNotNull("the typed address opened no screen:\n" + AppHost.visibleText(form.getWindow().getDecorView()), cardIntent);
        assertEquals(BillingAddressActivity.class.getName(), cardIntent.getComponent().getClassName());
        AddressIntentData data = (AddressIntentData) cardIntent.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
        assertEquals("5 Palm Ave", data.shippingAddress.get("street"));
        JsonObject held = AppHost.getAs(EMAIL, PASSWORD, "address_formats/us/_user_prefill")
                .getAsJsonObject().getAsJsonObject("shipping").getAsJsonObject("address");
        assertEquals("the backend does not hold the typed address: " + held, "73301", held.get("zip").getAsString());

        // The card entered with "Same as delivery address" switched on, the summary shows the
        // address and places the order with it, billed to it too.
        Activity cardForm = AppHost.open(cardIntent);
        AppHost.fillCard(cardForm, "5555555555554444");
        AppHost.tap(cardForm.findViewById(com.soltator.checkout.R.id.same_as_delivery_address_switch));
        AppHost.tap(cardForm.findViewById(com.soltator.checkout.R.id.continue_view));
        for (int i = 0; i < 100 && !cardForm.isFinishing(); i++) {
            AppHost.idle();
        }
        shadowOf(form).receiveResult(cardIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());
        AppHost.idle();
        shadowOf(intermediate).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        AppHost.idle();
        shadowOf(summary).receiveResult(step, shadowOf(intermediate).getResultCode(), shadowOf(intermediate).getResultIntent());
        View address = null;
        for (int i = 0; i < 300 && address == null; i++) {
            AppHost.idle();
            address = AppHost.shown(summary.getWindow().getDecorView(), com.soltator.checkout.R.id.delivery_address_info);
        }
        AppHost.screen(summary);
        assertNotNull("the order summary shows no delivery address", address);
        assertTrue(AppHost.visibleText(address), AppHost.visibleText(address).contains("5 Palm Ave"));
        CheckoutTest.placeOrder(summary);
        JsonObject order = null;
        for (int i = 0; i < 300 && order == null; i++) {
            AppHost.idle();
            for (JsonElement e : AppHost.getAs(EMAIL, PASSWORD, "users/7/purchase_orders").getAsJsonArray()) {
                order = e.getAsJsonObject();
            }
        }
        assertNotNull("no order was placed", order);
        assertEquals("5 Palm Ave", order.getAsJsonObject("shipping").getAsJsonObject("full_address").get("street").getAsString());
        assertEquals("5 Palm Ave", order.getAsJsonObject("billing").getAsJsonObject("address").get("street").getAsString());
    }

    /** The form's State opens the list of the states, where Texas is picked. */
    private static void pickTexas(Activity form, ViewGroup fields) throws Exception {
        for (int i = 0; i < fields.getChildCount(); i++) {
            TextInputLayout field = (TextInputLayout) ((ViewGroup) fields.getChildAt(i)).getChildAt(0);
            if ("State".contentEquals(field.getHint())) {
                AppHost.tap(field.getEditText());
            }
        }
        Intent listIntent = AppHost.waitForStart(form);
        assertNotNull("the State opened no list", listIntent);
        Activity list = AppHost.open(listIntent);
        assertEquals(FieldTypeListActivity.class, list.getClass());
        RecyclerView states = list.findViewById(com.soltator.checkout.R.id.recycler_view);
        View texas = null;
        for (int i = 0; i < 300 && texas == null; i++) {
            AppHost.idle();
            texas = states.getAdapter() == null || states.getAdapter().getItemCount() == 0 ? null : AppHost.row(states, "Texas");
        }
        assertNotNull("Texas is not in the list", texas);
        AppHost.tap(texas);
        for (int i = 0; i < 300 && !list.isFinishing(); i++) {
            AppHost.idle();
        }
        shadowOf(form).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppHost.idle();
    }
}
