/*
 * Checks that picking the euro in the currency list carries through to the price that is added
 * next. The test signs in and opens the add-price screen from the wine actions sheet of vintage
 * 17. It opens the currency picker, finds the euro by its code in the list's adapter, scrolls to
 * its row and clicks it. The picker's result is handed back to the add-price screen by hand. The
 * test then checks the label and the saved preference, adds a price of 31, and checks that both
 * the backend and a newly opened sheet show it in euros.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import java.time.Duration;
import java.util.Currency;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The currency job: on the add-price screen of a wine's page the user taps the currency and picks
 * the euro in the currency list; the app keeps the euro as the user's currency, and the price then
 * added is the backend's in euros and shows in euros on the wine's sheet.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurrencyPickTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void euroPickedInTheCurrencyListPricesTheNextPriceInEuros() throws Exception {
        AppHost.goOnline();
        // seed.json: anna (user 1) ships to the US; vintage 17 is the 2016 of wine 9, not hers yet.
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        WineActionsFragmentV2 sheet = AppHost.openWineActions(17L);
        Activity addPrice = AppHost.openFromSheet(sheet, sheet.binding.layoutPriceContainer.getRoot(), AddPriceActivity.class);

        AppHost.tap(addPrice.findViewById(R.id.txtCurrency));
        Intent picking = AppHost.started(addPrice);
        assertNotNull("the currency opened nothing", picking);
        Activity picker = AppHost.open(picking);
        assertEquals(SelectCurrencyActivity.class, picker.getClass());
        ListView list = picker.findViewById(R.id.listViewSelectCurrency);
        ListAdapter currencies = list.getAdapter();
        // Stays -1 when no adapter item is a Currency with code EUR; the loop stops at the first
        // match.
        int euro = -1;
        for (int i = 0; i < currencies.getCount() && euro < 0; i++) {
            if (currencies.getItem(i) instanceof Currency && "EUR".equals(((Currency) currencies.getItem(i)).getCurrencyCode())) {
                euro = i;
            }
        }
        assertTrue("no euro in the currency list", euro >= 0);
        // The user scrolls the list down to the euro's row and taps it.
        list.setSelection(euro);
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            // The main looper is advanced by 16 ms per pass so the list can lay out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            AppHost.idle();
            // The child index is the adapter position minus the first visible position; for
            // example, euro at 45 with 40 first visible gives child 5. getChildAt gives null while
            // the row is not among the children.
            row = euro < list.getFirstVisiblePosition() ? null : list.getChildAt(euro - list.getFirstVisiblePosition());
        }
        // Requires a laid-out, visible row, so the click lands on the row as the user would see
        // it.
        assertTrue("the euro's row is not shown", row != null && row.isShown() && row.getHeight() > 0);
        list.performItemClick(row, euro, currencies.getItemId(euro));
        AppHost.idle();
        assertTrue("the currency list stayed open", picker.isFinishing());
        // The picker's result code and intent are delivered to the add-price screen for the same
        // intent it started.
        shadowOf(addPrice).receiveResult(picking, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppHost.idle();

        assertEquals("EUR", ((TextView) addPrice.findViewById(R.id.txtCurrency)).getText().toString());
        // The pick is also kept in the wine list preferences, so it outlasts this screen.
        assertEquals("EUR", CoreApplication.instance.getWineListPreferences().getString("pref_key_currency", null));

        ((EditText) AppHost.waitForView(addPrice, R.id.edtPrice)).setText("31");
        AppHost.idle();
        AppHost.tap(AppHost.shown(addPrice.getWindow().getDecorView(), R.id.action_add));
        AppHost.idle();
        String wines = "";
        // Polls the backend's record of the user's wines for vintage 17, up to 100 passes, until a
        // EUR price appears.
        for (int i = 0; i < 100 && !wines.contains("EUR"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(17L);
        }
        assertTrue("the price is not the backend's in euros: " + wines, wines.contains("\"amount\":31") && wines.contains("\"currency\":\"EUR\""));

        sheet.dismiss();
        AppHost.idle();
        // A new sheet is opened after the first is dismissed, so the price shown comes from a
        // newly built sheet.
        WineActionsFragmentV2 again = AppHost.openWineActions(17L);
        String shown = "";
        // Waits up to 100 passes for the euro sign in the sheet's price text.
        for (int i = 0; i < 100 && !shown.contains("€"); i++) {
            AppHost.idle();
            shown = again.binding.layoutPriceContainer.tvPrice.getText().toString();
        }
        AppHost.screen(again.requireActivity());
        assertTrue("the sheet shows no euro price: " + shown, shown.contains("€") && shown.contains("31"));
    }
}
