package market;

import app.market.ButtonPulseHelper.AnimationCallback;

/**
 * A step of the taste-profile questionnaire.
 */
public interface QuestionnaireStep {

    // Confirms the step's answer once the tapped choice has finished its pulse.
    interface ConfirmListener extends AnimationCallback {
        void onConfirm();

        @Override
        default void onAnimationFinished() {
            onConfirm();
        }
    }
}
