package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.presentation.stories.StoryActivity;

import backend.Backend;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The winery stories job: a sponsored winery's card on a vintage page (opened by a soltator://
 * link) carries its stories; a story opens the story screen, and a tap moves on to the next page.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WineStoryTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aWineryStoryOpensFromTheVintagePage() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: vintage 14 is a Chianti Classico of Castello di Vigna (winery 4, sponsored),
        // whose winery story is "A morning in the Vigna cellars".
        Activity wine = AppHost.follow(AppHost.link("soltator://?vintage_id=14"), VintageDetailsActivity.class);
        RecyclerView page = ((HomeActivity3) wine).binding.recyclerView;
        RecyclerView stories = null;
        for (int i = 0; i < 100 && stories == null; i++) {
            AppHost.idle();
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            stories = storyCarousel(page);
        }
        AppHost.screen(wine);
        assertNotNull("no winery stories on the vintage page", stories);
        // The story pages spin a loading indicator under each image, forever, as a device does; with
        // Robolectric's frames moving the clock on by themselves, idling would never end. The clock
        // moves only when the test lets it (pass()).
        ShadowChoreographer.setPaused(true);
        AppHost.tap(stories.getChildAt(0));
        Activity story = AppHost.open(AppHost.waitForStart(wine));
        assertEquals(StoryActivity.class, story.getClass());

        View root = story.getWindow().getDecorView();
        String shown = "";
        for (int i = 0; i < 300 && shown.isEmpty(); i++) {
            pass();
            shown = texts(root);
        }
        // The first page is the winery's own; a tap on the right moves on to its story.
        assertFalse(shown, shown.contains("A morning in the Vigna cellars"));
        tap(root);
        for (int i = 0; i < 300 && !shown.contains("A morning in the Vigna cellars"); i++) {
            pass();
            shown = texts(root);
        }
        AppHost.screen(story);
        assertTrue(shown, shown.contains("A morning in the Vigna cellars"));
        assertTrue(shown, shown.contains("Castello di Vigna"));
        // The user closes the story: its endless indicator stops with it.
        AppHost.close(story);
    }

    /** The winery card's bound story carousel under view, or null. */
    private static RecyclerView storyCarousel(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof app.feed2.WinerySponsorshipAdapter
                && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = storyCarousel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger taps the right half of the screen. */
    static void tap(View root) {
        long now = SystemClock.uptimeMillis();
        float x = root.getWidth() * 0.8f;
        float y = root.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the clock move on a little, so Compose draws and the background work lands. */
    private static void pass() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.idle();
    }

    /** The text of every Compose node shown under view, one a line. */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewRootForTest && view.isShown()) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), false, true)) {
                List<AnnotatedString> parts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                // only what is drawn on the screen, not what the layout pushed below it
                if (parts != null && node.getBoundsInRoot().getTop() < view.getHeight()) {
                    for (AnnotatedString part : parts) {
                        text.append(part.getText()).append('\n');
                    }
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
