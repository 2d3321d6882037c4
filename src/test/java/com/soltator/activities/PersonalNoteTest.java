package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.winedetails.WineActionsFragmentV2;

import app.dialogs.PersonalNoteDialogFragment2;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The personal note job: on a wine's page, the note row of the wine actions sheet opens the note
 * dialog; the note typed there and saved, the backend holds it on the user's wine, and the sheet
 * opened again offers to edit it, the dialog showing the note. Emptied there and saved, the note
 * leaves the backend and the sheet offers to add one again.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalNoteTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aPersonalNoteSavedOnTheWinePageReachesTheBackend() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 6 is the 2019 of wine 3; anna (user 1) has no wine of it yet.
        WineActionsFragmentV2 sheet = AppHost.openWineActions(6L);
        assertEquals(sheet.getString(R.string.add_personal_note),
                sheet.binding.layoutPersonalNoteContainer.tvNote.getText().toString());
        PersonalNoteDialogFragment2 note = noteDialog(sheet);
        assertEquals("", note.commentsEdit.getText().toString());
        note.commentsEdit.setText("  Open with the Sunday roast  ");
        AppHost.idle();
        AppHost.screen(sheet.requireActivity());
        AppHost.tap(((AlertDialog) note.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        AppHost.idle();

        String wines = "";
        for (int i = 0; i < 300 && !wines.contains("Sunday roast"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(6L);
        }
        assertTrue("the note is not on the backend: " + wines,
                wines.contains("\"personal_note\":\"Open with the Sunday roast\""));

        sheet.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 again = AppHost.openWineActions(6L);
        String shown = "";
        for (int i = 0; i < 100 && !shown.equals(again.getString(R.string.edit_personal_note)); i++) {
            AppHost.idle();
            shown = again.binding.layoutPersonalNoteContainer.tvNote.getText().toString();
        }
        assertEquals(again.getString(R.string.edit_personal_note), shown);
        PersonalNoteDialogFragment2 edit = noteDialog(again);
        assertEquals("Open with the Sunday roast", edit.commentsEdit.getText().toString());

        // Emptied to spaces and saved, the note leaves the backend; the sheet opened again offers to add one.
        edit.commentsEdit.setText("   ");
        AppHost.idle();
        AppHost.tap(((AlertDialog) edit.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        for (int i = 0; i < 300 && wines.contains("Sunday roast"); i++) {
            AppHost.idle();
            wines = AppHost.myWinesOf(6L);
        }
        assertFalse("the cleared note is still on the backend: " + wines, wines.contains("Sunday roast"));
        again.dismiss();
        AppHost.idle();
        WineActionsFragmentV2 cleared = AppHost.openWineActions(6L);
        for (int i = 0; i < 100 && !shown.equals(cleared.getString(R.string.add_personal_note)); i++) {
            AppHost.idle();
            shown = cleared.binding.layoutPersonalNoteContainer.tvNote.getText().toString();
        }
        AppHost.screen(cleared.requireActivity());
        assertEquals(cleared.getString(R.string.add_personal_note), shown);
    }

    /** Taps the sheet's note row and returns the note dialog it shows. */
    private static PersonalNoteDialogFragment2 noteDialog(WineActionsFragmentV2 sheet) throws Exception {
        FragmentActivity page = sheet.requireActivity();
        AppHost.tap(sheet.binding.layoutPersonalNoteContainer.getRoot());
        PersonalNoteDialogFragment2 note = null;
        for (int i = 0; i < 100 && (note == null || note.getDialog() == null); i++) {
            AppHost.idle();
            note = (PersonalNoteDialogFragment2) page.getSupportFragmentManager()
                    .findFragmentByTag("AddEditPersonalNoteDialog");
        }
        assertNotNull("no note dialog", note);
        return note;
    }
}
