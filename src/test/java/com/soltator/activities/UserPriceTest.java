package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.Locale;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.views.FancyPriceView;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The user price job: a vintage no shop sells shows, once users have added the price they paid,
 * the median of those prices as the backend computes it, noted as based on prices from Soltator;
 * tapping it opens the popup that explains that price.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPriceTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void tappingAUsersPriceExplainsIt() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: no shop sells vintage 50; anna adds the price she paid for it.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(50L);
        Activity addPrice = AppHost.openFromSheet(sheet, sheet.binding.layoutPriceContainer.getRoot(), AddPriceActivity.class);
        ((EditText) AppHost.waitForView(addPrice, R.id.edtPrice)).setText("23.5");
        AppHost.idle();
        AppHost.tap(AppHost.shown(addPrice.getWindow().getDecorView(), R.id.action_add));
        String wines = "";
        for (int i = 0; i < 300 && !wines.contains("23.5"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(50L);
        }
        assertTrue("the price is not on the backend: " + wines, wines.contains("\"amount\":23.5"));
        sheet.dismiss();
        AppHost.idle();

        // What the backend computes: the median of the prices users paid, in anna's market.
        String country = CoreApplication.instance.getWineListPreferences().getString("pref_key_country", null);
        JsonObject median = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/vintages/50/checkout_prices?country=" + country)
                .getAsJsonObject().getAsJsonObject("availability").getAsJsonObject("median");
        assertEquals("user", median.get("type").getAsString());
        String amount = String.format(Locale.US, "%.2f", median.get("amount").getAsDouble()).replaceAll("\\.00$", "").replace(".", "");

        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=50"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        FancyPriceView price = ((VintageDetailsActivity) page).priceBinding.priceView;
        String note = page.getString(R.string.based_on_prices_from_soltator);
        for (int i = 0; i < 300 && !(price.isShown() && digits(price).equals(amount)
                && note.equals(((VintageDetailsActivity) page).priceBinding.priceNote.getText().toString())); i++) {
            AppHost.idle();
        }
        AppHost.screen(page);
        assertTrue("price shown: '" + price.getText() + "', median " + median, price.isShown() && digits(price).equals(amount));
        assertEquals(note, ((VintageDetailsActivity) page).priceBinding.priceNote.getText().toString());

        AppHost.tap(price);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("tapping the price opened no screen", next);
        Activity popup = AppHost.open(next);
        assertEquals(ExplainUserPricePopupActivity.class, popup.getClass());
        String text = AppHost.visibleText(popup.getWindow().getDecorView());
        assertTrue(text, text.contains(popup.getString(R.string.avg_price)));
        // Under its title, the popup says the price comes from what users paid.
        assertTrue(text, text.contains(popup.getString(R.string.average_price_user_message)));
    }

    private static String digits(FancyPriceView price) {
        return price.getText().toString().replaceAll("[^0-9]", "");
    }
}
