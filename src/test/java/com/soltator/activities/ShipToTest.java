package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * A user in the United States with no address adds a wine to the cart from its page: she is asked
 * where it ships to, picks Texas in the state list, and the app keeps Texas as her state; the
 * backend's cart holds the wine shipped to Texas. Her cart then asks for the zip code, which the
 * backend's cart holds too, and the cart opens.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShipToTest {

    // seed.json: grace (user 7) shops in the US and has no address.
    private static final String EMAIL = "grace.kim@example.com";
    private static final String PASSWORD = "Secret-grace-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void stateAskedOnAddToCartIsKeptAndTheCartShipsThere() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(AppHost.signIn(EMAIL, PASSWORD))));

        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at Cellar Door Wines (US).
        Activity winePage = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        Activity picker = AppHost.addToCart(winePage);
        Intent asked = AppHost.waitForStart(picker);
        assertNotNull("adding to the cart asked for no destination", asked);
        JsonObject cart = pickTexas(asked);
        assertEquals("us", cart.get("shipping_country").getAsString());
        assertEquals("TX", CoreApplication.instance.getWineListPreferences().getString("pref_key_state", null));

        // The cart, opened from home's cart icon, still lacks the zip code: the zip sheet asks for it.
        Activity cartScreen = AppHost.open(AppHost.tapCartIcon(home));
        Intent zipAsked = AppHost.waitForStart(cartScreen);
        assertNotNull("the cart asked for no zip code", zipAsked);
        assertEquals(InputZipCodeBottomSheetActivity.class.getName(), zipAsked.getComponent().getClassName());
        Activity zipScreen = AppHost.open(zipAsked);
        enterZip(zipScreen, "73301");
        for (int i = 0; i < 300 && !cart.has("shipping_zip"); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertEquals("73301", cart.get("shipping_zip").getAsString());
        assertEquals("TX", cart.get("shipping_state").getAsString());
        // With the destination complete, the cart screen shows the cart.
        showsGrandVin(cartScreen);
    }

    /** On the state list the cart asked for, Texas picked: grace's cart with the wine, once the backend holds its state. */
    static JsonObject pickTexas(Intent asked) throws Exception {
        assertEquals(SelectShippingDestinationActivity.class.getName(), asked.getComponent().getClassName());
        Activity states = AppHost.open(asked);
        View texas = stateRow(states, "Texas");
        AppHost.screen(states);
        assertNotNull("Texas is not in the state list", texas);
        AppHost.tap(texas);

        JsonObject cart = null;
        // The backend holds the state before the app hears back and closes the list.
        for (int i = 0; i < 300 && (cart == null || !cart.has("shipping_state") || !states.isFinishing()); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertNotNull("no cart of grace holds the wine", cart);
        assertEquals("TX", cart.get("shipping_state").getAsString());
        assertTrue("the state list stays open", states.isFinishing());
        return cart;
    }

    /** Waits for the cart screen to show the cart's Grand Vin. */
    static void showsGrandVin(Activity cartScreen) throws Exception {
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains("Grand Vin"); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(cartScreen.getWindow().getDecorView());
        }
        AppHost.screen(cartScreen);
        assertTrue("the cart does not show Grand Vin:\n" + shown, shown.contains("Grand Vin"));
    }

    /** The row of the state list that names the state, once the list has loaded; null if none does. */
    private static View stateRow(Activity states, String name) throws Exception {
        RecyclerView list = states.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = list.getAdapter() == null || list.getAdapter().getItemCount() == 0 ? null : AppHost.row(list, name);
        }
        return row;
    }

    /** Types the zip code into the zip sheet the screen shows and confirms it with the sheet's ok button. */
    static void enterZip(Activity zipScreen, String zip) throws InterruptedException {
        Dialog sheet = null;
        View ok = null;
        for (int i = 0; i < 300 && (ok == null || !ok.hasOnClickListeners()); i++) {
            AppHost.idle();
            DialogFragment shown = (DialogFragment) ((FragmentActivity) zipScreen)
                    .getSupportFragmentManager().findFragmentByTag(InputZipCodeBottomSheetActivity.TAG);
            sheet = shown == null ? null : shown.getDialog();
            ok = sheet == null ? null : sheet.findViewById(R.id.ok);
        }
        assertNotNull("the zip sheet shows no ok button", ok);
        ((TextInputLayout) sheet.findViewById(R.id.zip_til)).getEditText().setText(zip);
        AppHost.idle();
        AppHost.tap(ok);
    }
}
