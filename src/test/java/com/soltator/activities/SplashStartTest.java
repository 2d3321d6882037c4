/*
 * Checks which screens the splash screen would start for a signed-in user, without starting them.
 * Each test writes the "pref_key_app_starts_in" preference, and in one case a tweak override, into
 * the "wine_list" preferences, then reads the list that buildStartIntents returns. The first
 * intent is the home; a second one, when present, opens the camera over it.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity;
import com.soltator.helpers.OverriddenTweaksUseCase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The launcher's start decisions for a signed-in user: home tab, camera first, superapp home. */
@RunWith(AppTestRunner.class)
public class SplashStartTest {

    /** The app's preferences (the "wine_list" file that its components get injected). */
    private final SharedPreferences preferences = ApplicationProvider.getApplicationContext()
            .getSharedPreferences("wine_list", Context.MODE_PRIVATE);

    /**
     * Providers are started before the splash activity is built, and the activity only goes
     * through create. The test reads the intents it builds and never starts them.
     */
    static List<Intent> startIntents() throws Exception {
        AppHost.startProviders();
        return Robolectric.buildActivity(SplashActivity.class).create().get().buildStartIntents();
    }

    @Test
    public void theCameraPreferenceOpensTheCameraOverTheHome() throws Exception {
        preferences.edit().putString("pref_key_app_starts_in", "camera").apply();

        List<Intent> intents = startIntents();

        // With "camera", the list holds two intents: first the home with no tab chosen, then the
        // camera scanner on top of it.
        assertEquals(2, intents.size());
        assertFalse(intents.get(0).hasExtra("show_tab"));
        assertEquals(SmartCameraScannerActivity.class.getName(), intents.get(1).getComponent().getClassName());
    }

    @Test
    public void aChosenTabIsHandedToTheHome() throws Exception {
        preferences.edit().putString("pref_key_app_starts_in", "friends").apply();

        List<Intent> intents = startIntents();

        assertEquals(1, intents.size());
        // "friends" is handed over as tab index 3. The -1 default makes a missing extra fail here
        // instead of passing as tab 0.
        assertEquals(3, intents.get(0).getIntExtra("show_tab", -1));
    }

    @Test
    public void theSuperappHomeIgnoresTheStartPreference() throws Exception {
        preferences.edit().putString("pref_key_app_starts_in", "camera").apply();
        // The tweak override goes into the same preferences file. With it on, the "camera"
        // preference no longer adds the camera intent.
        new OverriddenTweaksUseCase(preferences).saveOverrides(Collections.singletonMap("superapp_home_v1", "on"));

        List<Intent> intents = startIntents();

        assertEquals(1, intents.size());
        assertFalse(intents.get(0).hasExtra("show_tab"));
    }
}
