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

import backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The all-reviews job: on a wine's page the reviews' "Show all" opens the list of the wine's
 * reviews, which shows the reviews the backend holds for the vintage; the friends tab's "Show all"
 * opens the reviews of the users the viewer follows.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AllReviewsTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void showAllOnAWinePageListsTheVintagesReviews() throws Exception {
        // seed.json: vintage 19 is the 2015 Barolo (wine 10), reviewed with a note by anna and by user 4.
        List<String> notes = notesOfVintage(19);
        assertTrue(notes.toString(), notes.size() >= 2);
        Activity list = openShowAll(19, false);
        assertEquals(AllReviewActivity.class, list.getClass());
        // The rating graph heads the list: what was shown is gathered while the list scrolls down.
        String text = seenIn(list, ((AllReviewActivity) list).recyclerView, notes);
        for (String note : notes) {
            assertTrue(note + " not in:\n" + text, text.contains(note));
        }
        assertFalse(list.isFinishing());
    }

    @Test
    public void showAllListsEachReviewOfTheVintageOnce() throws Exception {
        // seed.json: vintage 12 is the 2018 Meursault (wine 7), reviewed by anna and by user 3, whom she follows.
        List<String> notes = notesOfVintage(12);
        assertTrue(notes.toString(), notes.contains("Toasty, creamy Meursault.") && notes.contains("Hazelnut and butter, a touch too oaky."));
        Activity list = openShowAll(12, false);
        RecyclerView reviews = ((AllReviewActivity) list).recyclerView;
        Map<Integer, String> rows = rowsOf(list, reviews, notes);
        for (String note : notes) {
            assertEquals(note + " not shown once in:\n" + rows.values(), 1, rows.values().stream().filter(row -> row.contains(note)).count());
        }
    }

    @Test
    public void showAllOfTheFriendsTabListsTheFollowedUsersReviews() throws Exception {
        // seed.json: vintage 10 (wine 5) is reviewed by user 3, whom anna follows, and by user 5, whom she does not.
        Activity list = openShowAll(10, true);
        assertEquals(FriendsReviewActivity.class, list.getClass());
        String text = seenIn(list, list.getWindow().getDecorView(), List.of("Fine bubbles, brioche."));
        assertTrue("no followed user's review in:\n" + text, text.contains("Fine bubbles, brioche."));
        assertFalse("a review by a user anna does not follow in:\n" + text, text.contains("Perfect Friday bubbles."));
    }

    /**
     * Signs anna in, opens the vintage's page through its link, taps "Show all" in the page's
     * review tabs (after the friends tab when friends) and opens what it starts.
     */
    private static Activity openShowAll(long vintageId, boolean friends) throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=" + vintageId), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        if (friends) {
            AppHost.tap(shownOnPage(page, sections, R.id.custom_tab_friends_parent));
        }
        AppHost.tap(shownOnPage(page, sections, R.id.show_all));
        Intent next = AppHost.waitForStart(page);
        assertNotNull("Show all opened nothing", next);
        return AppHost.open(next);
    }

    /** The first shown view with the id among the page's sections, scrolling down to it. */
    private static View shownOnPage(Activity page, RecyclerView sections, int id) throws Exception {
        View found = null;
        for (int i = 0; i < 150 && found == null; i++) {
            AppHost.idle();
            found = AppHost.shown(sections, id);
            if (found == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertNotNull("no " + page.getResources().getResourceEntryName(id) + " among the reviews:\n" + AppHost.visibleText(sections), found);
        return found;
    }

    /** The text the list showed while it scrolled down until every wanted text was seen (or long enough). */
    private static String seenIn(Activity list, View view, List<String> wanted) throws Exception {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 150 && !wanted.stream().allMatch(seen.toString()::contains); i++) {
            AppHost.idle();
            seen.append(AppHost.visibleText(view));
            if (i % 10 == 9) {
                view.scrollBy(0, view.getHeight() / 2);
            }
        }
        AppHost.screen(list);
        return seen.toString();
    }

    /** The text of each row the list showed, by its place in the list, while it scrolled down to its end and every wanted text was seen. */
    private static Map<Integer, String> rowsOf(Activity list, RecyclerView view, List<String> wanted) throws Exception {
        Map<Integer, String> rows = new TreeMap<>();
        for (int i = 0; i < 150 && (view.canScrollVertically(1) || !wanted.stream().allMatch(String.join("\n", rows.values())::contains)); i++) {
            AppHost.idle();
            for (int c = 0; c < view.getChildCount(); c++) {
                View row = view.getChildAt(c);
                if (view.getChildAdapterPosition(row) != RecyclerView.NO_POSITION) {
                    rows.put(view.getChildAdapterPosition(row), AppHost.visibleText(row));
                }
            }
            if (i % 10 == 9) {
                view.scrollBy(0, view.getHeight() / 2);
            }
        }
        AppHost.screen(list);
        return rows;
    }

    /** The notes of the vintage's reviews, read through the backend's GET route. */
    private static List<String> notesOfVintage(long vintageId) throws Exception {
        List<String> notes = new ArrayList<>();
        try (InputStream in = new URL(Backend.current().url() + "v/9.0.0/vintages/" + vintageId + "/reviews").openStream()) {
            for (JsonElement review : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray()) {
                JsonElement note = review.getAsJsonObject().get("note");
                if (note != null && !note.isJsonNull() && !note.getAsString().isEmpty()) {
                    notes.add(note.getAsString());
                }
            }
        }
        return notes;
    }
}
