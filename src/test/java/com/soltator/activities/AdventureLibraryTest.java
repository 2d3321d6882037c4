package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The adventure library job: on her own profile the user taps the adventures band's "Show all",
 * which opens the library listing the adventures she may start; a coming-soon adventure's tile
 * there opens its preview, with its teaser and its votes.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdventureLibraryTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showAllOpensTheLibraryOfAdventures() throws Exception {
        Activity library = openLibrary();

        // seed.json: "Piedmont trail" is available to Anna, and no test starts it.
        String text = AppHost.textOf(library, "Piedmont trail");
        assertTrue(text, text.contains("Piedmont trail"));
    }

    @Test
    public void theLibraryOpenedAgainShowsNoLoadingSpinner() throws Exception {
        Activity library = openLibrary();
        AppHost.textOf(library, "Piedmont trail");

        // Show all tapped again: the adventures loaded the first time are listed at once, with
        // no loading spinner left below them.
        Activity again = AppHost.open(library.getIntent());
        String text = AppHost.textOf(again, "Piedmont trail");
        assertTrue(text, text.contains("Piedmont trail"));
        assertEquals(View.GONE, again.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void aComingSoonAdventureOpensItsPreview() throws Exception {
        Activity library = openLibrary();

        // seed.json: "Jura secrets" is a preview adventure with 1,200 votes.
        RecyclerView sections = AppHost.find(library.getWindow().getDecorView(), RecyclerView.class);
        View comingSoon = null;
        for (int i = 0; i < 100 && comingSoon == null; i++) {
            AppHost.idle();
            comingSoon = sections.getAdapter() == null ? null : AppHost.row(sections, "Jura secrets");
        }
        assertNotNull("the library lists no Jura secrets", comingSoon);
        View tile = AppHost.cardShowing(comingSoon.findViewById(R.id.adventures_recycler_view), "Jura secrets");
        assertNotNull("no Jura secrets tile", tile);
        AppHost.screen(library);
        AppHost.tap(tile);
        Activity preview = AppHost.open(AppHost.waitForStart(library));
        assertEquals(SelneNiaCompareActivity.class, preview.getClass());
        String text = AppHost.textOf(preview, "1,200 votes");
        assertTrue(text, text.contains("Coming soon: from vin jaune to Poulsard."));
        assertTrue(text, text.contains("1,200 votes"));
    }

    /** Signed in as Anna, her own profile's adventures band's "Show all" opens the library. */
    private static Activity openLibrary() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=1"), MainActivity.class);

        RecyclerView cards = (RecyclerView) AppHost.waitForView(profile, R.id.profile_cards);
        View band = null;
        for (int i = 0; i < 300 && band == null; i++) {
            AppHost.idle();
            band = adventuresBand(cards);
        }
        assertNotNull("no adventures band on the profile", band);
        // The band's Show all sits below the screen's edge, the profile's sheet not yet pulled
        // up: the user drags the list up until it shows.
        View showAll = band.findViewById(R.id.btn_show_all);
        for (int i = 0; i < 10 && !showAll.getGlobalVisibleRect(new Rect()); i++) {
            AppHost.dragUp(cards, 120);
        }
        assertTrue("Show all stays below the screen", showAll.getGlobalVisibleRect(new Rect()));
        AppHost.tap(showAll);
        Activity library = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(SelneNiaLibraryActivity.class, library.getClass());
        return library;
    }

    /** The profile's adventures band, the list scrolled to it; null while the list holds none. */
    private static View adventuresBand(RecyclerView cards) throws Exception {
        for (int position = 0; cards.getAdapter() != null && position < cards.getAdapter().getItemCount(); position++) {
            cards.scrollToPosition(position);
            AppHost.idle();
            RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.itemView.findViewById(R.id.profile_adventures_recycler_view) != null) {
                return holder.itemView;
            }
        }
        return null;
    }
}
