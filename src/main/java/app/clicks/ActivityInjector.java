/*
 * Contract that the generated component is cast to when the taste profile questionnaire activity
 * injects itself.
 */
package app.clicks;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public interface ActivityInjector {
    void inject(TasteProfileQuestionnaireActivity activity);
}
