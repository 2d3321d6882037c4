package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonParser;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.BaseApplication;
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The wishlist and cellar jobs: on a wine's page, the actions button opens the wine actions sheet,
 * whose wishlist box adds the vintage to the signed-in user's wishlist and whose cellar row adds
 * bottles to the user's cellar; the backend then holds them. My wishlist, opened from the profile,
 * lists the wines on the user's wishlist.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WishlistTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void wishlistBoxOnTheWinePageAddsTheVintageToTheWishlist() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 1 (the 2015 "Grand Vin") is not on anna's wishlist (user 1).
        assertTrue(!wishlist(1).contains("Grand Vin"));
        WineActionsFragmentV2 sheet = AppHost.openWineActions(1L);

        assertTrue(!sheet.binding.cbWishlist.isChecked());
        AppHost.tap(sheet.binding.cbWishlist);

        String wishlist = "";
        for (int i = 0; i < 100 && !wishlist.contains("Grand Vin"); i++) {
            AppHost.idle();
            wishlist = wishlist(1);
        }
        assertTrue("vintage 1 not on the backend's wishlist", wishlist.contains("Grand Vin"));
    }

    @Test
    public void cellarRowOnTheWinePageAddsABottleToTheCellar() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        int before = bottlesInCellar(1L);
        WineActionsFragmentV2 actions = AppHost.openWineActions(1L);
        FragmentActivity page = actions.requireActivity();

        AppHost.tap(actions.binding.llCellar);
        AppHost.idle();
        UpdateCellarBottomSheetDialogFragment cellar = (UpdateCellarBottomSheetDialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("UpdateCellarBottomSheetDialogFragment");
        assertNotNull("no cellar sheet", cellar);
        AppHost.tap(cellar.binding.layoutQuantity.btnPlus);
        AppHost.idle();
        AppHost.tap(cellar.binding.btnUpdateCellar);

        int after = before;
        for (int i = 0; i < 100 && after == before; i++) {
            AppHost.idle();
            after = bottlesInCellar(1L);
        }
        assertEquals("bottles of vintage 1 in the backend's cellar", before + 1, after);
    }

    @Test
    public void myWishlistShowsTheWinesOnIt() throws Exception {
        AppHost.goOnline();
        // Signing in has the user's wines (the wishlist among them) loaded into the app's database.
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: vintage 22 ("Barolo Cannubi") is on anna's wishlist; vintage 24, the 2019
        // "Rioja Crianza", is added to it on its page.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(24L);
        if (!sheet.binding.cbWishlist.isChecked()) {
            AppHost.tap(sheet.binding.cbWishlist);
        }
        for (int i = 0; i < 300 && !wishlist(1).contains("Rioja Crianza"); i++) {
            AppHost.idle();
        }
        assertTrue("vintage 24 not on the backend's wishlist", wishlist(1).contains("Rioja Crianza"));

        AppHost.stopCovered(home);
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View entry = null;
        for (int i = 0; i < 300 && entry == null; i++) {
            AppHost.idle();
            entry = AppHost.shown(home.getWindow().getDecorView(), R.id.wishlist_container);
        }
        assertNotNull("no wishlist on the profile", entry);
        AppHost.tap(entry);
        Activity mine = AppHost.open(AppHost.waitForStart(home));
        assertEquals(MyWishlistActivity.class, mine.getClass());
        RecyclerView list = (RecyclerView) AppHost.waitForView(mine, R.id.wine_list);
        String shown = "";
        for (int i = 0; i < 300 && !(shown.contains("Rioja Crianza") && shown.contains("Barolo Cannubi")); i++) {
            AppHost.idle();
            shown = rows(list);
        }
        AppHost.screen(mine);
        assertTrue(shown, shown.contains("Rioja Crianza") && shown.contains("Barolo Cannubi"));

        // The row's menu takes "Rioja Crianza" off the wishlist.
        View row = AppHost.row(list, "Rioja Crianza");
        assertNotNull("no Rioja Crianza row", row);
        AppHost.tap(row.findViewById(R.id.more));
        AppHost.idle();
        ListView menu = AppHost.find(shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertNotNull("no row menu", menu);
        int remove = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_remove_from_wishlist) {
                remove = i;
            }
        }
        assertTrue("no Remove from wishlist in the row menu", remove >= 0);
        menu.performItemClick(null, remove, remove);
        for (int i = 0; i < 300 && wishlist(1).contains("Rioja Crianza"); i++) {
            AppHost.idle();
        }
        assertTrue("vintage 24 still on the backend's wishlist", !wishlist(1).contains("Rioja Crianza"));
        for (int i = 0; i < 300 && AppHost.row(list, "Rioja Crianza") != null; i++) {
            AppHost.idle();
        }
        AppHost.screen(mine);
        assertNull("Rioja Crianza still in My wishlist", AppHost.row(list, "Rioja Crianza"));
    }

    /** The text of every row of the list, each scrolled to. */
    private static String rows(RecyclerView list) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                text.append(AppHost.visibleText(holder.itemView));
            }
        }
        return text.toString();
    }

    /** The user's wishlist as the backend answers it. */
    private static String wishlist(long userId) throws Exception {
        return AppHost.get("users/" + userId + "/wishlist", null);
    }

    /** The bottles of the vintage that the backend counts in the signed-in user's cellar. */
    private static int bottlesInCellar(long vintageId) throws Exception {
        String token = BaseApplication.getSupervolleyPreferences().getString("oauth_token", null);
        return JsonParser.parseString(AppHost.get("vintages/" + vintageId + "/cellars/_history", token))
                .getAsJsonObject().get("available").getAsInt();
    }
}
