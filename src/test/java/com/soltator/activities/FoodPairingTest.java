package com.soltator.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.presentation.foodpairings.EvvaRixActivity;

import backend.Backend;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The food pairing job: the food pairing screen as home opens it lists the dishes of the backend;
 * choosing one shows the wine styles the backend pairs with it. A premium member's wine page lists
 * the wine's foods and the dishes the backend scores against it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodPairingTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void choosingBeefShowsTheStylesPairedWithIt() throws Exception {
        AppHost.goOnline();
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // The user opens the app again: the splash screen hands over to home and, stopping, has the
        // server's reference data (the wine styles among it) loaded.
        AppHost.open(AppHost.relaunch("LoadServerDataWorker"));
        Context context = ApplicationProvider.getApplicationContext();
        // What home's food pairing entry opens (ActivityIntents.createWineIntent).
        Activity screen = AppHost.open(EvvaRixActivity.IntentFactory.INSTANCE.createIntent(context, "Home", null));

        // seed.json: food 1 is Beef, paired with style 1 (French Bordeaux Red), not with French Champagne.
        SemanticsNode beef = null;
        for (int i = 0; i < 100 && beef == null; i++) {
            pass();
            beef = clickable(screen.getWindow().getDecorView(), "Beef");
        }
        assertNotNull("dishes shown: " + texts(screen.getWindow().getDecorView()), beef);
        AccessibilityAction<Function0<Boolean>> click = beef.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        click.getAction().invoke();

        // The dish page lists its pairings below the cellar's; the user scrolls down to them.
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("French Bordeaux Red"); i++) {
            pass();
            shown += texts(screen.getWindow().getDecorView());
            swipeUp(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(shown, shown.contains("French Bordeaux Red"));
        assertFalse(shown, shown.contains("French Champagne"));
    }

    @Test
    public void choosingBeefListsTheCellarWineWhoseRegionHasNoCountry() throws Exception {
        // seed.json: Anna's cellar holds vintage 1 (Grand Vin), whose wine goes with Beef; its
        // region, Bordeaux, is given no country.
        Backend.current().store().setRegionCountry(1, null);
        try {
            AppHost.goOnline();
            AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
            AppHost.open(AppHost.relaunch("LoadServerDataWorker"));
            Context context = ApplicationProvider.getApplicationContext();
            Activity screen = AppHost.open(EvvaRixActivity.IntentFactory.INSTANCE.createIntent(context, "Home", null));
            SemanticsNode beef = null;
            for (int i = 0; i < 100 && beef == null; i++) {
                pass();
                beef = clickable(screen.getWindow().getDecorView(), "Beef");
            }
            assertNotNull("dishes shown: " + texts(screen.getWindow().getDecorView()), beef);
            beef.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();

            // The dish page lists the cellar's wines that go with it above its pairings.
            String shown = "";
            for (int i = 0; i < 100 && !shown.contains("Grand Vin"); i++) {
                pass();
                shown += texts(screen.getWindow().getDecorView());
                swipeUp(screen.getWindow().getDecorView());
            }
            AppHost.screen(screen);
            assertTrue(shown, shown.contains("Grand Vin"));
        } finally {
            Backend.current().store().setRegionCountry(1, "fr");
        }
    }

    @Test
    public void premiumWinePageShowsItsFoodsAndDishScores() throws Exception {
        // seed.json: Dario (user 4), premium by the test's own call; vintage 26's wine goes with lamb, pork and spicy food.
        Backend.current().store().grantPremium(4, null);
        AppHost.goOnline();
        AppHost.signIn("dario.rossi@example.com", "Secret-dario-1");
        // The user opens the app again, which has the server's reference data (the foods among it) loaded.
        AppHost.relaunch("LoadServerDataWorker");
        JsonObject dish = AppHost.getAs("dario.rossi@example.com", "Secret-dario-1", "v/9.0.0/vintages/26/dishes")
                .getAsJsonArray().get(0).getAsJsonObject();
        String score = dish.get("score_text").getAsString();
        Activity page = AppHost.follow(AppHost.link("soltator://?vintage_id=26"), VintageDetailsActivity.class);

        // The food pairing sits down the page; the user scrolls to it.
        String shown = "";
        for (int i = 0; i < 100 && !(shown.contains("Spicy food") && shown.contains(score)); i++) {
            if (i > 0) {
                swipeUp(page.getWindow().getDecorView());
            }
            pass();
            shown += AppHost.visibleText(page.getWindow().getDecorView());
        }
        AppHost.screen(page);
        assertTrue(shown, shown.contains("Lamb") && shown.contains("Pork") && shown.contains("Spicy food"));
        assertTrue("no dish score: " + shown, shown.contains(score) && shown.contains(dish.getAsJsonObject("dish").get("name").getAsString()));
    }

    /** The user's finger drags the screen's content up by a third of its height. */
    static void swipeUp(View root) {
        long start = SystemClock.uptimeMillis();
        float x = root.getWidth() / 2f;
        float from = root.getHeight() * 0.7f;
        float to = root.getHeight() * 0.4f;
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, MotionEvent.ACTION_MOVE,
                    x, from + (to - from) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, start + 220, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Lets the clock move on, so Compose draws its frames and the background work lands. */
    static void pass() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppHost.idle();
    }

    /** The Compose nodes (merged as the user sees them, or each alone) of every Compose view under view. */
    private static List<SemanticsNode> nodes(View view, List<SemanticsNode> out, boolean merged) {
        if (view instanceof ViewRootForTest && view.isShown()) {
            out.addAll(SemanticsOwnerKt.getAllSemanticsNodes(((ViewRootForTest) view).getSemanticsOwner(), merged, true));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                nodes(((ViewGroup) view).getChildAt(i), out, merged);
            }
        }
        return out;
    }

    private static List<SemanticsNode> nodes(View view, List<SemanticsNode> out) {
        return nodes(view, out, true);
    }

    private static String text(SemanticsNode node) {
        StringBuilder text = new StringBuilder();
        List<AnnotatedString> parts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (parts != null) {
            for (AnnotatedString part : parts) {
                text.append(part.getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** The text of the screen's Compose nodes, one a line. */
    static String texts(View root) {
        StringBuilder text = new StringBuilder();
        for (SemanticsNode node : nodes(root, new ArrayList<>(), false)) {
            text.append(text(node));
        }
        return text.toString();
    }

    /** The clickable node with a line of text or a description (an icon's) that is label, or null. */
    static SemanticsNode clickable(View root, String label) {
        for (SemanticsNode node : nodes(root, new ArrayList<>())) {
            List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                    && ("\n" + text(node) + (described == null ? "" : String.join("\n", described) + "\n")).contains("\n" + label + "\n")) {
                return node;
            }
        }
        return null;
    }
}
