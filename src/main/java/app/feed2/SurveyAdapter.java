/*
 * Shows survey answer options as a column of text buttons in a RecyclerView. Each bind writes the
 * option's text into the holder's button. A click listener is attached once per holder at
 * creation, with the adapter and holder passed to it. The listener field holds the CallbackRouter
 * given at construction.
 */
package app.feed2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.CallbackRouter;
import app.views.ViewInflater;

import com.soltator.models.AnswerOption;

import java.util.List;

import soltator.web.app.R;

public final class SurveyAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, and its size is the item count.
     */
    public final List<AnswerOption> options;
    /**
     * The constructor assigns a CallbackRouter here, so CallbackRouter implements this interface.
     */
    public final SurveyListener listener;

    /**
     * Declares no methods, so it only types the listener field.
     */
    public interface SurveyListener {
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class SurveyViewHolder extends RecyclerView.ViewHolder {
        public final TextView button;

        public SurveyViewHolder(View view) {
            super(view);
            this.button = (TextView) view.findViewById(R.id.survey_button);
        }
    }

    /**
     * The raw List is not checked: a non-AnswerOption element throws ClassCastException when
     * onBindViewHolder reads it.
     */
    public SurveyAdapter(List list, CallbackRouter callbackRouter) {
        this.options = list;
        this.listener = callbackRouter;
    }

    @Override
    public final int getItemCount() {
        return this.options.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SurveyViewHolder) viewHolder).button.setText(this.options.get(i).text);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        SurveyViewHolder surveyViewHolder = new SurveyViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_survey_button, viewGroup, false));
        // Attached once per holder when it is created, not on every bind.
        surveyViewHolder.button.setOnClickListener(new com.stripe.android.view.w_2(2, this, surveyViewHolder));
        return surveyViewHolder;
    }
}
