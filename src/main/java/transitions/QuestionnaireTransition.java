package transitions;

import android.transition.Slide;
import android.view.Gravity;

/**
 * The questionnaire screens' slide: views come up from the bottom edge by default; built with
 * edge 0 they slide out over the left edge instead. Any other edge is a Gravity edge.
 */
public class QuestionnaireTransition extends Slide {

    public QuestionnaireTransition() {
        super(Gravity.BOTTOM);
    }

    public QuestionnaireTransition(int edge) {
        super(edge == 0 ? Gravity.LEFT : edge);
    }
}
