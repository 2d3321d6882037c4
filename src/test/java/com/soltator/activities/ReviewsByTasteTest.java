/*
 * Drives a wine page until its taste card's flavour rows are on screen, taps the first one and
 * checks the intent it starts: the reviews-by-taste screen, wine 1 and a serialized Flavor. The
 * flavour's primary keyword ids are then sent straight to the backend's keyword-filtered reviews
 * route, and those notes become the expectation. The opened list must show each of them and must
 * not show the wine's ribeye review. Backend.start runs once per class, before any test signs in.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;

import backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * Reviews that mention a flavour: on a wine's page a row of the taste card's flavours opens the
 * list of the wine's reviews that mention that flavour's keywords, as the backend finds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewsByTasteTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aFlavourRowListsTheReviewsThatMentionIt() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 1 is of wine 1, whose reviews are "Cassis, cedar and ..." and "Great with a ribeye."
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=1"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        RecyclerView flavors = null;
        // Up to 300 idle passes; the loop also keeps going while the flavour list exists but has
        // no children yet. Every tenth pass that still has no list (passes 9, 19, 29 and so on)
        // scrolls the page by half its height, so lower sections get bound.
        for (int i = 0; i < 300 && (flavors == null || flavors.getChildCount() == 0); i++) {
            AppHost.idle();
            flavors = (RecyclerView) AppHost.shown(sections, R.id.recycler_view_flavor);
            if (flavors == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertNotNull("no flavour rows on the wine page:\n" + AppHost.visibleText(sections), flavors);
        AppHost.tap(flavors.getChildAt(0));
        Intent next = AppHost.waitForStart(page);
        assertNotNull("the flavour row opened nothing", next);
        assertEquals(ReviewsByTasteActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing wine id fails here as 0 against 1.
        assertEquals(1L, next.getLongExtra("wine_id", 0));
        Flavor flavor = (Flavor) next.getSerializableExtra("selected_flavor");
        List<String> ids = new ArrayList<>();
        for (FlavorKeyword keyword : flavor.primary_keywords) {
            ids.add(String.valueOf(keyword.id));
        }
        // Keyword ids are joined with commas, e.g. ids 3 and 8 give "3,8", which is the form
        // notesFound puts into its query string.
        List<String> notes = notesFound(1, String.join(",", ids));
        assertFalse("the backend finds no review for " + flavor.group, notes.isEmpty());

        Activity list = AppHost.open(next);
        String text = "";
        // Polls until every expected note is in the screen's text; text starts empty and notes was
        // asserted non-empty, so at least one pass reads the screen.
        for (int i = 0; i < 300 && !notes.stream().allMatch(text::contains); i++) {
            AppHost.idle();
            text = AppHost.visibleText(list.getWindow().getDecorView());
        }
        AppHost.screen(list);
        for (String note : notes) {
            assertTrue(note + " not in:\n" + text, text.contains(note));
        }
        assertFalse("a review without the flavour in:\n" + text, text.contains("Great with a ribeye."));
    }

    /** The notes of the wine's reviews that the backend finds for the keyword ids. */
    private static List<String> notesFound(long wineId, String keywordIds) throws Exception {
        List<String> notes = new ArrayList<>();
        // The request carries no token and reads the whole body as UTF-8; it expects a JSON array
        // of reviews, each with a note string.
        try (InputStream in = new URL(Backend.current().url() + "v/9.0.0/wines/" + wineId
                + "/reviews/_flavorkeywords?flavor_ids=" + keywordIds).openStream()) {
            for (JsonElement review : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                notes.add(review.getAsJsonObject().get("note").getAsString());
            }
        }
        return notes;
    }
}
