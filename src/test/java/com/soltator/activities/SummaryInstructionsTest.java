package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Delivery instructions edited on the order summary itself: once paid with a new card, the
 * summary's instructions field opens the instructions dialog, the field shows what was typed, and
 * the placed order holds it at the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SummaryInstructionsTest {

    private static final String INSTRUCTIONS = "Hand it to the neighbour at number 12";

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
    public void instructionsEditedOnTheSummaryGoWithTheOrder() throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        JsonObject cart = CheckoutTest.cart;
        CheckoutTest.payWithNewCard(summary, "4242424242424242");
        // seed.json: merchant 1 takes delivery instructions, so the summary shows their field with the address.
        CustomTextInputFieldWithError instructions = summary.findViewById(com.soltator.checkout.R.id.delivery_instructions);
        for (int i = 0; i < 300 && !instructions.isShown(); i++) {
            AppHost.idle();
        }
        AppHost.screen(summary);
        assertTrue("the order summary shows no delivery instructions:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), instructions.isShown());

        // The field opens the instructions dialog on the summary.
        AppHost.tap(AppHost.find(instructions, EditText.class));
        AddDeliveryInstructionsDialogFragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            AppHost.idle();
            dialog = (AddDeliveryInstructionsDialogFragment) ((AppCompatActivity) summary).getSupportFragmentManager().findFragmentByTag("delivery_instructions");
        }
        assertNotNull("the instructions field opened no dialog", dialog);
        AppHost.idle();
        dialog.commentsEdit.setText(INSTRUCTIONS);
        AppHost.tap(dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();
        assertEquals(INSTRUCTIONS, instructions.getText().toString());

        // The placed order holds them at the backend.
        CheckoutTest.placeOrder(summary);
        JsonObject order = DeliveryInstructionsTest.placedOrder(cart);
        assertNotNull("the backend holds no order of cart " + cart.get("id"), order);
        JsonElement held = order.get("shipping_instructions");
        assertEquals(INSTRUCTIONS, held == null || held.isJsonNull() ? null : held.getAsString());
    }
}
