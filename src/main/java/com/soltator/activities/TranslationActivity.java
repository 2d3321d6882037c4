package com.soltator.activities;

import app.callbacks2.TranslationInjector;
import app.callbacks2.TranslationPopupActivity;

/**
 * The translation popup as its injector sees it; the screen lives in TranslationPopupActivity.
 */
public final class TranslationActivity extends TranslationPopupActivity {

    public TranslationActivity() {
        addOnContextAvailableListener(context -> ((TranslationInjector) generatedComponent()).injectTranslation(this));
    }
}
