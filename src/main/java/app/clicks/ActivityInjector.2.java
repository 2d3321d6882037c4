package app.clicks;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

/**
 * Activity injector.
 */
public interface ActivityInjector {

    /**
     * Receives the questionnaire activity whose dependencies are to be set.
     */
    void inject(TasteProfileQuestionnaireActivity questionnaireActivity);
}
