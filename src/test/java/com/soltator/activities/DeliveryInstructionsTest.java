package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.AddDeliveryInstructionsDialogFragment;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Delivery instructions at checkout: on the order summary, the delivery address opens the cart's
 * address form, whose instructions field opens the sheet of the merchant's choices; its "Other"
 * entry takes typed instructions, which the form shows, the order summary shows once the form is
 * done, and the placed order holds at the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeliveryInstructionsTest {

    private static final String INSTRUCTIONS = "Ring twice, then leave it by the blue gate";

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
    public void instructionsTypedOnTheSheetGoWithTheOrder() throws Exception {
        Activity summary = CheckoutTest.orderSummaryOfTheCart();
        JsonObject cart = CheckoutTest.cart;
        // A card first: the summary then shows the delivery address.
        CheckoutTest.payWithNewCard(summary, "4242424242424242");
        CustomTextInputFieldWithError address = summary.findViewById(com.soltator.checkout.R.id.delivery_address_info);
        for (int i = 0; i < 300 && !address.isShown(); i++) {
            AppHost.idle();
        }
        AppHost.screen(summary);
        assertTrue("the order summary shows no delivery address:\n" + AppHost.visibleText(summary.getWindow().getDecorView()), address.isShown());

        // The address opens the cart's address form, with the field for delivery instructions.
        AppHost.tap(AppHost.find(address, EditText.class));
        Intent deliveryIntent = AppHost.waitForStart(summary);
        assertNotNull("the delivery address opened no screen", deliveryIntent);
        Activity delivery = AppHost.open(deliveryIntent);
        assertEquals(DeliveryAddressActivity.class, delivery.getClass());
        CustomTextInputFieldWithError instructions = (CustomTextInputFieldWithError) AppHost.waitForView(delivery, com.soltator.checkout.R.id.delivery_instructions);

        // The field, below the form's fold (the user scrolls down to it), opens the sheet of the
        // merchant's choices (seed.json: merchant 1), then "Other".
        EditText instructionsField = AppHost.find(instructions, EditText.class);
        instructionsField.requestRectangleOnScreen(new Rect(0, 0, instructionsField.getWidth(), instructionsField.getHeight()), true);
        assertTrue("the instructions field stays below the form's fold", instructionsField.getGlobalVisibleRect(new Rect()));
        AppHost.tap(instructionsField);
        Intent sheetIntent = AppHost.waitForStart(delivery);
        assertNotNull("the instructions field opened no screen", sheetIntent);
        Activity sheet = AppHost.open(sheetIntent);
        assertEquals(DeliveryInstructionsActivityWithBottomSheetBehaviour.class, sheet.getClass());
        RecyclerView choices = sheet.findViewById(R.id.recycler_view);
        assertNotNull("the sheet does not offer the merchant's choices:\n" + AppHost.visibleText(choices), AppHost.row(choices, "Leave at the front door"));
        View other = AppHost.row(choices, sheet.getString(com.soltator.checkout.R.string.other));
        assertNotNull("the sheet offers no other instructions:\n" + AppHost.visibleText(choices), other);
        AppHost.tap(other);
        AddDeliveryInstructionsDialogFragment dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            AppHost.idle();
            dialog = (AddDeliveryInstructionsDialogFragment) ((AppCompatActivity) sheet).getSupportFragmentManager().findFragmentByTag("delivery_instructions");
        }
        assertNotNull("other instructions opened no dialog", dialog);
        AppHost.idle();
        dialog.commentsEdit.setText(INSTRUCTIONS);
        AppHost.tap(dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 100 && !sheet.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("saving the instructions left the sheet open", sheet.isFinishing());
        shadowOf(delivery).receiveResult(sheetIntent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        AppHost.idle();
        AppHost.screen(delivery);
        assertEquals(INSTRUCTIONS, instructions.getText());

        // The address form goes on through the card form, and the answers go back to the summary.
        AppHost.addPhone(delivery.findViewById(com.soltator.checkout.R.id.container_shipping));
        AppHost.tap(delivery.findViewById(com.soltator.checkout.R.id.continue_view));
        Intent cardFormIntent = AppHost.waitForStart(delivery);
        assertNotNull("the address form opened no card form:\n" + AppHost.visibleText(delivery.getWindow().getDecorView()), cardFormIntent);
        Activity cardForm = AppHost.open(cardFormIntent);
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        AppHost.enterCard(cardForm, "4242424242424242");
        shadowOf(delivery).receiveResult(cardFormIntent, shadowOf(cardForm).getResultCode(), shadowOf(cardForm).getResultIntent());
        AppHost.idle();
        shadowOf(summary).receiveResult(deliveryIntent, shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());

        // The summary shows the instructions with the delivery address.
        String text = "";
        for (int i = 0; i < 300 && !text.contains(INSTRUCTIONS); i++) {
            AppHost.idle();
            text = AppHost.visibleText(summary.getWindow().getDecorView());
        }
        AppHost.screen(summary);
        assertTrue("the order summary does not show the instructions:\n" + text, text.contains(INSTRUCTIONS));

        // The placed order holds them at the backend.
        CheckoutTest.placeOrder(summary);
        JsonObject order = placedOrder(cart);
        assertNotNull("the backend holds no order of cart " + cart.get("id"), order);
        assertEquals(INSTRUCTIONS, order.get("shipping_instructions").getAsString());
    }

    /** The order of the cart that the backend holds for anna, once placed, or null. */
    static JsonObject placedOrder(JsonObject cart) throws Exception {
        JsonObject order = null;
        for (int i = 0; i < 300 && order == null; i++) {
            AppHost.idle();
            for (JsonElement e : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "users/1/purchase_orders").getAsJsonArray()) {
                JsonElement cartId = e.getAsJsonObject().get("cart_id");
                if (cartId != null && !cartId.isJsonNull() && cartId.getAsLong() == cart.get("id").getAsLong()) {
                    order = e.getAsJsonObject();
                }
            }
        }
        return order;
    }
}
