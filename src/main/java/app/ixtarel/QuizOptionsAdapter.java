/*
 * Shows one question's options as single-choice rows and checks the row that the quiz screen
 * stored as the answer to that question. Each bind attaches a click listener that carries the
 * adapter and the row's option.
 */
package app.ixtarel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Option;
import com.soltator.databasemanager.othermodels.Question;
import com.soltator.wine_adventure.activities.QuizActivity;

import app.ui3.MultiClickListener;

/** Lists the options of one quiz question; tapping a row answers the question through the host. */
public final class QuizOptionsAdapter extends RecyclerView.Adapter<QuizOptionsAdapter.OptionViewHolder> {

    /** The screen that keeps the chosen option of each question. */
    public interface OptionSelectedListener {
    }

    public final Question question;
    public final OptionSelectedListener host;

    public QuizOptionsAdapter(Question question, OptionSelectedListener host) {
        this.question = question;
        this.host = host;
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionViewHolder holder, int position) {
        Option option = question.options[position];
        holder.text.setText(option.text);
        // The stored answer is looked up only when the host is a QuizActivity, so any other host
        // leaves every row unchecked. The next line matches by identity, so the stored option must
        // be the same object as an entry of question.options.
        Option selected = host instanceof QuizActivity ? ((QuizActivity) host).selectedOptions.get(question) : null;
        holder.text.setChecked(option == selected);
        // Type 12 falls through to the answer branch of MultiClickListener.
        holder.itemView.setOnClickListener(new MultiClickListener(12, this, option));
    }

    @Override
    public int getItemCount() {
        // Options left null count as zero rows.
        return question.options == null ? 0 : question.options.length;
    }

    public static final class OptionViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        OptionViewHolder(View itemView) {
            super(itemView);
            // The root of the platform single-choice layout is the CheckedTextView itself, so the
            // cast holds for views made by onCreateViewHolder.
            text = (CheckedTextView) itemView;
        }
    }
}
