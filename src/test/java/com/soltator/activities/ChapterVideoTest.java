package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.SelneNiaActivity;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The chapter video job: a premium member (the test's own call on the backend's premium hook)
 * follows an adventure link, starts the adventure and opens the first chapter from its card; the
 * chapter's "vid" image, as the backend holds the chapter, shows a play button and opens its video
 * in the video player; so does a "vid" image inside the chapter's text, as a link.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterVideoTest {

    // seed.json: adventure 1, chapter 11 holds a "vid" image and one inside its text.

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void chapterVideosOpenInTheVideoPlayer() throws Exception {
        AdventureQuizTest.premiumHugoSignedIn();
        Activity screen = AppHost.follow(AppHost.link("soltator://?adventure_id=1&intro=true"), SelneNiaActivity.class);
        AppHost.tap(AdventureQuizTest.getStarted(screen));
        Activity chapter = AdventureQuizTest.openFirstChapter(screen);

        View play = AppHost.waitForView(chapter, R.id.play);
        AppHost.tap(((View) play.getParent()).findViewById(R.id.image_view));
        Intent intent = AppHost.waitForStart(chapter);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        String video = intent.getStringExtra("EXTRA_NAME_VIDEO_URL");
        assertTrue(video, AppHost.get("adventures/1", null).contains("![vid " + video + "]"));
        assertPlays(intent, video);

        // The "vid" image inside the chapter's text is a link that the video player answers.
        AppHost.textOf(chapter, "Gravel soils");
        TextView text = textView(chapter.getWindow().getDecorView(), "Gravel soils");
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        links[links.length - 1].onClick(text);
        intent = AppHost.waitForStart(chapter);
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertPlays(intent, "https://media.invalid/gravel.mp4");
    }

    private static void assertPlays(Intent intent, String video) throws Exception {
        VideoPlayActivity player = (VideoPlayActivity) AppHost.open(intent);
        assertFalse(player.isFinishing());
        assertEquals(video, player.videoUrl);
        assertTrue(player.findViewById(com.soltator.views.R.id.video_view).isShown());
    }

    /** The first text view under the view whose text contains the part, or null. */
    private static TextView textView(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
