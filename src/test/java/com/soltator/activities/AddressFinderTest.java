package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.DeliveryAddressActivity;
import com.soltator.checkout.activities.DeliveryIntermediateActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A buyer in the United Kingdom with no delivery address checks out: continuing with the card
 * opens the delivery step, which for the country's address format with an address finder opens
 * the finder. Part of a street typed there lists the addresses the backend finds; the one picked
 * fills the delivery form.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressFinderTest {

    // seed.json: finn (user 6) shops in gb, whose address format has a finder, and has no address.
    private static final String EMAIL = "finn.walsh@example.com";
    private static final String PASSWORD = "Secret-finn-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void pickedSuggestionFillsTheDeliveryForm() throws Exception {
        AppHost.goOnline();
        AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: vintage 4 has price 6 at London Wine Co, which ships to gb.
        Activity winePage = AppHost.follow(AppHost.link("soltator://?vintage_id=4"), VintageDetailsActivity.class);
        Activity picker = AppHost.addToCart(winePage);
        // With no address, the buyer is asked the postcode the cart ships to.
        Intent asked = AppHost.waitForStart(picker);
        assertNotNull("adding to the cart asked for no postcode", asked);
        assertEquals(InputZipCodeBottomSheetActivity.class.getName(), asked.getComponent().getClassName());
        Activity zipScreen = AppHost.open(asked);
        ShipToTest.enterZip(zipScreen, "W1U 4QA");
        Activity summary = CheckoutTest.orderSummaryFrom(zipScreen, EMAIL, PASSWORD, 6L);
        Intent intermediateIntent = CheckoutTest.continueWithCard(summary);
        Activity intermediate = AppHost.open(intermediateIntent);
        assertEquals(DeliveryIntermediateActivity.class, intermediate.getClass());
        Intent finderIntent = AppHost.waitForStart(intermediate);
        assertNotNull("the delivery step opened no screen", finderIntent);
        Activity finder = AppHost.open(finderIntent);
        assertEquals(AddressFinderActivity.class, finder.getClass());

        // seed.json: a place in London lies on Marylebone High Street.
        EditText search = AppHost.find(AppHost.waitForView(finder, com.soltator.checkout.R.id.address_search), EditText.class);
        search.setText("high str");
        RecyclerView list = finder.findViewById(com.soltator.checkout.R.id.addresses);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = list.isShown() && list.getAdapter().getItemCount() > 0 ? AppHost.row(list, "34 Marylebone High Street") : null;
        }
        AppHost.screen(finder);
        assertNotNull("the finder lists no address for the typed street:\n" + AppHost.visibleText(finder.getWindow().getDecorView()), row);
        assertTrue(AppHost.visibleText(row).contains("W1U 4QA"));

        // The picked address opens the delivery form filled with it.
        AppHost.tap(row);
        Intent formIntent = AppHost.waitForStart(finder);
        assertNotNull("the picked address opened no screen", formIntent);
        Activity form = AppHost.open(formIntent);
        assertEquals(DeliveryAddressActivity.class, form.getClass());
        ViewGroup fields = form.findViewById(com.soltator.checkout.R.id.container_shipping);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("W1U 4QA"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(fields);
        }
        AppHost.screen(form);
        assertTrue("the delivery form is not filled with the picked address:\n" + text,
                text.contains("34 Marylebone High Street") && text.contains("London") && text.contains("W1U 4QA"));
    }
}
