package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;
import backend.Store;

import java.time.Duration;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The superapp home's lifecycle prompt: the home shows the prompt the backend answers and reports
 * it displayed; its button opens the prompt's screen and reports the tap, after which the backend
 * answers the next prompt, which the home shows once the user is back.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LifecyclePromptTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void thePromptOpensItsScreenAndTheBackendThenAnswersTheNext() throws Exception {
        Activity home = SuperappHomeTest.openHome();
        View pages = home.findViewById(R.id.screen_pager);
        long anna = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.1/users/me").getAsJsonObject().get("id").getAsLong();
        Store store = Backend.current().store();
        // seed.json: the first lifecycle prompt is find_friends, then my_wines.
        SemanticsNode cta = null;
        for (int i = 0; i < 300 && (cta == null || store.lifecyclePromptEventsOf(anna).isEmpty()); i++) {
            AppHost.idle();
            cta = FoodPairingTest.clickable(pages, "Find friends");
        }
        String shown = FoodPairingTest.texts(pages);
        AppHost.screen(home);
        assertNotNull(shown, cta);
        assertTrue(shown, shown.contains("Wine is better with friends"));
        assertEquals(List.of("find_friends displayed"), store.lifecyclePromptEventsOf(anna));

        // The user reads the prompt a moment: its button takes no tap within 700 ms of the device's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cta.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Intent opened = AppHost.waitForStart(home);
        assertNotNull("the prompt opened nothing", opened);
        Activity friends = AppHost.open(opened);
        assertEquals(FindFriendsActivity.class, friends.getClass());
        for (int i = 0; i < 300 && store.lifecyclePromptEventsOf(anna).size() < 2; i++) {
            AppHost.idle();
        }
        assertEquals(List.of("find_friends displayed", "find_friends interacted"), store.lifecyclePromptEventsOf(anna));

        // Back on home, the app asks again and shows the backend's next prompt.
        AppHost.close(friends);
        AppHost.back(home);
        shown = "";
        for (int i = 0; i < 300 && !shown.contains("All your wines in one place"); i++) {
            AppHost.idle();
            shown = FoodPairingTest.texts(pages);
        }
        AppHost.screen(home);
        assertTrue(shown, shown.contains("All your wines in one place") && !shown.contains("Wine is better with friends"));
    }
}
