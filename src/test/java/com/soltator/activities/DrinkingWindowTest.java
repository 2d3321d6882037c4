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

        FragmentActivity page = sheet.requireActivity();
        sheet.binding.layoutDrinkingWindowContainer.getRoot().performClick();
        AddDrinkingWindowDialogFragment dialog = null;
        for (int i = 0; i < 100 && (dialog == null || dialog.getDialog() == null
                || dialog.getBinding().pickerStartYear.getMinValue() != 2017); i++) {
            AppHost.idle();
            dialog = (AddDrinkingWindowDialogFragment) page.getSupportFragmentManager()
                    .findFragmentByTag("AddDrinkingWindowDialogFragment");
        }
        assertNotNull("no drinking window dialog", dialog);
        dialog.getBinding().pickerStartYear.setValue(2027);
        dialog.getBinding().pickerEndYear.setValue(2035);
        AppHost.screen(page);
        dialog.getBinding().done.performClick();

        String wines = "";
        for (int i = 0; i < 300 && !wines.contains("\"start_year\":2027"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(20L);
        }
        assertTrue("the window is not on the backend: " + wines,
                wines.contains("\"start_year\":2027") && wines.contains("\"end_year\":2035"));

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(20L);
        shown = windowShown(again, "2027 \u2013 2035");
        AppHost.screen(again.requireActivity());
        assertTrue("the sheet shows no window of the user's: " + shown, shown.contains("2027 \u2013 2035"));

        // The row's action offers to reset the user's own window; confirmed, it is gone.
        again.binding.layoutDrinkingWindowContainer.ivAction.performClick();
        AppHost.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && wines.contains("\"start_year\":2027"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(20L);
        }
        assertFalse("the window stays on the backend: " + wines, wines.contains("\"start_year\":2027"));

        WineActionsFragmentV2 last = AppHost.openWineActions(20L);
        shown = windowShown(last, "2024 \u2013 2040");
        assertTrue("the sheet still shows the user's window: " + shown, shown.contains("2024 \u2013 2040"));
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
