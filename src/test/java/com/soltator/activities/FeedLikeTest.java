package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The feed-like job: in home's friends tab the like box of a followed user's rating likes it on
 * the backend and the card shows it liked with the count; the card's like count opens the list of
 * who liked it, which names the user; a second tap on the box takes the like back. Liked and taken
 * back right away, the backend ends without the like and the card shows it unliked.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedLikeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void likingAFriendsRatingInTheFeedStoresTheLikeAndListsTheUser() throws Exception {
        AppHost.goOnline();
        Intent launcher = AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Activity home = AppHost.open(AppHost.started(AppHost.open(launcher)));
        // seed.json: Anna (user 1) follows ChloeD (user 3), whose newest activity is a rating with a note.
        JsonObject activity = JsonParser.parseString(AppHost.get("v/9.0.0/users/3/activities?limit=1", null))
                .getAsJsonArray().get(0).getAsJsonObject();
        long activityId = activity.get("id").getAsLong();
        String note = activity.getAsJsonObject("object").getAsJsonObject("review").get("note").getAsString();
        assertFalse(likerIds(activityId).contains(1L));

        AppHost.tap(((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).view);
        ViewGroup feed = null;
        View card = null;
        for (int i = 0; i < 300 && card == null; i++) {
            AppHost.idle();
            feed = home.findViewById(R.id.feed);
            card = feed == null ? null : AppHost.cardShowing(feed, note);
        }
        AppHost.screen(home);
        assertNotNull("no card shows " + note + ":\n" + AppHost.visibleText(home.getWindow().getDecorView()), card);
        CheckBox like = AppHost.find(card, CheckBox.class);
        assertTrue(like.isShown());
        assertFalse(like.isChecked());

        AppHost.tap(like);
        for (int i = 0; i < 300 && !likerIds(activityId).contains(1L); i++) {
            AppHost.idle();
        }
        assertTrue("the like is not on the backend", likerIds(activityId).contains(1L));
        String count = String.valueOf(likesCount(activityId));
        for (int i = 0; i < 300 && !(like.isChecked() && count.contentEquals(countView(like).getText())); i++) {
            AppHost.idle();
            like = AppHost.find(AppHost.cardShowing(feed, note), CheckBox.class);
        }
        AppHost.screen(home);
        assertTrue(like.isChecked());
        assertEquals(count, countView(like).getText().toString());

        // The card's like count opens the list of who liked the activity: the user is in it.
        AppHost.tap(countView(like));
        Activity likes = AppHost.open(AppHost.waitForStart(home));
        assertEquals(LikesActivity.class, likes.getClass());
        String you = likes.getString(R.string.you);
        String text = "";
        for (int i = 0; i < 300 && !text.contains(you); i++) {
            AppHost.idle();
            text = AppHost.visibleText(likes.getWindow().getDecorView());
        }
        AppHost.screen(likes);
        assertTrue(text, text.contains(you));
        likes.finish();
        AppHost.idle();

        like = AppHost.find(AppHost.cardShowing(feed, note), CheckBox.class);
        AppHost.tap(like);
        for (int i = 0; i < 300 && likerIds(activityId).contains(1L); i++) {
            AppHost.idle();
        }
        assertFalse("the like stayed on the backend", likerIds(activityId).contains(1L));
        for (int i = 0; i < 300 && like.isChecked(); i++) {
            AppHost.idle();
            like = AppHost.find(AppHost.cardShowing(feed, note), CheckBox.class);
        }
        assertFalse(like.isChecked());

        // Liked and taken back right away, while the like is still on its way: the backend ends without it.
        Set<UUID> earlier = likeWork(activityId).stream().map(WorkInfo::getId).collect(Collectors.toSet());
        like.performClick();
        like.performClick();
        List<WorkInfo> queued = List.of();
        for (int i = 0; i < 300 && (queued.isEmpty() || !queued.stream().allMatch(w -> w.getState().isFinished())); i++) {
            AppHost.idle();
            queued = likeWork(activityId).stream().filter(w -> !earlier.contains(w.getId())).collect(Collectors.toList());
        }
        for (int i = 0; i < 20; i++) {
            AppHost.idle();
        }
        assertFalse("the like taken back right away stayed on the backend", likerIds(activityId).contains(1L));
        for (int i = 0; i < 300 && like.isChecked(); i++) {
            AppHost.idle();
            like = AppHost.find(AppHost.cardShowing(feed, note), CheckBox.class);
        }
        assertFalse(like.isChecked());
    }

    /** The like and unlike work queued for the activity. */
    private static List<WorkInfo> likeWork(long activityId) throws Exception {
        return WorkManager.getInstance(ApplicationProvider.getApplicationContext())
                .getWorkInfosForUniqueWork("activityLikeDislike" + activityId).get();
    }

    /** The like count beside the card's like box. */
    private static TextView countView(CheckBox like) {
        ViewGroup footer = (ViewGroup) like.getParent();
        return (TextView) footer.getChildAt(footer.indexOfChild(like) + 1);
    }

    /** The activity's like count as the backend holds it. */
    private static int likesCount(long activityId) throws Exception {
        return JsonParser.parseString(AppHost.get("v/9.0.0/activities/" + activityId, null)).getAsJsonObject()
                .getAsJsonObject("statistics").get("likes_count").getAsInt();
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
