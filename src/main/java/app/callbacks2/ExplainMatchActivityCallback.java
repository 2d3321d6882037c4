/*
 * Single-method interface through which an implementer receives the explain-match activity.
 */
package app.callbacks2;

import com.soltator.activities.ExplainMatchForYouActivity;

public interface ExplainMatchActivityCallback {
    void onExplainActivity(ExplainMatchForYouActivity explainMatchForYouActivity);
}
