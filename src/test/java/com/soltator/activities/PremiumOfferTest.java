/*
 * Drives one end-to-end check through the app host against the locally started backend. It signs
 * in, then opens the premium screen through the navigation intent factory. It polls the feature
 * list until its text settles, then reads the billing manager from the service locator to confirm
 * that no purchase took effect.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.PremiumSignUpActivity;
import com.soltator.helpers.PremiumBillingManager;

import app.api.PremiumBillingProvider;
import app.api.ServiceLocator;
import app.navigation.ActivityIntents;
import app.useranalysis.OnboardingId;
import backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import soltator.web.app.R;

/**
 * The premium job: a locked feature opens the premium offer; with the store answering that
 * nothing was bought, the offer lists the premium features and the user stays non-premium.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumOfferTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void lockedFeatureOpensTheOfferAndTheUserStaysNonPremium() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Context context = ApplicationProvider.getApplicationContext();
        // Builds the premium intent from the wine-adventure onboarding id, its label and two null
        // arguments; open starts it and returns the activity that is then shown.
        Activity screen = AppHost.open(new ActivityIntents().createPremiumIntent(
                context, OnboardingId.WINE_ADVENTURE, "wine adventure", null, null));

        assertEquals(PremiumSignUpActivity.class, screen.getClass());
        String text = "";
        // The feature list fills asynchronously, so this loop polls for up to 100 idle rounds and
        // stops early once the last expected feature is visible; the assertion below reports
        // whatever text was read last.
        for (int i = 0; i < 100 && !text.contains("Wine list scanner"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(AppHost.waitForView(screen, R.id.rvPremiumFeatures));
        }
        AppHost.screen(screen);
        assertTrue(text, text.contains("Quick compare scanner") && text.contains("Wine list scanner"));

        // Both flags are checked because premium status and premium enablement are separate
        // readings of the same manager, and a store answering with no purchase has to leave each
        // of them false.
        PremiumBillingManager billing = ServiceLocator.get(context, PremiumBillingProvider.class).premiumBillingManager();
        assertFalse(billing.isPremium());
        assertFalse(billing.isPremiumEnabled());
    }
}
