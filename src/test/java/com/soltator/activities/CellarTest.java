package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The user's own wines, opened from the profile tab: bottles added on a wine's page show in My
 * cellar with their count, and taking them out again with the row's cellar button leaves the
 * wine out of the cellar; "Remove all bottles from cellar" in My cellar's row menu takes all of a
 * wine's bottles out; a wine removed with My wines' row menu leaves the list and the backend. The
 * bottles the backend holds show in My cellar, with the likes and comments of the wine's rating
 * from the first load, and one taken out with a row's button leaves the row showing one less.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellarTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void bottlesAddedOnTheWinePageShowInTheCellarUntilTakenOut() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: vintage 6 is the 2019 of wine 3, "Bourgogne Rouge"; anna (user 1) has none in her cellar.
        assertEquals(0, bottlesInCellar(6));
        UpdateCellarBottomSheetDialogFragment sheet = cellarSheet(
                AppHost.follow(AppHost.link("soltator://?vintage_id=6"), VintageDetailsActivity.class));
        AppHost.tap(sheet.binding.layoutQuantity.btnPlus);
        AppHost.tap(sheet.binding.layoutQuantity.btnPlus);
        AppHost.tap(sheet.binding.btnUpdateCellar);
        assertEquals(2, bottlesInCellar(6, 2));

        Activity cellar = fromProfile(home, R.id.cellar_container);
        assertEquals(CellarListActivity.class, cellar.getClass());
        View row = AppHost.row(rows(cellar, "2019 Bourgogne Rouge"), "2019 Bourgogne Rouge");
        assertEquals("2", ((TextView) row.findViewById(R.id.cellar_count)).getText().toString());
        RemoveRatingTest.assertRowDrawn(cellar, row);
        // seed.json: anna's 2015 Grand Vin (vintage 1) is in her cellar; her rating of it has 3 likes and 2 comments.
        RecyclerView list = (RecyclerView) AppHost.shown(cellar.getWindow().getDecorView(), R.id.wine_list);
        String counts = "";
        for (int i = 0; i < 100 && !counts.equals("3/2"); i++) {
            AppHost.idle();
            View seeded = AppHost.row(list, "2015 Grand Vin");
            counts = seeded == null ? "" : ((TextView) seeded.findViewById(R.id.likes)).getText() + "/"
                    + ((TextView) seeded.findViewById(R.id.comments)).getText();
        }
        AppHost.screen(cellar);
        assertEquals("the seed row's likes/comments on the first load", "3/2", counts);
        row = AppHost.row(list, "2019 Bourgogne Rouge");

        // The row's cellar button opens the same sheet over the list, which takes both bottles out.
        AppHost.tap(row.findViewById(R.id.details_button));
        sheet = (UpdateCellarBottomSheetDialogFragment) ((FragmentActivity) cellar).getSupportFragmentManager()
                .findFragmentByTag("UpdateCellarBottomSheetDialogFragment");
        assertNotNull("no cellar sheet over the list", sheet);
        assertEquals("2", sheet.binding.layoutQuantity.etQuantity.getText().toString());
        AppHost.tap(sheet.binding.layoutQuantity.btnMinus);
        AppHost.tap(sheet.binding.layoutQuantity.btnMinus);
        for (int i = 0; i < 100 && !"0".equals(sheet.binding.layoutQuantity.etQuantity.getText().toString()); i++) {
            AppHost.idle();
        }
        assertEquals("0", sheet.binding.layoutQuantity.etQuantity.getText().toString());
        // At no bottles left there is nothing more to take out: minus is off, plus is on.
        assertTrue("minus is still on at no bottles", !sheet.binding.layoutQuantity.btnMinus.isEnabled());
        assertTrue("plus is off at no bottles", sheet.binding.layoutQuantity.btnPlus.isEnabled());
        AppHost.tap(sheet.binding.btnUpdateCellar);
        assertEquals(0, bottlesInCellar(6, 0));

        Activity after = fromProfile(home, R.id.cellar_container);
        for (int i = 0; i < 100 && ((CellarListActivity) after).getWineListAdapter().cursor == null; i++) {
            AppHost.idle();
        }
        AppHost.screen(after);
        String shown = AppHost.visibleText(after.getWindow().getDecorView());
        assertTrue(shown, !shown.contains("Bourgogne Rouge"));
    }

    @Test
    public void aWineRemovedFromMyWinesLeavesTheUsersWines() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: anna (user 1) has rated vintage 12, the 2018 "Meursault Clos Blanc" (review 37).
        assertTrue(usersWines().contains("Meursault Clos Blanc"));
        Activity mine = fromProfile(home, R.id.my_wines_container);
        assertEquals(MyWinesActivity.class, mine.getClass());
        RecyclerView list = (RecyclerView) AppHost.waitForView(mine, R.id.wine_list);
        View row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            AppHost.idle();
            row = AppHost.row(list, "2018 Meursault Clos Blanc");
        }
        AppHost.screen(mine);
        assertNotNull("the rated wine is not in My wines", row);

        AppHost.tap(row.findViewById(R.id.more));
        ListView menu = AppHost.find(shadowOf(mine.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertNotNull("no row menu", menu);
        int remove = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_remove_from_my_wines) {
                remove = i;
            }
        }
        assertTrue("no Remove from my wines in the row menu", remove >= 0);
        menu.performItemClick(null, remove, remove);
        String wines = usersWines();
        for (int i = 0; i < 100 && wines.contains("Meursault Clos Blanc"); i++) {
            AppHost.idle();
            wines = usersWines();
        }
        assertTrue("the wine is still among the backend's user vintages", !wines.contains("Meursault Clos Blanc"));
        for (int i = 0; i < 100 && AppHost.row(list, "Meursault Clos Blanc") != null; i++) {
            AppHost.idle();
        }
        assertNull("the wine is still in My wines", AppHost.row(list, "Meursault Clos Blanc"));
    }

    @Test
    public void removingAllBottlesThroughTheRowMenuEmptiesTheCellar() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("anna.berg@example.com", "Secret-anna-1"))));
        // seed.json: vintage 23 is the 2018 "Rioja Crianza"; anna (user 1) has none in her cellar.
        UpdateCellarBottomSheetDialogFragment sheet = cellarSheet(
                AppHost.follow(AppHost.link("soltator://?vintage_id=23"), VintageDetailsActivity.class));
        AppHost.tap(sheet.binding.layoutQuantity.btnPlus);
        AppHost.tap(sheet.binding.layoutQuantity.btnPlus);
        AppHost.tap(sheet.binding.btnUpdateCellar);
        assertEquals(2, bottlesInCellar(23, 2));

        Activity cellar = fromProfile(home, R.id.cellar_container);
        RecyclerView list = rows(cellar, "2018 Rioja Crianza");
        AppHost.tap(AppHost.row(list, "2018 Rioja Crianza").findViewById(R.id.more));
        ListView menu = AppHost.find(shadowOf(cellar.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        assertNotNull("no row menu", menu);
        int remove = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.action_remove_all_bottles_from_cellar) {
                remove = i;
            }
        }
        assertTrue("no Remove all bottles from cellar in the row menu", remove >= 0);
        menu.performItemClick(null, remove, remove);
        assertEquals(0, bottlesInCellar(23, 0));
        for (int i = 0; i < 100 && AppHost.row(list, "Rioja Crianza") != null; i++) {
            AppHost.idle();
        }
        AppHost.screen(cellar);
        assertNull("the wine is still in My cellar", AppHost.row(list, "Rioja Crianza"));
    }

    @Test
    public void aBottleTakenOutFromARowLeavesTheRowsCount() throws Exception {
        AppHost.goOnline();
        Activity home = AppHost.open(AppHost.started(AppHost.open(
                AppHost.signIn("ben.carter@example.com", "Secret-ben-1"))));
        // seed.json: ben (user 2) put 3 bottles of vintage 33, the 2018 "Cabernet Sauvignon", in his cellar.
        Activity cellar = fromProfile(home, R.id.cellar_container);
        RecyclerView list = rows(cellar, "2018 Cabernet Sauvignon");
        View row = AppHost.row(list, "2018 Cabernet Sauvignon");
        assertEquals("3", ((TextView) row.findViewById(R.id.cellar_count)).getText().toString());

        AppHost.tap(row.findViewById(R.id.details_button));
        UpdateCellarBottomSheetDialogFragment sheet = (UpdateCellarBottomSheetDialogFragment) ((FragmentActivity) cellar)
                .getSupportFragmentManager().findFragmentByTag("UpdateCellarBottomSheetDialogFragment");
        assertNotNull("no cellar sheet over the list", sheet);
        AppHost.tap(sheet.binding.layoutQuantity.btnMinus);
        AppHost.tap(sheet.binding.btnUpdateCellar);
        assertEquals(2, bottlesInCellar(33, 2));
        String count = "";
        for (int i = 0; i < 100 && !count.equals("2"); i++) {
            AppHost.idle();
            row = AppHost.row(list, "2018 Cabernet Sauvignon");
            count = row == null ? "" : ((TextView) row.findViewById(R.id.cellar_count)).getText().toString();
        }
        AppHost.screen(cellar);
        assertEquals("the row's bottle count", "2", count);
    }

    /** Taps the entry of home's profile tab and opens the screen it starts. */
    private static Activity fromProfile(Activity home, int entry) throws Exception {
        AppHost.stopCovered(home);
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(3).view);
        View view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            AppHost.idle();
            view = AppHost.shown(home.getWindow().getDecorView(), entry);
        }
        assertNotNull("no entry on the profile", view);
        // The cellar entry opens nothing until the profile's cellar has loaded: tapped again, as a user does.
        Intent next = null;
        for (int i = 0; i < 10 && next == null && view != null; i++) {
            AppHost.tap(view);
            next = AppHost.waitForStart(home);
            view = AppHost.shown(home.getWindow().getDecorView(), entry);
        }
        return AppHost.open(next);
    }

    /** The list of the screen, once it shows the text (up to 10 s). */
    private static RecyclerView rows(Activity screen, String text) throws Exception {
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text + " not in:\n" + shown, shown.contains(text));
        return (RecyclerView) AppHost.shown(screen.getWindow().getDecorView(), R.id.wine_list);
    }

    /** Opens the cellar sheet of the wine page through its actions button and the actions' cellar row. */
    private static UpdateCellarBottomSheetDialogFragment cellarSheet(Activity page) throws Exception {
        assertEquals(VintageDetailsActivity.class, page.getClass());
        View more = null;
        for (int i = 0; i < 100 && more == null; i++) {
            AppHost.idle();
            more = AppHost.shown(page.getWindow().getDecorView(), R.id.btn_actions);
        }
        assertNotNull("no actions button on the wine page", more);
        AppHost.tap(more);
        WineActionsFragmentV2 actions = (WineActionsFragmentV2) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("WineActionsFragmentV2");
        assertNotNull("no wine actions sheet", actions);
        for (int i = 0; i < 100 && actions.getViewModel().getVintage() == null
                && actions.getViewModel().getUserVintage() == null; i++) {
            AppHost.idle();
        }
        AppHost.tap(actions.binding.llCellar);
        UpdateCellarBottomSheetDialogFragment sheet = (UpdateCellarBottomSheetDialogFragment) ((FragmentActivity) page)
                .getSupportFragmentManager().findFragmentByTag("UpdateCellarBottomSheetDialogFragment");
        assertNotNull("no cellar sheet", sheet);
        return sheet;
    }

    /** The signed-in user's wines (user vintages) as the backend answers them. */
    private static String usersWines() throws Exception {
        return AppHost.get("user_vintages", BaseApplication.getSupervolleyPreferences().getString("oauth_token", null));
    }

    /** The bottles of the vintage in the backend's cellar once they are the expected number (up to 10 s). */
    private static int bottlesInCellar(long vintageId, int expected) throws Exception {
        int bottles = bottlesInCellar(vintageId);
        for (int i = 0; i < 100 && bottles != expected; i++) {
            AppHost.idle();
            bottles = bottlesInCellar(vintageId);
        }
        return bottles;
    }

    /** The bottles of the vintage that the backend counts in the signed-in user's cellar. */
    private static int bottlesInCellar(long vintageId) throws Exception {
        String token = BaseApplication.getSupervolleyPreferences().getString("oauth_token", null);
        return JsonParser.parseString(AppHost.get("vintages/" + vintageId + "/cellars/_history", token))
                .getAsJsonObject().get("available").getAsInt();
    }
}
