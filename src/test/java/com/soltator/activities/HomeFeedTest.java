package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The home feed job: after sign-in, home's friends tab lists the activities of the users that the
 * user follows; a card's comment button opens the activity's comments, where a comment is posted.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void friendsTabShowsTheActivityOfAFollowedUser() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // seed.json: Anna (user 1) follows ChloeD (user 3), whose newest activity is a rating with a note.
        long activityId;
        String wine;
        String note;
        try (InputStream in = new URL(Backend.current().url() + "v/9.0.0/users/3/activities?limit=1").openStream()) {
            JsonObject activity = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonArray().get(0).getAsJsonObject();
            activityId = activity.get("id").getAsLong();
            JsonObject rated = activity.getAsJsonObject("object");
            wine = rated.getAsJsonObject("vintage").getAsJsonObject("wine").get("name").getAsString();
            note = rated.getAsJsonObject("review").get("note").getAsString();
        }

        String text = friendsTab(home, note);
        assertTrue(note + " not in:\n" + text, text.contains(note));
        assertTrue(wine + " not in:\n" + text, text.contains(wine));

        // The card's comment button opens the activity's comment screen; a comment posted there
        // is stored with the activity.
        View card = AppHost.cardShowing(home.findViewById(R.id.feed), note);
        assertNotNull("no card shows " + note, card);
        AppHost.tap(textView(card, home.getString(R.string.add_comment)));
        Activity comments = AppHost.open(AppHost.waitForStart(home));
        assertEquals(CommentFeedActivity.class, comments.getClass());
        EditText input = ((CommentFeedActivity) comments).commentInput;
        AppHost.idle();
        input.setText("Lovely pick, Chloe!");
        AppHost.tap(((ViewGroup) input.getParent()).getChildAt(1));
        String stored = "";
        for (int i = 0; i < 100 && !stored.contains("Lovely pick, Chloe!"); i++) {
            AppHost.idle();
            try (InputStream in = new URL(Backend.current().url() + "v/9.0.0/activities/" + activityId + "/comments").openStream()) {
                stored = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        assertTrue(stored, stored.contains("Lovely pick, Chloe!"));
    }

    /** Selects home's friends tab; its text once it shows the awaited text. */
    static String friendsTab(Activity home, String awaited) throws Exception {
        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).view);
        String text = "";
        for (int i = 0; i < 100 && !text.contains(awaited); i++) {
            AppHost.idle();
            text = AppHost.visibleText(home.getWindow().getDecorView());
        }
        AppHost.screen(home);
        return text;
    }

    /** The shown TextView under view whose text is the given text. */
    static TextView textView(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
