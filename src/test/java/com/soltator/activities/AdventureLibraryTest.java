package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The adventure library job: on her own profile the user taps the adventures band's "Show all",
 * which opens the library listing the adventures she may start.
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
        band.findViewById(R.id.btn_show_all).performClick();
        Activity library = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(SelneNiaLibraryActivity.class, library.getClass());

        // seed.json: "Piedmont trail" is available to Anna, and no test starts it.
        String text = "";
        for (int i = 0; i < 300 && !text.contains("Piedmont trail"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(library.getWindow().getDecorView());
        }
        AppHost.screen(library);
        assertTrue(text, text.contains("Piedmont trail"));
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
