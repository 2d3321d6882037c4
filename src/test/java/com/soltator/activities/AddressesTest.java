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

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.AddressesActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.ChangeShippingAddressActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import soltator.web.app.R;

/**
 * The addresses of an order: the producer and importer addresses of the cart's wine, shown from
 * the merchant section of the order's confirmation; the delivery address changed there.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressesTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
        AppHost.routeStripeToBackend();
    }

    @AfterClass
    public static void stripeToItsServers() {
        AppHost.routeStripeToStripe();
    }

    /**
     * The vintage bought from its wine page; on the order's confirmation the merchant section's
     * "Producer and importer addresses" opens the list of the cart's wines with both addresses.
     */
    @Test
    public void producerAndImporterAddressesOfTheOrderedWine() throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        Activity confirmation = placeCardOrder(summary);

        View link = null;
        for (int i = 0; i < 300 && link == null; i++) {
            AppHost.idle();
            link = AppHost.shown(confirmation.getWindow().getDecorView(), com.soltator.checkout.R.id.producer_and_importer_addresses);
        }
        assertNotNull("the confirmation shows no producer and importer addresses:\n"
                + AppHost.visibleText(confirmation.getWindow().getDecorView()), link);
        AppHost.tap(link);
        Intent addressesIntent = AppHost.waitForStart(confirmation);
        assertNotNull("the addresses link opened no screen", addressesIntent);
        Activity addresses = AppHost.open(addressesIntent);
        assertEquals(AddressesActivity.class, addresses.getClass());

        // seed.json: price 1 (vintage 1, Grand Vin 2015 of Château Lacoste-Belair) names both.
        String text = AppHost.visibleText(addresses.getWindow().getDecorView());
        assertTrue("the addresses name no wine:\n" + text, text.contains("Grand Vin 2015"));
        assertTrue("the addresses name no producer:\n" + text,
                text.contains("Produced by Château Lacoste-Belair, 33250 Pauillac, France"));
        assertTrue("the addresses name no importer:\n" + text,
                text.contains("Imported by Atlantic Wine Imports, 200 Harbor Rd, Oakland, CA 94607"));
    }

    /**
     * On the order's confirmation the delivery address is the saved one (seed.json: Anna Berg's,
     * 12 Vine St, Sonoma, California); its edit link opens the address form filled with it, where
     * another address is saved on the order, as the backend then holds it and the confirmation
     * then shows it, its state by name. Opened again, the form holds the order's new address; a
     * required field emptied there is refused by the backend, and the form shows why.
     */
    @Test
    public void deliveryAddressOfTheOrderChangedToAnother() throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        OrderConfirmationActivity confirmation = (OrderConfirmationActivity) placeCardOrder(summary);
        View edit = null;
        for (int i = 0; i < 300 && edit == null; i++) {
            AppHost.idle();
            edit = AppHost.shown(confirmation.getWindow().getDecorView(), com.soltator.checkout.R.id.edit_address);
        }
        String text = AppHost.visibleText(confirmation.getWindow().getDecorView());
        assertNotNull("the confirmation offers no change of the address:\n" + text, edit);
        assertTrue("the confirmation shows no saved address:\n" + text, text.contains("12 Vine St"));
        assertTrue("the confirmation shows no state's name:\n" + text, text.contains("California"));
        AppHost.tap(edit);
        Intent formIntent = AppHost.waitForStart(confirmation);
        assertNotNull("the edit link opened no screen", formIntent);
        Activity form = AppHost.open(formIntent);
        assertEquals(ChangeShippingAddressActivity.class, form.getClass());

        ViewGroup fields = form.findViewById(com.soltator.checkout.R.id.address_form_container);
        for (int i = 0; i < 300 && fields.getChildCount() == 0; i++) {
            AppHost.idle();
        }
        assertTrue("the address form shows no fields", fields.getChildCount() > 0);
        assertEquals("the address form opens without the order's address", "12 Vine St", fieldText(fields, "Street"));
        Map<String, String> another = new HashMap<>();
        another.put("Full name", "Anna Berg");
        another.put("Street", "48 Harbor Way");
        another.put("City", "Oakland");
        another.put("State", "CA");
        another.put("ZIP code", "94607");
        fill(fields, another);
        AppHost.screen(form);
        AppHost.tap(form.findViewById(com.soltator.checkout.R.id.save));
        for (int i = 0; i < 300 && !form.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the address form stays open:\n" + AppHost.visibleText(form.getWindow().getDecorView()), form.isFinishing());

        // The confirmation shows the other address.
        shadowOf(confirmation).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        for (int i = 0; i < 300 && !text.contains("48 Harbor Way"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(confirmation.getWindow().getDecorView());
        }
        AppHost.screen(confirmation);
        assertTrue("the confirmation still shows the old address:\n" + text, text.contains("48 Harbor Way") && text.contains("Oakland"));
        assertTrue("the changed address shows no state's name:\n" + text, text.contains("California"));

        // The backend's order now holds the other address.
        JsonObject address = AppHost.getAs("anna.berg@example.com", "Secret-anna-1",
                "purchase_orders/" + confirmation.purchaseOrder.id).getAsJsonObject()
                .getAsJsonObject("shipping").getAsJsonObject("address");
        assertEquals("48 Harbor Way", address.get("street").getAsString());
        assertEquals("Oakland", address.get("city").getAsString());
        assertEquals("94607", address.get("zip").getAsString());

        // Opened again, the form holds the order's address; with its street emptied, the backend
        // refuses it and the form shows why under the street, the order keeping its address.
        AppHost.tap(edit);
        formIntent = AppHost.waitForStart(confirmation);
        assertNotNull("the edit link opened no screen", formIntent);
        form = AppHost.open(formIntent);
        fields = form.findViewById(com.soltator.checkout.R.id.address_form_container);
        for (int i = 0; i < 300 && fields.getChildCount() == 0; i++) {
            AppHost.idle();
        }
        assertEquals("the address form opens without the order's current address", "48 Harbor Way", fieldText(fields, "Street"));
        Map<String, String> noStreet = new HashMap<>();
        noStreet.put("Street", "");
        fill(fields, noStreet);
        AppHost.tap(form.findViewById(com.soltator.checkout.R.id.save));
        View street = null;
        for (int i = 0; i < fields.getChildCount(); i++) {
            street = "Street".contentEquals(fields.getChildAt(i).getContentDescription()) ? fields.getChildAt(i) : street;
        }
        for (int i = 0; i < 300 && !AppHost.visibleText(street).contains("required"); i++) {
            AppHost.idle();
        }
        AppHost.screen(form);
        assertTrue("the street shows no refusal: " + AppHost.visibleText(street), AppHost.visibleText(street).contains("required"));
        assertTrue("the refused address closed the form", !form.isFinishing());
        address = AppHost.getAs("anna.berg@example.com", "Secret-anna-1",
                "purchase_orders/" + confirmation.purchaseOrder.id).getAsJsonObject()
                .getAsJsonObject("shipping").getAsJsonObject("address");
        assertEquals("the backend holds an address without its street", "48 Harbor Way", address.get("street").getAsString());
    }

    /** Types the values into the address form's fields of these titles. */
    private static void fill(ViewGroup fields, Map<String, String> values) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            CustomTextInputFieldWithError field = (CustomTextInputFieldWithError) fields.getChildAt(i);
            String value = values.get(String.valueOf(field.getContentDescription()));
            if (value != null) {
                field.setText(value);
            }
        }
    }

    /** The text of the address form's field with this title, or null when it has none. */
    private static String fieldText(ViewGroup fields, String title) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            CustomTextInputFieldWithError field = (CustomTextInputFieldWithError) fields.getChildAt(i);
            if (title.contentEquals(field.getContentDescription())) {
                return field.getText();
            }
        }
        return null;
    }

    /**
     * On the order summary: the card as payment method, a new card (even last digit: accepted)
     * with the prefilled address, the age confirmed and the order placed; returns its confirmation.
     */
    private static Activity placeCardOrder(Activity summary) throws Exception {
        View loadingView = summary.findViewById(com.soltator.checkout.R.id.loading);
        RecyclerView methods = summary.findViewById(com.soltator.checkout.R.id.payment_methods);
        for (int i = 0; i < 300 && (loadingView.getVisibility() == View.VISIBLE || methods.getChildCount() == 0); i++) {
            AppHost.idle();
        }
        assertTrue("the order summary lists no payment method", methods.getChildCount() > 0);
        AppHost.tap(methods.getChildAt(0));
        AppHost.idle();
        AppHost.tap(summary.findViewById(com.soltator.checkout.R.id.continue_flow));
        Intent cardFormIntent = AppHost.waitForStart(summary);
        assertNotNull("continuing with the card opened no card form", cardFormIntent);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        AppHost.enterCard(cardForm, "4242424242424242");
        shadowOf(summary).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());

        TextView placeOrder = summary.findViewById(com.soltator.checkout.R.id.continue_flow);
        String placeOrderLabel = summary.getString(com.soltator.checkout.R.string.place_order);
        for (int i = 0; i < 300 && !placeOrderLabel.contentEquals(placeOrder.getText()); i++) {
            AppHost.idle();
        }
        assertEquals(placeOrderLabel, placeOrder.getText().toString());
        AppHost.tap(summary.findViewById(com.soltator.checkout.R.id.legal_switch));
        AppHost.tap(placeOrder);
        // The confirmation opens over the app's main tab.
        Intent confirmationIntent = AppHost.waitForStart(summary);
        while (confirmationIntent != null && !OrderConfirmationActivity.class.getName().equals(confirmationIntent.getComponent().getClassName())) {
            confirmationIntent = AppHost.started(summary);
        }
        assertNotNull("placing the order opened no confirmation:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), confirmationIntent);
        Activity confirmation = AppHost.open(confirmationIntent);
        assertEquals(OrderConfirmationActivity.class, confirmation.getClass());
        return confirmation;
    }
}
