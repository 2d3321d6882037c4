package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The rankings: on the page of a style the user rated, the friends box and the countries box
 * show where the user ranks among its raters and open those rankings; the user's rank link opens
 * the user's own rank with the friends and the country's top raters.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StyleRankTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void styleRankBoxesOpenTheFriendsAndCountryRankings() throws Exception {
        AppHost.goOnline();
        // The taste profile syncs the styles anna rated, her French Bordeaux Red first. seed.json:
        // anna rated one Barolo (an Italian Barolo); of those she follows, DarioR rated three and
        // ChloeD one, wine-hiking none.
        Activity profile = AppHost.tasteProfile();
        String text = "";
        for (int i = 0; i < 300 && !text.contains("French Bordeaux Red"); i++) {
            AppHost.idle();
            profile = AppHost.shownScreen(profile);
            text = AppHost.visibleText(profile.getWindow().getDecorView());
        }
        assertTrue(text, text.contains("French Bordeaux Red"));

        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=19"), VintageDetailsActivity.class);
        Activity stylePage = openFrom(page, ((VintageDetailsActivity) page).binding.recyclerView,
                R.id.llForTitleDescAndCharacteristics, StylePageDetailActivity.class);
        // The style page's last facts row names the user's own record of the style.
        View detail = null;
        for (int i = 0; i < 300 && detail == null; i++) {
            AppHost.idle();
            detail = clickable(stylePage.getWindow().getDecorView(), "Italian Barolo \\d.*");
            if (detail == null && i % 10 == 9) {
                RecyclerView sections = stylePage.findViewById(R.id.recycler_view);
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        assertNotNull(AppHost.visibleText(stylePage.getWindow().getDecorView()), detail);
        AppHost.tap(detail);
        Activity style = AppHost.open(AppHost.waitForStart(stylePage));
        assertEquals(StyleDetailActivity.class, style.getClass());

        // anna is second among the friends who rated the style and first in the US.
        for (int i = 0; i < 300 && !text.contains("#2"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(style.findViewById(R.id.rank_left_box));
        }
        AppHost.screen(style);
        assertEquals("#2\nAmong your friends\n", text);
        assertEquals("#1", ((android.widget.TextView) style.findViewById(R.id.local_rank)).getText().toString());

        AppHost.tap(style.findViewById(R.id.rank_left_box));
        Activity friends = AppHost.open(AppHost.waitForStart(style));
        assertEquals(WineStyleRankActivity.class, friends.getClass());
        text = rows(friends, "ChloeD");
        assertTrue(text, text.contains("DarioR") && text.contains("Grape-ful") && text.contains("ChloeD"));
        assertTrue(text, text.indexOf("DarioR") < text.indexOf("ChloeD"));
        assertFalse(text, text.contains("wine-hiking") || text.contains("HugoS"));

        AppHost.tap(style.findViewById(R.id.rank_right_box));
        Activity country = AppHost.open(AppHost.waitForStart(style));
        assertEquals(WineStyleRankActivity.class, country.getClass());
        text = rows(country, "TOP RATERS IN US");
        assertTrue(text, text.contains("TOP RATERS IN US") && text.contains("Grape-ful"));
        assertFalse(text, text.contains("DarioR") || text.contains("ChloeD"));
    }

    @Test
    public void rankLinkShowsTheUsersRankFriendsAndTopRaters() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        AppHost.stopCovered(null);
        Activity rank = AppHost.follow(AppHost.link("soltator://?open_user_rank"), RankActivity.class);
        assertEquals(RankActivity.class, rank.getClass());
        // seed.json: anna follows wine-hiking, ChloeD and DarioR, and ChloeD has rated the most of
        // them; anna and wine-hiking rate in the US, ChloeD in France.
        // The friends' and the country's sections come in the order their ranks arrive; the list
        // is read from its top and from its end.
        android.widget.ListView list = (android.widget.ListView) ((RankActivity) rank).rankViews.container;
        String text = "";
        for (int i = 0; i < 300 && !(text.contains("ChloeD") && text.contains("GraceK")); i++) {
            AppHost.idle();
            list.setSelection(i % 2 == 0 ? 0 : list.getCount() - 1);
            AppHost.idle();
            text += AppHost.visibleText(rank.getWindow().getDecorView());
        }
        AppHost.screen(rank);
        assertTrue(text, text.contains("Your rank") && text.contains("Grape-ful") && text.contains("in US"));
        String sections = text.toUpperCase(java.util.Locale.US);
        assertTrue(text, sections.contains("FRIENDS") && text.contains("ChloeD"));
        assertTrue(text, sections.contains("TOP RATERS IN US") && text.contains("GraceK"));
    }

    /** Scrolls the wine page to the clickable view with the id, taps it and opens the screen it starts. */
    private static Activity openFrom(Activity page, RecyclerView sections, int id, Class<?> target) throws Exception {
        View row = null;
        for (int i = 0; i < 300 && (row == null || !row.isShown() || !row.hasOnClickListeners()); i++) {
            AppHost.idle();
            row = sections.findViewById(id);
            if ((row == null || !row.isShown() || !row.hasOnClickListeners()) && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        assertTrue("no tappable view " + id + " on the wine page", row != null && row.isShown() && row.hasOnClickListeners());
        AppHost.scrollToMiddle(sections, row);
        AppHost.tap(row);
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the tap opened no screen", next);
        Activity screen = AppHost.start(next);
        assertEquals(target, screen.getClass());
        return screen;
    }

    /** The first shown view with a click listener whose visible text matches. */
    private static View clickable(View view, String pattern) {
        if (!view.isShown()) {
            return null;
        }
        if (view.hasOnClickListeners() && AppHost.visibleText(view).trim().matches("(?s)" + pattern)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), pattern);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rank screen's visible text once it shows the awaited text. */
    private static String rows(Activity screen, String awaited) throws Exception {
        String text = "";
        for (int i = 0; i < 300 && !text.contains(awaited); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        return text;
    }
}
