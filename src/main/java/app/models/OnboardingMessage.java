package app.models;

import androidx.annotation.StringRes;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the onboarding messages: an image and a text per campaign step (both lists are
 * indexed by the step), and the label of the page's button.
 */
public final class OnboardingMessage implements Serializable {
    public final List<Integer> imageResIds;
    public final List<Integer> messageResIds;
    @StringRes
    public final int buttonText;

    public OnboardingMessage(List<Integer> imageResIds, List<Integer> messageResIds, @StringRes int buttonText) {
        this.imageResIds = imageResIds;
        this.messageResIds = messageResIds;
        this.buttonText = buttonText;
    }
}
