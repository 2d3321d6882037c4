package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.QuizActivity;
import com.soltator.wine_adventure.activities.SelneNiaActivity;
import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;

import backend.Backend;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The adventure quiz job: a premium member (the test's own call on the backend's premium hook)
 * signs in, starts an adventure with "Get started", opens the first chapter from its card and its
 * quiz there, answers both questions right and sees the result; the backend holds the adventure
 * started with the quiz's challenge completed.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdventureQuizTest {

    // seed.json: Hugo (user 8); adventure 1, "Around Bordeaux", chapter 11 with quiz challenge 6.
    private static final long HUGO = 8;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Hugo made premium by the test's own call and signed in, with animations off as on a test
     * device: the chapter header's pending-challenge ticker (every 2 s, for as long as the screen
     * lives) is then not started.
     */
    static void premiumHugoSignedIn() throws Exception {
        Backend.current().store().grantPremium(HUGO, null);
        AppHost.goOnline();
        AppHost.signIn("hugo.silva@example.com", "Secret-hugo-1");
        Context context = ApplicationProvider.getApplicationContext();
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 0);
    }

    /** Adventure 1's Get started, once the adventure has loaded (the button is labelled), as a user reads it first. */
    static View getStarted(Activity screen) throws Exception {
        TextView start = (TextView) AppHost.waitForView(screen, R.id.continue_wine_adventure);
        for (int i = 0; i < 300 && start.getText().length() == 0; i++) {
            AppHost.idle();
        }
        return start;
    }

    /**
     * Taps the first chapter's card on the adventure's screen (the card's cover takes the touch)
     * and returns the chapter's page that it opens.
     */
    static Activity openFirstChapter(Activity screen) throws Exception {
        AppHost.tap(AppHost.waitForView(screen, R.id.top_view));
        Intent opened = AppHost.waitForStart(screen);
        assertNotNull("the chapter card opened nothing", opened);
        Activity chapter = AppHost.open(opened);
        assertEquals(SelneNiaChapterActivity.class, chapter.getClass());
        return chapter;
    }

    @Test
    public void premiumMemberPassesAChapterQuiz() throws Exception {
        premiumHugoSignedIn();
        Context context = ApplicationProvider.getApplicationContext();
        Intent open = new Intent(context, SelneNiaActivity.class);
        open.putExtra("ARG_ADVENTURE_ID", 1L);
        Activity screen = AppHost.open(open);

        View start = getStarted(screen);
        assertEquals("Get started", ((TextView) start).getText().toString());
        AppHost.tap(start);
        AppHost.idle();
        assertEquals(null, AppHost.started(screen));
        for (int i = 0; i < 100 && !"started".equals(progress(1).get("status").getAsString()); i++) {
            AppHost.idle();
        }
        assertEquals("started", progress(1).get("status").getAsString());

        // The first chapter's page, opened from its card, offers its quiz.
        Activity chapter = openFirstChapter(screen);
        View takeQuiz = null;
        for (int i = 0; i < 100 && (takeQuiz == null || !takeQuiz.isShown()); i++) {
            AppHost.idle();
            takeQuiz = chapter.findViewById(R.id.take_quiz);
        }
        assertNotNull("no quiz on the chapter page", takeQuiz);
        AppHost.tap(takeQuiz);
        Intent quizIntent = AppHost.waitForStart(chapter);
        assertEquals(QuizActivity.class.getName(), quizIntent.getComponent().getClassName());
        Activity quiz = AppHost.open(quizIntent);

        answer(quiz, "Cabernet Sauvignon");
        answer(quiz, "Gironde");
        String text = AppHost.visibleText(quiz.getWindow().getDecorView());
        AppHost.screen(quiz);
        assertTrue(text, text.contains("You know your left bank!"));
        assertTrue(text, text.contains("2 out of 2"));

        JsonObject saved = progress(1);
        for (int i = 0; i < 100 && !saved.getAsJsonArray("completed_challenge_ids").toString().contains("6"); i++) {
            AppHost.idle();
            saved = progress(1);
        }
        assertEquals("[6]", saved.getAsJsonArray("completed_challenge_ids").toString());
        assertEquals("started", saved.get("status").getAsString());
    }

    /** Taps the option with the text on the shown question, then the proceed button. */
    private static void answer(Activity quiz, String option) throws Exception {
        View row = null;
        for (int i = 0; i < 50 && row == null; i++) {
            settle();
            row = shownText(quiz.getWindow().getDecorView(), option);
        }
        assertNotNull("no option " + option, row);
        row.performClick();
        settle();
        View proceed = AppHost.waitForView(quiz, R.id.proceed_to_next_question);
        proceed.performClick();
        settle();
    }

    /** Runs the main looper on past the quiz's page scroll and its delayed follow-up. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppHost.idle();
    }

    private static View shownText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Hugo's progress on the adventure, as the backend holds it. */
    private static JsonObject progress(long adventureId) throws Exception {
        for (JsonElement e : JsonParser.parseString(AppHost.get("users/" + HUGO + "/adventures", null)).getAsJsonArray()) {
            JsonObject adventure = e.getAsJsonObject();
            if (adventure.get("adventureId").getAsLong() == adventureId) {
                return adventure.getAsJsonObject("progress");
            }
        }
        throw new AssertionError("no adventure " + adventureId);
    }
}
