/*
 * Signs in, reads the sponsorship content for winery 4 straight from the backend, then opens
 * vintage 14 through a deep link and scrolls its list until a sponsorship card appears. Tapping
 * that card's read-more control must start WinerySponsorshipActivity. That activity's visible text
 * is then polled until it holds the backend's content and the winery name. sponsorshipCard is the
 * check the scroll loop polls.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import app.adapters.WinerySponsorshipAdapter;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The winery sponsorship job: a sponsored winery's card on a vintage page (opened by a soltator://
 * link); its Read more opens the winery's sponsored page with the content the backend holds.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinerySponsorshipTest {

    @BeforeClass
    public static void startBackend() {
        // Backend.start returns the server already running if there is one, so every test class in
        // the JVM shares a single backend.
        Backend.start();
    }

    @Test
    public void readMoreOpensTheWinerySponsoredPage() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 14 is a Chianti Classico of Castello di Vigna (winery 4, sponsored).
        String content = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/wineries/4/sponsorship")
                .getAsJsonObject().get("content").getAsString();
        Activity wine = AppHost.follow(AppHost.link("soltator://?vintage_id=14"), VintageDetailsActivity.class);
        RecyclerView page = ((HomeActivity3) wine).binding.recyclerView;
        View card = null;
        // Each pass lets queued work run, then scrolls to the last item so lower rows get laid
        // out. After 300 passes without a card, the assertion below fails.
        for (int i = 0; i < 300 && card == null; i++) {
            AppHost.idle();
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            card = sponsorshipCard(page);
        }
        AppHost.screen(wine);
        assertNotNull("no winery sponsorship card on the vintage page", card);

        AppHost.tap(card.findViewById(R.id.read_more));
        Activity sponsored = AppHost.open(AppHost.waitForStart(wine));
        assertEquals(WinerySponsorshipActivity.class, sponsored.getClass());
        String shown = "";
        // Polls the whole window's text, because the content can arrive after the activity opens;
        // it stops once the content shows or after 300 passes.
        for (int i = 0; i < 300 && !shown.contains(content); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(sponsored.getWindow().getDecorView());
        }
        AppHost.screen(sponsored);
        assertTrue(shown, shown.contains(content));
        assertTrue(shown, shown.contains("Castello di Vigna"));
    }

    /** The bound winery sponsorship card shown in the page, or null. */
    private static View sponsorshipCard(RecyclerView page) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            // The holder type alone is not enough: the read-more view must already have a click
            // listener, so a row that is not yet wired is skipped and polled again.
            if (page.getChildViewHolder(child) instanceof WinerySponsorshipAdapter.SponsorshipViewHolder
                    && child.findViewById(R.id.read_more).hasOnClickListeners()) {
                return child;
            }
        }
        // Null makes the caller's loop scroll and try again.
        return null;
    }
}
