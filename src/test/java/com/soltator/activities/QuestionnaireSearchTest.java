/*
 * Runs the path from a fresh sign-up to a stored taste liking. After home opens, the questionnaire
 * helpers of TasteQuestionnaireTest answer each page in turn. The test then walks the completion
 * page, the search screen and the signal screen, and finally polls the backend's wine preferences.
 * The UI steps wait in bounded idle loops because views and lists appear asynchronously. The user
 * id is read right after sign-up, so the backend query targets the new account.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The questionnaire's completion page offers a search of styles, grapes and regions: a style
 * found there by its name and liked on its signal screen is held by the backend as a liking of
 * the user.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestionnaireSearchTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aStyleLikedFromTheCompletionPagesSearchIsHeld() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signUp("ines.lund@example.com", "Secret-ines-1", "Ines Lund");
        assertNotNull("sign-up opened no screen", launcher);
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        AppHost.stopCovered(home);
        // Read once the signed-up user is current; it builds the users/<id>/wine_preferences path
        // queried at the end.
        long userId = CoreApplication.getCurrentUserId();

        FragmentActivity questionnaire = TasteQuestionnaireTest.openQuestionnaire(home);
        // answer is handed the previous page, with none for the first, and returns the next page,
        // so these calls have to run in this order.
        Fragment page = TasteQuestionnaireTest.answer(questionnaire, null, TasteProfileQuestionnairePreferredStyleFragment.class, R.id.red);
        // Each call names the page class it expects, so the count of five has to match how many
        // alternative-style pages the questionnaire shows before the price range.
        for (int answered = 0; answered < 5; answered++) {
            page = TasteQuestionnaireTest.answer(questionnaire, page, TasteProfileQuestionnaireAlternativeStyleFragment.class, R.id.sometimes);
        }
        page = TasteQuestionnaireTest.answer(questionnaire, page, TasteProfileQuestionnairePriceRangeFragment.class, R.id.confirm);
        Fragment complete = TasteQuestionnaireTest.waitForPage(questionnaire, page, TasteProfileQuestionnaireCompleteFragment.class);

        // The completion page's Search opens the search of styles, grapes and regions.
        View search = null;
        // Polls for up to 300 idle rounds until the Search view is shown, since it may not be
        // visible as soon as the completion page is.
        for (int i = 0; i < 300 && search == null; i++) {
            AppHost.idle();
            search = AppHost.shown(complete.getView(), R.id.search_soltator);
        }
        AppHost.screen(questionnaire);
        assertNotNull("no Search on the completion page: " + AppHost.visibleText(complete.getView()), search);
        assertEquals("Search", ((TextView) search).getText().toString());
        AppHost.tap(search);
        // waitForStart yields what the questionnaire started, and open turns it into the running
        // search activity.
        Activity searchScreen = AppHost.open(AppHost.waitForStart(questionnaire));
        assertEquals(TasteProfileSearchActivity.class, searchScreen.getClass());

        // seed.json: style 2 is French Burgundy Red.
        ((SearchView) searchScreen.findViewById(R.id.taste_profile_search)).setQuery("Burgundy", true);
        // setQuery with submit set to true sends the search; the results arrive later, so the list
        // is polled below for the seeded style's row.
        RecyclerView list = searchScreen.findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            AppHost.idle();
            row = AppHost.row(list, "French Burgundy Red");
        }
        AppHost.screen(searchScreen);
        assertNotNull("no French Burgundy Red: " + AppHost.visibleText(list), row);
        AppHost.tap(row);
        Activity signal = AppHost.open(AppHost.waitForStart(searchScreen));
        assertEquals(TasteProfileSearchSignalActivity.class, signal.getClass());
        AppHost.screen(signal);
        // The Button that find returns from the signal screen is taken as the like button, and its
        // label is checked before the tap.
        Button like = AppHost.find(signal.getWindow().getDecorView(), Button.class);
        assertEquals("\uD83D\uDC4D", like.getText().toString());
        AppHost.tap(like);
        // The signal screen is already finishing right after the tap, before any backend round
        // trip is awaited here.
        assertTrue(signal.isFinishing());

        // Polls for up to 300 rounds for an interested entry with object id 2 and type STYLE;
        // because held is or-ed, one match in any round ends the loop.
        boolean held = false;
        for (int i = 0; i < 300 && !held; i++) {
            AppHost.idle();
            // A FileNotFoundException from getAs means the preferences are not there yet; that
            // round is skipped and polling goes on.
            try {
                for (JsonElement e : AppHost.getAs("ines.lund@example.com", "Secret-ines-1", "users/" + userId + "/wine_preferences")
                        .getAsJsonObject().getAsJsonArray("interested")) {
                    held |= e.getAsJsonObject().get("object_id").getAsLong() == 2
                            && e.getAsJsonObject().get("object_type_id").getAsString().equals("STYLE");
                }
            } catch (java.io.FileNotFoundException none) {
                // Not sent yet.
            }
        }
        // After 300 rounds without a match, held is still false and this assertion fails.
        assertTrue("the backend holds no liking of style 2", held);
    }
}
