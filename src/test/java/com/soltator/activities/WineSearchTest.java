/*
 * Starts the search screen for a signed-in user and types a wine name into the search view's inner
 * input field. It then steps the main looper's clock 100 ms at a time until the results list shows
 * that name. The result must be the first row. The test then taps the collapsed presentation
 * switcher and reads the adapter's currentSection to confirm the switch, checking that the wine is
 * still listed.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lapism.searchview.SearchView;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import app.navigation.ActivityIntents;
import app.search3.SearchResultsAdapter;
import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The wine search job: a wine's name typed into the search screen lists that wine; the toolbar's
 * switcher shows the results in another presentation.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineSearchTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void typingAWineNameListsThatWine() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Context context = ApplicationProvider.getApplicationContext();
        // The intent comes from ActivityIntents.createWineDetailIntent; the screen it opens holds
        // the searchView looked up below.
        Activity screen = AppHost.start(new ActivityIntents().createWineDetailIntent(context));

        SearchView searchView = (SearchView) AppHost.waitForView(screen, R.id.searchView);
        ((EditText) searchView.findViewById(R.id.editText_input)).setText("Les Tourelles");

        View results = AppHost.waitForView(screen, R.id.resultsView);
        String shown = "";
        // At most 150 rounds of 100 ms each, so up to 15 s of screen time. The trailing newline
        // makes the match end at the name, so a longer name that merely begins with it does not
        // stop the loop.
        for (int i = 0; i < 150 && !shown.contains("Les Tourelles\n"); i++) {
            // The screen's delayed steps (the wine search starts 200 ms after the categories) run
            // as the clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            shown = AppHost.visibleText(results);
        }
        AppHost.screen(screen);
        // startsWith, not contains: the typed wine must be the first thing the results list shows.
        assertTrue("results list shows: " + shown, shown.startsWith("Les Tourelles\n"));

        AppHost.tap(screen.findViewById(R.id.searchPresentationSwitcherCollapsed));
        AppHost.idle();
        SearchResultsAdapter adapter = (SearchResultsAdapter) ((RecyclerView) results).getAdapter();
        // currentSection is the adapter's record of the active presentation; after the tap it must
        // be COLLAPSED.
        assertEquals(SearchResultsAdapter.SectionType2.COLLAPSED, adapter.currentSection);
        assertTrue(AppHost.visibleText(results).contains("Les Tourelles\n"));
    }
}
