package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.databasemanager.vivinomodels.Corrections;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageDetailsIntentBuilder;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.ralvatix.activities.ChangeWineActivity;
import com.soltator.ralvatix.activities.ChangeWineConfirmationActivity;
import com.soltator.ralvatix.activities.EditWineActivity;
import com.soltator.ralvatix.activities.EditWineSearchActivity;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import database.DatabaseHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import soltator.web.app.R;

/**
 * The wrong-wine job: on the page of one of the user's wines, "change wine" opens the edit screen;
 * its Change wine leads to the winery's wines, whose Search finds the right one. Picked, the
 * user's wine is on that wine's vintage of the same year, in the app and on the backend.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CorrectWineTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theRightWinePickedForAWrongWineReachesTheBackend() throws Exception {
        ChangeWineActivity winery = openChangeWine("anna.berg@example.com", "Secret-anna-1");
        UserVintage wished = winery.userVintage;
        // A wine the user has keeps a label scan (wishlisting, rating and scanning all store one), so
        // the screen offers to add a wine that is missing; its menu's Search finds the others.
        assertEquals(winery.getString(R.string.add_wine_text), ((Button) winery.findViewById(R.id.add_wine_button)).getText().toString());
        shadowOf(winery).clickMenuItem(R.id.search);
        EditWineSearchActivity search = (EditWineSearchActivity) AppHost.open(AppHost.waitForStart(winery));
        search.searchInput.setText("trocken");
        ListView list = search.listView;
        for (int i = 0; i < 100 && list.getCount() == 0; i++) {
            AppHost.idle();
        }
        assertEquals("Riesling Trocken", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        for (int i = 0; i < 100 && !search.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the search screen stayed open", search.isFinishing());

        assertTrue("the backend kept the wrong wine: " + AppHost.myWinesOf(31), AppHost.myWinesOf(31).isEmpty());
        assertTrue("the backend has not moved the user's wine: " + AppHost.myWinesOf(32),
                AppHost.myWinesOf(32).startsWith("{\"id\":" + wished.getId() + ","));
        // The user's wine now opens as the 2021 Riesling Trocken.
        Activity corrected = openOwnWine(winery, wished.getLocal_id());
        String seen = "";
        for (int i = 0; i < 100 && !seen.contains("Riesling Trocken 2021"); i++) {
            AppHost.idle();
            seen = AppHost.visibleText(corrected.getWindow().getDecorView());
        }
        AppHost.screen(corrected);
        assertTrue("the page of the user's wine shows: " + seen, seen.contains("Riesling Trocken 2021") && !seen.contains("Kabinett"));
    }

    /**
     * The same wrong wine, corrected from the winery's tab: it lists the winery's other wines by
     * name, and the one picked and confirmed holds the user's wine on the backend.
     */
    @Test
    public void theRightWinePickedFromTheWineryTabReachesTheBackend() throws Exception {
        ChangeWineActivity winery = openChangeWine("ben.carter@example.com", "Secret-ben-1");
        // The tab lists the winery's other wine; until the winery's wines are loaded its years are
        // unknown and a pick is refused, so the user taps it again.
        String listed = "";
        Intent picked = null;
        for (int i = 0; i < 300 && picked == null; i++) {
            AppHost.idle();
            listed = AppHost.visibleText(winery.viewPager);
            View row = wineRow(winery.viewPager, "Riesling Trocken");
            if (row != null) {
                row.performClick();
                AppHost.idle();
                picked = AppHost.started(winery);
            }
        }
        AppHost.screen(winery);
        assertNotNull("the winery's tab shows: " + listed, picked);
        // The year picker offers the years of the user's wine (the 2020 and 2021 Kabinett).
        String years = AppHost.visibleText(winery.findViewById(R.id.year_picker_view));
        assertTrue("the year picker shows: " + years, years.contains("2020") && years.contains("2021"));
        Activity confirmation = AppHost.open(picked);
        assertEquals(ChangeWineConfirmationActivity.class, confirmation.getClass());
        ((ChangeWineConfirmationActivity) confirmation).confirmButton.performClick();
        for (int i = 0; i < 300 && AppHost.myWinesOf(32).isEmpty(); i++) {
            AppHost.idle();
        }
        assertTrue("the backend has not moved the user's wine: " + AppHost.myWinesOf(32),
                AppHost.myWinesOf(32).startsWith("{\"id\":" + winery.userVintage.getId() + ","));
    }

    /** A wine the winery's wines miss, added there and sent to the experts, is the user's wine's correction. */
    @Test
    public void anAddedWineIsKeptAsTheCorrection() throws Exception {
        ChangeWineActivity winery = openChangeWine("chloe.dupont@example.com", "Secret-chloe-1");
        winery.findViewById(R.id.add_wine_button).performClick();
        Activity edit = AppHost.open(AppHost.waitForStart(winery));
        ViewGroup form = (ViewGroup) ((ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((EditText) form.getChildAt(3)).setText("Riesling Auslese");
        button(form, edit.getString(R.string.send_to_our_experts)).performClick();
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Corrections kept = DatabaseHelper.getDaoSession().getCorrectionsDao().load(winery.userVintage.getLocal_id());
        assertEquals("Riesling Auslese", kept == null ? null : kept.getWine_name());
    }

    /**
     * Signs in, wishlists the wine of vintage 31 from its page and, on the page of the user's
     * wine, goes through change wine to the winery's wines.
     */
    static ChangeWineActivity openChangeWine(String email, String password) throws Exception {
        AppHost.goOnline();
        AppHost.signIn(email, password);
        // seed.json: vintage 31 is the 2021 Riesling Kabinett of winery 8, not yet one of the user's
        // wines; the bottle wishlisted from its page was the winery's 2021 Riesling Trocken,
        // vintage 32.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(31);
        FragmentActivity page = sheet.requireActivity();
        sheet.binding.cbWishlist.performClick();
        for (int i = 0; i < 100 && AppHost.myWinesOf(31).isEmpty(); i++) {
            AppHost.idle();
        }
        sheet.dismiss();
        UserVintage wished = VintageSyncHelper.findLatestByVintage(31L);
        for (int i = 0; i < 100 && (wished == null || wished.getId() == null); i++) {
            AppHost.idle();
            wished = VintageSyncHelper.findLatestByVintage(31L);
        }
        assertNotNull("the wishlisted wine has no backend id", wished.getId());

        // The page of the wine as the user's wines open it (the profile's recent wines do so).
        Activity own = openOwnWine(page, wished.getLocal_id());
        View change = null;
        for (int i = 0; i < 100 && change == null; i++) {
            AppHost.idle();
            change = AppHost.shown(own.getWindow().getDecorView(), R.id.tv_change_wine);
            // The user scrolls down the page to its wine card.
            if (change == null) {
                ((HomeActivity3) own).binding.recyclerView.scrollBy(0, 300);
            }
        }
        assertNotNull("no change wine on the page of the user's wine", change);
        AppHost.tap(change);
        Activity edit = AppHost.open(AppHost.waitForStart(own));
        assertEquals(EditWineActivity.class, edit.getClass());

        button(edit.getWindow().getDecorView(), edit.getString(R.string.change_wine)).performClick();
        Activity winery = AppHost.open(AppHost.waitForStart(edit));
        assertEquals(ChangeWineActivity.class, winery.getClass());
        AppHost.idle();
        return (ChangeWineActivity) winery;
    }

    /** The row of a list under view whose first line is the wine's name, or null. */
    static View wineRow(View view, String name) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppHost.visibleText(list.getChildAt(i)).startsWith(name + "\n")) {
                    return list.getChildAt(i);
                }
            }
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = wineRow(((android.view.ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the page of the user's wine with the local id from the activity, as My wines does. */
    static Activity openOwnWine(FragmentActivity from, long localId) throws Exception {
        VintageDetailsIntentBuilder opening = new VintageDetailsIntentBuilder(from);
        opening.setUserVintage(DatabaseHelper.getUserVintageDao2().load(localId));
        opening.launch();
        return AppHost.open(AppHost.waitForStart(from));
    }

    /** The first button under view with the text, or null. */
    private static View button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
