package app.clicks;

import android.content.Context;

/**
 * Registered through addOnContextAvailableListener, so injection runs once the activity has a
 * context.
 */
public final class ContextAvailableListener implements e.b_2 {
    public final InjectableQuestionnaireActivity activity;

    public ContextAvailableListener(InjectableQuestionnaireActivity injectableQuestionnaireActivity) {
        this.activity = injectableQuestionnaireActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.injectActivity();
    }
}
