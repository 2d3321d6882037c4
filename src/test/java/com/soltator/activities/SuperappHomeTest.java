package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonElement;
import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.activities.home.HomeActivity;
import com.soltator.helpers.OverriddenTweaksUseCase;

import app.home.Tab;

import backend.Backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The superapp home job: with the superapp_home_v1 tweak set on (as the app's tweak screen sets
 * it), the app's start after sign-in opens the two-tab home, whose home tab lists the backend's
 * menu, and its tab bar's Profile switches to the profile tab, which shows the user as the
 * backend holds them.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperappHomeTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void theTweakOpensTheSuperappHomeWhoseTabBarShowsTheProfile() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Activity home = openHome();
        assertEquals(HomeActivity.class, home.getClass());
        ViewPager2 pages = home.findViewById(R.id.screen_pager);
        assertEquals(0, pages.getCurrentItem());
        // The home tab lists the entries of the backend's menu, under the titles the app gives them.
        List<String> titles = new ArrayList<>();
        for (JsonElement entry : AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.0/super_app/menu_items")
                .getAsJsonObject().getAsJsonArray("menu")) {
            for (Tab tab : Tab.values()) {
                if (tab.getKey().equals(entry.getAsJsonObject().get("name").getAsString())) {
                    titles.add(context.getString(tab.getTitleRes()));
                }
            }
        }
        assertTrue(titles.toString(), titles.size() > 1);
        String menu = "";
        for (int i = 0; i < 300 && !titles.stream().allMatch(menu::contains); i++) {
            AppHost.idle();
            menu = FoodPairingTest.texts(pages);
        }
        for (String title : titles) {
            assertTrue(title + " not in:\n" + menu, menu.contains(title));
        }

        // The bar holds Home, the camera button and Profile, from left to right: a tap on its right part.
        View bar = AppHost.waitForView(home, R.id.bottom_navigation);
        WineStoryTest.tap(bar);
        String alias = AppHost.getAs("anna.berg@example.com", "Secret-anna-1", "v/9.0.1/users/me")
                .getAsJsonObject().get("alias").getAsString();
        String text = "";
        for (int i = 0; i < 300 && !(pages.getCurrentItem() == 1 && text.contains(alias)); i++) {
            AppHost.idle();
            text = AppHost.visibleText(pages);
        }
        AppHost.screen(home);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(alias + " not in:\n" + text, text.contains(alias));
        Intent opened = AppHost.started(home);
        assertNull(opened == null ? null : opened.getComponent().getClassName(), opened);
    }

    /** Anna signs in with the superapp_home_v1 tweak set on: the home the start opens. */
    static Activity openHome() throws Exception {
        AppHost.goOnline();
        Context context = ApplicationProvider.getApplicationContext();
        // Animations off, as on a test device: the home's loading shimmer would animate for ever.
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 0);
        new OverriddenTweaksUseCase(context.getSharedPreferences("wine_list", Context.MODE_PRIVATE))
                .saveOverrides(Collections.singletonMap("superapp_home_v1", "on"));
        return AppHost.follow(AppHost.signIn("anna.berg@example.com", "Secret-anna-1"), HomeActivity.class);
    }
}
