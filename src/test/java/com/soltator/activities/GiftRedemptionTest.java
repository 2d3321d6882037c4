package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.AppHost;
import com.soltator.AppTestRunner;
import com.soltator.checkout.activities.PremiumSignUpActivity;
import com.soltator.checkout.fragments.premium.PremiumGiftRedemptionBottomSheet;
import com.soltator.helpers.OverriddenTweaksUseCase;
import com.soltator.helpers.PremiumBillingManager;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import app.api.PremiumBillingProvider;
import app.api.ServiceLocator;
import app.navigation.ActivityIntents;
import app.useranalysis.OnboardingId;
import backend.Backend;

import java.time.Duration;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Premium gift redemption: the offer's "redeem" opens the gift sheet; a gift card code that the
 * backend does not know is refused on the sheet, and the user stays non-premium. A redeem link's
 * gift code opens the sheet with the code filled in.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftRedemptionTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void anUnknownGiftCodeIsRefusedAndTheUserStaysNonPremium() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        Context context = ApplicationProvider.getApplicationContext();
        Activity screen = AppHost.open(new ActivityIntents().createPremiumIntent(
                context, OnboardingId.WINE_ADVENTURE, "wine adventure", null, null));
        assertEquals(PremiumSignUpActivity.class, screen.getClass());

        // The redeem link is at the foot of the offer, above its Join footer: the user scrolls down to it.
        View redeem = AppHost.waitForView(screen, soltator.web.app.R.id.txt_redeem);
        AppHost.scrollToMiddle(screen.findViewById(soltator.web.app.R.id.scroll_view), redeem);
        AppHost.tap(redeem);
        DialogFragment sheet = null;
        for (int i = 0; i < 300 && (sheet == null || sheet.getDialog() == null); i++) {
            AppHost.idle();
            sheet = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag(PremiumGiftRedemptionBottomSheet.class.getSimpleName());
        }
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        AppHost.tap(sheetView.findViewById(soltator.web.app.R.id.btn_gift_card));
        AppHost.idle();
        ((CustomTextInputFieldWithError) sheetView.findViewById(soltator.web.app.R.id.text_input_enter_code))
                .setText("NO-SUCH-GIFT");
        AppHost.tap(sheetView.findViewById(soltator.web.app.R.id.btn_gift_redeem));

        String text = "";
        for (int i = 0; i < 300 && !text.contains("Invalid gift code"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(sheetView);
        }
        assertTrue(text, text.contains("Invalid gift code"));
        PremiumBillingManager billing = ServiceLocator.get(context, PremiumBillingProvider.class).premiumBillingManager();
        assertFalse(billing.isPremium());
    }

    @Test
    public void aRedeemLinkPrefillsItsGiftCodeWhichIsRefused() throws Exception {
        AppHost.signIn("anna.berg@example.com", "Secret-anna-1");
        // The premium tweak that the remote config would serve.
        new OverriddenTweaksUseCase(ApplicationProvider.getApplicationContext()
                .getSharedPreferences("wine_list", Context.MODE_PRIVATE))
                .saveOverrides(Collections.singletonMap("soltator_premium", "on"));
        Activity screen = followOnce(AppHost.link("soltator://premium?redeem&gift=LINK-GIFT-42"));
        assertEquals(PremiumSignUpActivity.class, screen.getClass());

        DialogFragment sheet = null;
        for (int i = 0; i < 300 && (sheet == null || sheet.getDialog() == null); i++) {
            // The offer opens the sheet a second after it starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.idle();
            sheet = (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager()
                    .findFragmentByTag(PremiumGiftRedemptionBottomSheet.class.getSimpleName());
        }
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        CustomTextInputFieldWithError code = sheetView.findViewById(soltator.web.app.R.id.text_input_enter_code);
        assertEquals("LINK-GIFT-42", code.getText().toString());
        AppHost.tap(sheetView.findViewById(soltator.web.app.R.id.btn_gift_redeem));

        String text = "";
        for (int i = 0; i < 300 && !text.contains("Invalid gift code"); i++) {
            AppHost.idle();
            text = AppHost.visibleText(sheetView);
        }
        assertTrue(text, text.contains("Invalid gift code"));
        Context context = ApplicationProvider.getApplicationContext();
        assertFalse(ServiceLocator.get(context, PremiumBillingProvider.class).premiumBillingManager().isPremium());
    }

    /**
     * Follows the screens that the link starts up to the premium offer. The home hands the link
     * back to the redirect screen, which a device delivers to the home already open (singleTask):
     * a screen already open is passed over.
     */
    private static Activity followOnce(Intent link) throws Exception {
        Set<String> opened = new HashSet<>();
        Activity screen = AppHost.open(link);
        opened.add(screen.getClass().getName());
        for (int i = 0; i < 20 && !(screen instanceof PremiumSignUpActivity); i++) {
            Intent next = AppHost.waitForStart(screen);
            if (next == null) {
                break;
            }
            if (opened.add(next.getComponent().getClassName())) {
                screen = AppHost.open(next);
            }
        }
        return screen;
    }
}
