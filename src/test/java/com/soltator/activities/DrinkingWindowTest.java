package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment;
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment;
import com.soltator.winedetails.WineActionsFragmentV2;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drinking-window job: on a wine's page, the wine actions sheet shows the vintage's
 * recommended drinking window; its row opens the drinking-window dialog, and the years picked there
 * and saved become the user's window, held by the backend on the user's wine and shown by the sheet
 * opened again. Reset from the row's action takes the window off, and the recommended one is back.
 * A vintage with no window at all still shows the row, from which a window is added the same way.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrinkingWindowTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aDrinkingWindowSetOnTheWinePageReachesTheBackendAndIsReset() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 20 is the 2017 Barolo, recommended 2024-2040; anna has no wine of it yet.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(20L);
        String shown = windowShown(sheet, "2024 \u2013 2040");
        assertTrue("the sheet shows no recommended window: " + shown, shown.contains("2024 \u2013 2040"));

        String wines = saveWindow(sheet, 20L, 2017, 2027, 2035);

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(20L);
        shown = windowShown(again, "2027 \u2013 2035");
        AppHost.screen(again.requireActivity());
        assertTrue("the sheet shows no window of the user's: " + shown, shown.contains("2027 \u2013 2035"));
        // The cellar sheet opened from it shows the user's window too.
        AppHost.tap(again.binding.llCellar);
        AppHost.idle();
        UpdateCellarBottomSheetDialogFragment cellar = (UpdateCellarBottomSheetDialogFragment) again.requireActivity()
                .getSupportFragmentManager().findFragmentByTag("UpdateCellarBottomSheetDialogFragment");
        assertNotNull("no cellar sheet", cellar);
        String inCellar = "";
        for (int i = 0; i < 100 && !inCellar.contains("2027 \u2013 2035"); i++) {
            AppHost.idle();
            inCellar = AppHost.visibleText(cellar.binding.layoutDrinkingWindowContainer);
        }
        assertTrue("the cellar sheet shows no window of the user's: " + inCellar, inCellar.contains("2027 \u2013 2035"));
        cellar.dismiss();
        AppHost.idle();

        // The row's action offers to reset the user's own window; confirmed, it is gone.
        AppHost.tap(again.binding.layoutDrinkingWindowContainer.ivAction);
        AppHost.idle();
        AppHost.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 300 && wines.contains("\"start_year\":2027"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(20L);
        }
        assertFalse("the window stays on the backend: " + wines, wines.contains("\"start_year\":2027"));

        WineActionsFragmentV2 last = AppHost.openWineActions(20L);
        shown = windowShown(last, "2024 \u2013 2040");
        assertTrue("the sheet still shows the user's window: " + shown, shown.contains("2024 \u2013 2040"));
    }

    @Test
    public void aUserWithNoWindowAddsOneFromTheRow() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("ben.carter@example.com", "Secret-ben-1");
        // seed.json: vintage 8, the 2017 of wine 4, has no recommended window; ben (user 2, not
        // premium) has no wine of it.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(8L);
        for (int i = 0; i < 100 && !sheet.getViewModel().getDrinkingWindow().isInitialized(); i++) {
            AppHost.idle();
        }
        AppHost.idle();
        View row = sheet.binding.layoutDrinkingWindowContainer.getRoot();
        AppHost.screen(sheet.requireActivity());
        assertTrue("the drinking window row is not shown", row.isShown());
        assertTrue(AppHost.visibleText(row), AppHost.visibleText(row).startsWith("Drinking window"));
        saveWindow(sheet, 8L, 2017, 2020, 2026);
    }

    /**
     * Saves start to end in the dialog the sheet's drinking-window row opens (its first year that of
     * the vintage); the backend's wines of the user of that vintage, once they hold the window.
     */
    static String saveWindow(WineActionsFragmentV2 sheet, long vintageId, int year, int start, int end)
            throws Exception {
        FragmentActivity page = sheet.requireActivity();
        AppHost.tap(sheet.binding.layoutDrinkingWindowContainer.getRoot());
        AddDrinkingWindowDialogFragment dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.getDialog() == null
                || dialog.getBinding().pickerStartYear.getMinValue() != year); i++) {
            AppHost.idle();
            dialog = (AddDrinkingWindowDialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("AddDrinkingWindowDialogFragment");
        }
        assertNotNull("no drinking window dialog", dialog);
        dialog.getBinding().pickerStartYear.setValue(start);
        dialog.getBinding().pickerEndYear.setValue(end);
        AppHost.screen(page);
        AppHost.tap(dialog.getBinding().done);

        String wines = "";
        for (int i = 0; i < 300 && !wines.contains("\"start_year\":" + start); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(vintageId);
        }
        assertTrue("the window is not on the backend: " + wines,
                wines.contains("\"start_year\":" + start) && wines.contains("\"end_year\":" + end));
        return wines;
    }

    /** The text of the sheet's drinking-window row once it shows the years, or as it is then. */
    private static String windowShown(WineActionsFragmentV2 sheet, String years) throws Exception {
        View row = sheet.binding.layoutDrinkingWindowContainer.getRoot();
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(years); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(row);
        }
        return shown;
    }
}
