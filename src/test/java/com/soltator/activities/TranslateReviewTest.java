package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The translate job: on a wine's page a review written in another language offers "translate";
 * tapping it pops up the review's text in the device's language.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TranslateReviewTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void translateShowsTheReviewInEnglish() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // The user opens the app again: the splash screen hands over to home and, stopping, has the
        // server's reference data loaded, the translator's languages among it.
        AppHost.relaunch("LoadBingSupportedLanguageWorker");

        // seed.json: vintage 45 is the 2019 Bordeaux Supérieur; Chloé reviewed it in French.
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=45"), VintageDetailsActivity.class);
        assertEquals(VintageDetailsActivity.class, page.getClass());
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View translate = null;
        for (int i = 0; i < 150 && translate == null; i++) {
            AppHost.idle();
            translate = AppHost.shown(sections, R.id.translate);
            if (translate == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        // As a user does, the page is scrolled until the link is on the screen.
        int[] at = new int[2];
        for (int i = 0; i < 20 && translate != null; i++) {
            translate.getLocationOnScreen(at);
            if (at[1] + translate.getHeight() <= page.getWindow().getDecorView().getHeight()) {
                break;
            }
            sections.scrollBy(0, 100);
            AppHost.idle();
        }
        AppHost.screen(page);
        String text = AppHost.visibleText(page.getWindow().getDecorView());
        assertNotNull("no translate link on the page:\n" + text, translate);
        assertTrue(text, text.contains("Excellent vin rouge avec cerises et chêne."));

        AppHost.tap(translate);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("translate opened no screen", next);
        Activity popup = AppHost.start(next);
        assertEquals(TranslationActivity.class, popup.getClass());
        // The backend's glossary translates it word by word.
        TextView translated = popup.findViewById(R.id.translated_text);
        for (int i = 0; i < 100 && translated.getText().length() == 0; i++) {
            AppHost.idle();
        }
        // The popover shows beside the link once it has placed itself there, 200 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AppHost.idle();
        AppHost.screen(popup);
        assertTrue("the popover is not shown", translated.isShown());
        assertEquals("great wine red with cherries and oak.", translated.getText().toString());
        // The popup names the review's language, not its code.
        assertEquals("Translated from French", ((TextView) popup.findViewById(R.id.translated_from)).getText().toString());
    }
}
