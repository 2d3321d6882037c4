package app.ixtarel;

import android.view.View;

import com.soltator.wine_adventure.activities.QuizActivity;

/**
 * The footer of the quiz result page. A passed quiz goes back to the first question so the
 * answers can be checked; a failed one starts over with every answer cleared.
 */
public final class QuizFooterClickListener implements View.OnClickListener {
    private final QuizAdapter adapter;
    private final boolean passed;

    public QuizFooterClickListener(QuizAdapter adapter, boolean passed) {
        this.adapter = adapter;
        this.passed = passed;
    }

    @Override
    public void onClick(View view) {
        QuizActivity activity = (QuizActivity) adapter.host;
        if (!passed) {
            activity.selectedOptions.clear();
            activity.selectedIndex = -1;
            activity.proceedButton.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        activity.scrollToQuestion(0);
    }
}
