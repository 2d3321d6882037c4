package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.ShoppingCartActivity;

import backend.Backend;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * Editing the cart: the vintage put in the cart from the wine page, the cart opened by its link
 * shows it; its bottle count, changed in the quantity picker, changes the cart's total on screen
 * (its summary rows too) and at the backend, and the item removed through its dialog leaves the
 * backend's cart and the screen.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartEditTest {

    private static final String EMAIL = "anna.berg@example.com";
    private static final String PASSWORD = "Secret-anna-1";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void quantityChangedThenItemRemoved() throws Exception {
        AppHost.goOnline();
        AppHost.signIn(EMAIL, PASSWORD);
        // seed.json: vintage 1 (Grand Vin 2015) has price 1 at merchant 1, Cellar Door Wines (US).
        JsonObject cart = AppHost.cartFromWinePage(EMAIL, PASSWORD, 1, 1L);
        long cartId = cart.get("id").getAsLong();
        String firstTotal = String.format(Locale.US, "$%.2f", cart.get("total_amount").getAsDouble());

        // The cart's link opens the cart with its wine.
        Activity screen = AppHost.follow(AppHost.link("soltator://?cart_id=" + cartId), ShoppingCartActivity.class);
        assertEquals(ShoppingCartActivity.class, screen.getClass());
        View row = cartRow(screen, "Grand Vin");
        assertNotNull("the cart shows no Grand Vin:\n" + text(screen), row);

        // The bottle count opens the quantity picker; one bottle more, then change.
        AppHost.tap(row.findViewById(R.id.quantity));
        Intent pickerIntent = AppHost.waitForStart(screen);
        assertNotNull("the bottle count opened no picker", pickerIntent);
        Activity picker = AppHost.open(pickerIntent);
        assertEquals(QuantityPickerBottomSheetActivity.class, picker.getClass());
        View plus = null;
        for (int i = 0; i < 300 && (plus == null || !plus.isEnabled()); i++) {
            AppHost.idle();
            plus = sheet(picker) == null ? null : sheet(picker).findViewById(R.id.plus);
        }
        assertNotNull("the picker shows no plus button", plus);
        assertTrue("plus stays disabled", plus.isEnabled());
        AppHost.tap(plus);
        String sheetText = "";
        for (int i = 0; i < 300 && !sheetText.contains("2 bottles"); i++) {
            AppHost.idle();
            sheetText = AppHost.visibleText(sheet(picker).getWindow().getDecorView());
        }
        assertTrue("the picker does not count 2 bottles:\n" + sheetText, sheetText.contains("2 bottles"));
        View change = sheet(picker).findViewById(R.id.change);
        assertTrue("the picker shows no change button", change.isShown());
        AppHost.tap(change);

        // The backend's cart holds 2 bottles, and the cart screen shows its new total.
        JsonObject item = null;
        for (int i = 0; i < 300 && (item == null || item.get("bottle_count").getAsInt() != 2); i++) {
            AppHost.idle();
            cart = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
            item = cart == null ? null : cart.getAsJsonArray("items").get(0).getAsJsonObject();
        }
        assertNotNull(item);
        assertEquals(2, item.get("bottle_count").getAsInt());
        String total = String.format(Locale.US, "$%.2f", cart.get("total_amount").getAsDouble());
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains(total); i++) {
            AppHost.idle();
            shown = text(screen);
        }
        AppHost.screen(screen);
        assertTrue("the cart does not show the total " + total + ":\n" + shown, shown.contains(total));
        // The list of the cart's sections, its total line and its summary rows, follows the new total too.
        String sections = "";
        for (int i = 0; i < 300 && (!sections.contains("Shopping cart total " + total) || sections.contains(firstTotal)); i++) {
            AppHost.idle();
            sections = AppHost.visibleText(screen.findViewById(R.id.recycler_view));
        }
        assertTrue("the cart's summary does not show the total " + total + " alone:\n" + sections,
                sections.contains("Shopping cart total " + total) && !sections.contains(firstTotal));

        // Remove, confirmed in the item's dialog: the backend's cart no longer holds it, nor the screen.
        row = cartRow(screen, "Grand Vin");
        assertNotNull("the cart no longer shows Grand Vin:\n" + text(screen), row);
        AppHost.tap(row.findViewById(R.id.remove));
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("remove opened no dialog", dialog instanceof AlertDialog && dialog.isShowing());
        AppHost.tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject left = cart;
        for (int i = 0; i < 300 && left != null; i++) {
            AppHost.idle();
            left = AppHost.cartWithPrice(EMAIL, PASSWORD, 1L);
        }
        assertNull("the backend's cart still holds price 1", left);
        shown = text(screen);
        for (int i = 0; i < 300 && !screen.isFinishing() && shown.contains("Grand Vin"); i++) {
            AppHost.idle();
            shown = text(screen);
        }
        AppHost.screen(screen);
        assertTrue("the cart still shows Grand Vin:\n" + shown, screen.isFinishing() || !shown.contains("Grand Vin"));
        // The emptied cart's summary row (the number of wines) goes too; its total line and
        // closing line stay.
        String summaryRow = "0 wines";
        sections = AppHost.visibleText(screen.findViewById(R.id.recycler_view));
        for (int i = 0; i < 300 && !screen.isFinishing() && sections.contains(summaryRow); i++) {
            AppHost.idle();
            sections = AppHost.visibleText(screen.findViewById(R.id.recycler_view));
        }
        assertTrue("the emptied cart still shows its summary row:\n" + sections, screen.isFinishing() || !sections.contains(summaryRow));
    }

    /** The row of the cart's wine list that shows the text, waiting for the list; null if none does. */
    private static View cartRow(Activity screen, String text) throws Exception {
        for (int i = 0; i < 60; i++) {
            AppHost.idle();
            RecyclerView items = screen.findViewById(R.id.detailed_cart_items_recycler_view);
            if (items != null && items.getAdapter() != null) {
                View row = AppHost.row(items, text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The picker's bottom sheet dialog, once shown. */
    private static Dialog sheet(Activity picker) {
        for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    private static String text(Activity screen) {
        return AppHost.visibleText(screen.getWindow().getDecorView());
    }
}
