/*
 * Starts the questionnaire activity's one-time dependency injection as soon as the activity
 * reports that its context is available.
 */
package app.clicks;

import android.content.Context;

public final class ContextAvailableListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableQuestionnaireActivity activity;

    public ContextAvailableListener(InjectableQuestionnaireActivity injectableQuestionnaireActivity) {
        this.activity = injectableQuestionnaireActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.injectActivity();
    }
}
