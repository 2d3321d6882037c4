/*
 * Shows a quiz as one page per question followed by one result page. A question page shows the
 * question, a fresh options adapter wired to the shared option listener, and the message of any
 * option already chosen for that question. The result page counts correct answers through the host
 * and compares the count with the challenge's required number to pick a start-over or a
 * congratulation text. It logs a pass or fail analytics event guarded by flags on the activity.
 * Both the option listener and the host are cast to QuizActivity, so both must be that activity.
 */
package app.ixtarel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;

import app.views.ViewInflater;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.activities.QuizActivity;

public final class QuizAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Challenge challenge;
    public final Question[] questions;
    public final QuizHost host;
    public final QuizOptionsAdapter.OptionSelectedListener optionListener;

    public QuizAdapter(Context context, Challenge challenge, Question[] questions, QuizHost host, QuizOptionsAdapter.OptionSelectedListener optionListener) {
        super();
        this.context = context;
        this.challenge = challenge;
        this.questions = questions;
        this.host = host;
        this.optionListener = optionListener;
    }

    @Override
    public final int getItemCount() {
        // A null question array counts as no questions, leaving only the result page (count 1).
        int questionCount = this.questions != null ? this.questions.length : 0;
        // One extra page after the questions shows the result
        questionCount += 1;
        return questionCount;
    }

    @Override
    public final int getItemViewType(int position) {
        // The layout id doubles as the view type. With 3 questions the count is 4: positions 0 to
        // 2 are questions and position 3 is the result page.
        return position < getItemCount() - 1 ? R.layout.quiz_item_view : R.layout.quiz_complete_item_view;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < getItemCount() - 1) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            Question question = this.questions[position];
            questionViewHolder.questionText.setText(question.question);
            // A new options adapter is built on every bind, so option rows always reflect the
            // question now bound.
            final QuizOptionsAdapter optionsAdapter = new QuizOptionsAdapter(question, this.optionListener);
            questionViewHolder.optionsRecycler.setAdapter(optionsAdapter);
            Option option = null;
            // The saved choice is read from QuizActivity's selectedOptions, keyed by the Question
            // object itself.
            if (((QuizActivity) this.optionListener).selectedOptions.containsKey(question)) {
                option = ((QuizActivity) this.optionListener).selectedOptions.get(question);
            }
            // The message is cleared first because a recycled holder may still show the message of
            // another question.
            questionViewHolder.messageText.setText("");
            if (option != null) {
                questionViewHolder.messageText.setText(option.message);
            }
        } else {
            CompleteViewHolder completeViewHolder = (CompleteViewHolder) holder;
            QuizHost host = this.host;
            int correctAnswerCount = ((QuizActivity) host).countCorrectOptions();
            // Example: with answersRequired 3 and 2 correct answers, repeatQuiz is true and the
            // page offers to start over.
            boolean repeatQuiz = correctAnswerCount < this.challenge.answersRequired;
            if (repeatQuiz) {
                completeViewHolder.footerText.setText(R.string.start_over);
                completeViewHolder.headerText.setText(this.context.getString(R.string.you_can_do_better));
                // getAndSet(true) returns the previous value, so the fail event is logged only on
                // the first bind that sees the flag false; later rebinds of the result page do not
                // log again.
                if (!((QuizActivity) host).finishing.getAndSet(true)) {
                    AnalyticsTracker.getInstance().trackEvent(
                            AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                            "action",
                            "fail_quiz",
                            "correct_answers_count",
                            correctAnswerCount,
                            "adventure_id",
                            ((QuizActivity) host).adventureId,
                            "chapter_id",
                            ((QuizActivity) host).chapterId);
                }
            } else {
                completeViewHolder.footerText.setText(R.string.check_your_answers);
                completeViewHolder.headerText.setText(this.challenge.congratulateText);
                // Same once-only guard for the pass event, using the activity's answerPending
                // flag.
                if (!((QuizActivity) host).answerPending.getAndSet(true)) {
                    AnalyticsTracker.getInstance().trackEvent(
                            AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                            "action",
                            "pass_quiz",
                            "correct_answers_count",
                            correctAnswerCount,
                            "adventure_id",
                            ((QuizActivity) host).adventureId,
                            "chapter_id",
                            ((QuizActivity) host).chapterId);
                }
            }
            // The total is the question count (item count minus the result page), so 2 correct of
            // 3 questions fills the string resource with 2 and 3.
            completeViewHolder.resultText.setText(this.context.getString(R.string.x_out_of_y, correctAnswerCount, getItemCount() - 1));
            // The listener is told whether the quiz was passed, matching the footer text set
            // above.
            completeViewHolder.footerText.setOnClickListener(new QuizFooterClickListener(this, !repeatQuiz));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id, so it is passed straight to the inflater.
        View view = ViewInflater.inflate(parent, viewType, parent, false);
        // Any type other than the question layout gets a result-page holder.
        return R.layout.quiz_item_view == viewType ? new QuestionViewHolder(view) : new CompleteViewHolder(view);
    }
    /**
     * Holds the question text, the answer message and the nested options list of one question
     * page.
     */
    public static final class QuestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;
        public final TextView messageText;
        public final RecyclerView optionsRecycler;

        public QuestionViewHolder(View view) {
            super(view);
            this.questionText = view.findViewById(R.id.question);
            this.messageText = view.findViewById(R.id.message);
            this.optionsRecycler = view.findViewById(R.id.options_recycler_view);
        }
    }

    /**
     * Holds the header, score and footer views of the result page; the footer also carries the
     * click listener.
     */
    public static final class CompleteViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;
        public final TextView resultText;
        public final TextView footerText;

        public CompleteViewHolder(View view) {
            super(view);
            this.headerText = view.findViewById(R.id.header);
            TextView youScoredText = view.findViewById(R.id.you_scored);
            this.resultText = view.findViewById(R.id.result);
            this.footerText = view.findViewById(R.id.footer);
        }
    }

    /**
     * Declares no methods; the adapter reaches the host's state by casting it to QuizActivity.
     */
    public interface QuizHost {
    }
}
