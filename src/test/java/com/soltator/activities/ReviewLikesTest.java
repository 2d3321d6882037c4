package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The review-likes job: on a wine's page the like box of another user's review likes it on the
 * backend; the review's row opens its details, whose likes line names the user; a second tap on
 * the box takes the like back.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewLikesTest {

    private static final String NOTE = "Juicy and easy.";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void likingAReviewOnAWinePageStoresTheLikeAndUnlikingRemovesIt() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 39 is the 2020 Malbec (wine 21); user 2 reviewed it (review 9, activity 9) and
        // anna (user 1) has not liked that review.
        assertFalse(likerIds(9).contains(1L));
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=39"), VintageDetailsActivity.class);
        RecyclerView sections = ((VintageDetailsActivity) page).binding.recyclerView;
        View row = null;
        for (int i = 0; i < 150 && row == null; i++) {
            AppHost.idle();
            row = rowShowing(sections, NOTE);
            if (row == null && i % 10 == 9) {
                sections.scrollBy(0, sections.getHeight() / 2);
            }
        }
        AppHost.screen(page);
        assertNotNull("no row shows " + NOTE + ":\n" + AppHost.visibleText(sections), row);
        CheckBox like = row.findViewById(R.id.likes);
        assertTrue(like.isShown());
        assertFalse(like.isChecked());

        AppHost.tap(like);
        for (int i = 0; i < 100 && !likerIds(9).contains(1L); i++) {
            AppHost.idle();
        }
        assertTrue("the like is not on the backend", likerIds(9).contains(1L));
        assertTrue(like.isChecked());

        // The row opens the review's details: the review with the line of who liked it.
        AppHost.tap(row);
        Activity details = AppHost.open(AppHost.waitForStart(page));
        assertEquals(CommentFeedActivity.class, details.getClass());
        String liked = page.getString(R.string.liked_it, page.getString(R.string.you));
        String text = "";
        for (int i = 0; i < 100 && !(text.contains(NOTE) && text.contains(liked)); i++) {
            AppHost.idle();
            text = AppHost.visibleText(details.getWindow().getDecorView());
        }
        AppHost.screen(details);
        assertTrue(text, text.contains(NOTE) && text.contains(liked));
        details.finish();
        AppHost.idle();

        AppHost.tap(like);
        for (int i = 0; i < 100 && likerIds(9).contains(1L); i++) {
            AppHost.idle();
        }
        assertFalse("the like stayed on the backend", likerIds(9).contains(1L));
        assertFalse(like.isChecked());
    }

    /** The innermost list row under view with a like box whose text contains the text, or null. */
    private static View rowShowing(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.findViewById(R.id.likes) != null && view.getParent() instanceof RecyclerView
                && AppHost.visibleText(view).contains(text) ? view : null;
    }

    /** The ids of the users who liked the activity, read through the backend's GET route. */
    private static Set<Long> likerIds(long activityId) throws Exception {
        Set<Long> ids = new HashSet<>();
        for (JsonElement like : JsonParser.parseString(AppHost.get("v/9.0.0/activities/" + activityId + "/likes", null)).getAsJsonArray()) {
            ids.add(like.getAsJsonObject().getAsJsonObject("user").get("id").getAsLong());
        }
        return ids;
    }
}
