package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.checkout.activities.FieldTypeListActivity;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * A list field of the checkout's address form: the card form's State, built from the backend's
 * address format of the US (its states), opens the list of its entries with a search box; the
 * state found and picked there is the one the form then shows.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressFieldPickTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void stateTappedOnTheCardFormIsPickedFromItsList() throws Exception {
        Activity cardForm = AppHost.open(CheckoutTest.continueWithCard(CheckoutTest.orderSummaryOfTheCart()));
        assertEquals(BillingAddressActivity.class, cardForm.getClass());
        ViewGroup fields = cardForm.findViewById(com.soltator.checkout.R.id.container_billing);
        CustomTextInputFieldWithError state = null;
        for (int i = 0; i < 300 && (state = field(fields, "State")) == null; i++) {
            AppHost.idle();
        }
        assertNotNull("the card form has no State field:\n" + AppHost.visibleText(cardForm.getWindow().getDecorView()), state);
        // seed.json: anna's address is in California.
        assertEquals("California", state.getText());

        // seed.json: the US format lists the 50 states and DC, a long list on a screen of its own with a
        // search box in its action bar.
        // The State field sits below the screen's fold: the user scrolls the form to it.
        View stateField = ((TextInputLayout) state.getChildAt(0)).getEditText();
        stateField.requestRectangleOnScreen(new Rect(0, 0, stateField.getWidth(), stateField.getHeight()), true);
        AppHost.tap(stateField);
        Intent pickerIntent = AppHost.waitForStart(cardForm);
        assertNotNull("tapping the State opened no list", pickerIntent);
        Activity picker = AppHost.open(pickerIntent);
        assertEquals(FieldTypeListActivity.class, picker.getClass());
        RecyclerView list = picker.findViewById(com.soltator.checkout.R.id.recycler_view);
        SearchView search = null;
        for (int i = 0; i < 300 && search == null; i++) {
            AppHost.idle();
            search = AppHost.find(picker.getWindow().getDecorView(), SearchView.class);
        }
        assertNotNull("the list has no search box", search);
        assertTrue("the list shows no states:\n" + AppHost.visibleText(picker.getWindow().getDecorView()),
                list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // The user searches the list and it shows Texas alone.
        search.setQuery("tex", false);
        for (int i = 0; i < 300 && !"Texas\n".equals(AppHost.visibleText(list)); i++) {
            AppHost.idle();
        }
        AppHost.screen(picker);
        assertEquals("the search does not show Texas alone", "Texas\n", AppHost.visibleText(list));
        View texas = AppHost.row(list, "Texas");
        assertNotNull("Texas is not in the list:\n" + AppHost.visibleText(picker.getWindow().getDecorView()), texas);
        AppHost.tap(texas);
        for (int i = 0; i < 300 && !picker.isFinishing(); i++) {
            AppHost.idle();
        }
        assertTrue("the list stays open", picker.isFinishing());

        // The picked state comes back to the card form, which shows it by name.
        shadowOf(cardForm).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        for (int i = 0; i < 300 && !"Texas".equals(state.getText()); i++) {
            AppHost.idle();
        }
        AppHost.screen(cardForm);
        assertEquals("Texas", field(fields, "State").getText());
    }

    /** The address field of the form with this title, or null when it has none. */
    private static CustomTextInputFieldWithError field(ViewGroup fields, String title) {
        for (int i = 0; i < fields.getChildCount(); i++) {
            CustomTextInputFieldWithError field = (CustomTextInputFieldWithError) fields.getChildAt(i);
            if (title.contentEquals(((TextInputLayout) field.getChildAt(0)).getHint())) {
                return field;
            }
        }
        return null;
    }
}
