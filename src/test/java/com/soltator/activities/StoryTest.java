package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.profile.UserProfileActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The stories job: a user's profile (opened by a soltator:// link) shows how many stories the
 * user posted; its stories entry lists them, and a story opens its feed page with its text.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoryTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once, before any test of the class.
        Backend.start();
    }

    @Test
    public void aUsersStoryOpensFromTheirProfile() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: ChloeD (user 3) has posted a story.
        JsonObject story = JsonParser.parseString(AppHost.get("v/9.0.0/users/3/stories", null))
                .getAsJsonArray().get(0).getAsJsonObject();
        // The expected text is read from the backend, so the final check does not depend on the
        // seed's wording.
        String text = story.get("text").getAsString();

        Activity profile = AppHost.follow(AppHost.link("soltator://?user_id=3"), UserProfileActivity.class);
        assertEquals(UserProfileActivity.class, profile.getClass());
        View stories = AppHost.waitForView(profile, R.id.stories_container);
        AppHost.screen(profile);
        AppHost.tap(stories);
        Activity list = AppHost.open(AppHost.waitForStart(profile));
        assertEquals(StoriesActivity.class, list.getClass());

        RecyclerView rows = ((StoriesActivity) list).binding.recyclerView;
        // Rows are bound asynchronously, so this waits up to 100 idle rounds for the first child.
        // If none arrives, the item count check below fails.
        for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
            AppHost.idle();
        }
        AppHost.screen(list);
        // Exactly one story is expected for user 3.
        assertEquals(1, rows.getAdapter().getItemCount());
        AppHost.tap(rows.getChildAt(0));
        Activity page = AppHost.open(AppHost.waitForStart(list));
        assertEquals(CommentFeedActivity.class, page.getClass());
        String shown = "";
        // Polls until the page shows the story's text. The last reading is kept, so a failure
        // prints what the page did show.
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            AppHost.idle();
            shown = AppHost.visibleText(page.getWindow().getDecorView());
        }
        AppHost.screen(page);
        assertTrue(text + " not in:\n" + shown, shown.contains(text));
    }
}
