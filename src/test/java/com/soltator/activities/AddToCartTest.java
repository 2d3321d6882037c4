package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import soltator.web.app.R;

/**
 * The cart job: on a wine page opened from a soltator:// link, the merchant's price opens the
 * quantity picker, whose add-to-cart button puts the vintage in the user's cart at the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddToCartTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void buyingFromTheWinePagePutsTheVintageInTheCart() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Context context = ApplicationProvider.getApplicationContext();
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1, Cellar Door Wines (US).
        Intent link = AppHost.link("soltator://?vintage_id=1");

        Activity screen = AppHost.follow(link, VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, screen.getClass());

        // The buying block is in the wine's card further down the page's list: scroll to it.
        RecyclerView list = ((HomeActivity3) screen).binding.recyclerView;
        View price = null;
        for (int i = 0; i < 100 && price == null; i++) {
            AppHost.idle();
            if (list.getAdapter() != null) {
                list.scrollToPosition(i % Math.max(1, list.getAdapter().getItemCount()));
            }
            AppHost.idle();
            View found = screen.findViewById(R.id.add_to_cart);
            price = found != null && found.isShown() ? found : null;
        }
        assertNotNull("the wine page shows no merchant price", price);
        // The bottle sizes that the picker names come with the reference data the start and the
        // link load in the background; a device has them long before a buyer taps.
        for (int i = 0; i < 100 && !serverDataLoaded(context); i++) {
            AppHost.idle();
        }
        price.performClick();
        Intent pickerIntent = AppHost.waitForStart(screen);
        assertNotNull("the price opened no screen", pickerIntent);
        Activity picker = AppHost.open(pickerIntent);
        assertEquals(QuantityPickerBottomSheetActivity.class, picker.getClass());

        // The picker is a bottom sheet: its views are in the dialog's window.
        View add = null;
        for (int i = 0; i < 100 && (add == null || !add.isShown() || !add.isEnabled()); i++) {
            AppHost.idle();
            for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    add = ((DialogFragment) fragment).getDialog().findViewById(R.id.add_to_cart);
                }
            }
        }
        assertNotNull("the quantity picker shows no add-to-cart button", add);
        assertTrue("add to cart stays disabled", add.isEnabled());
        add.performClick();

        JsonObject cart = null;
        for (int i = 0; i < 100 && cart == null; i++) {
            AppHost.idle();
            cart = cartWithPrice(1L);
        }
        assertNotNull("no open cart of the user holds price 1 (vintage 1)", cart);
        assertEquals(1L, cart.get("merchant_id").getAsLong());
    }


    /** Whether the app's reference-data work (LoadServerDataWorker) has run to its end. */
    private static boolean serverDataLoaded(Context context) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("LoadServerDataWorker").get();
        return !work.isEmpty() && work.stream().allMatch(w -> w.getState().isFinished());
    }

    /** The user's open cart that holds the price, as the backend's GET carts answers, or null. */
    private static JsonObject cartWithPrice(long priceId) throws Exception {
        for (JsonElement cart : get("carts").getAsJsonArray()) {
            for (JsonElement item : cart.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject itemPrice = item.getAsJsonObject().getAsJsonObject("price");
                if (itemPrice != null && itemPrice.get("id").getAsLong() == priceId) {
                    return cart.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A GET on the backend's route for the seed user, signed in with her password. */
    private static JsonElement get(String path) throws Exception {
        HttpURLConnection signIn = (HttpURLConnection) new URL(Backend.current().url() + "oauth/token").openConnection();
        signIn.setRequestMethod("POST");
        signIn.setDoOutput(true);
        signIn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = signIn.getOutputStream()) {
            out.write(("grant_type=password&username=" + URLEncoder.encode("anna.berg@example.com", "UTF-8")
                    + "&password=Secret-anna-1").getBytes(StandardCharsets.UTF_8));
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
