/*
 * Base for the taste profile questionnaire activity that injects its dependencies when the context
 * is available; the injected flag stops a second injection.
 */
package app.clicks;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

public abstract class InjectableQuestionnaireActivity extends OnboardingQuestionnaireActivity {
    public boolean injected = false;

    public InjectableQuestionnaireActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityInjector) generatedComponent()).inject((TasteProfileQuestionnaireActivity) this);
        }
    }
}
