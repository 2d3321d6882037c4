package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;

import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The editorial job: an article link, resolved through the manifest's VIEW filter, opens the
 * article screen, which loads the article from the backend and shows its title, body and the wine
 * it names.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorialArticleTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void articleLinkShowsTheArticleAndItsWine() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // seed.json: content widget 2 is the article "Cellar classics", naming vintage 1 (wine "Grand Vin").
        Intent link = AppHost.link("soltator://?article_id=2");

        Activity screen = AppHost.follow(link, EditorialArticleActivity.class);

        assertEquals(EditorialArticleActivity.class, screen.getClass());
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Grand Vin"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(screen.getWindow().getDecorView());
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Cellar classics"));
        assertTrue(text, text.contains("Three wines worth keeping"));
        assertTrue(text, text.contains("Grand Vin"));
    }
}
