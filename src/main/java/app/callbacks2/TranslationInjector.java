/*
 * Declares the single injection method for a TranslationActivity.
 */
package app.callbacks2;

import com.soltator.activities.TranslationActivity;

public interface TranslationInjector {
  void injectTranslation(TranslationActivity translationActivity);
}
