package app.sections;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.activities.PageDetailBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/**
 * A detail-page section shown as an optional title row and one text row per entry. It has no rows
 * until {@link #bind()} finds entries, so unbound sections take no space.
 */
public abstract class TextRowsSection extends AdapterItem<TextRowsSection.RowHolder> {
    public PageDetailBaseActivity page;
    public PageDetailBaseActivity activity;
    public int titleRes;
    public final List<CharSequence> rows = new ArrayList<>();

    public TextRowsSection(BaseAdapter2 host) {
        super(host);
    }

    /** Adds one row per entry of the section's data. */
    public abstract void collectRows(List<CharSequence> rows);

    public void bind() {
        // The pages set either name for their host; both then point at it.
        if (page == null) {
            page = activity;
        }
        if (activity == null) {
            activity = page;
        }
        rows.clear();
        collectRows(rows);
        notifyChanged();
    }

    public final void update() {
        bind();
    }

    /** The click listener of the entry rows, or null when rows are not clickable. */
    public View.OnClickListener rowClickListener() {
        return null;
    }

    /** Text of a loosely typed entry: a JSON object shows its name, anything else its string. */
    public static CharSequence entryText(Object entry) {
        if (entry instanceof Map && ((Map<?, ?>) entry).get("name") != null) {
            return String.valueOf(((Map<?, ?>) entry).get("name"));
        }
        return String.valueOf(entry);
    }

    private int titleRows() {
        return titleRes != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return rows.isEmpty() ? 0 : rows.size() + titleRows();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position < titleRows()) {
            holder.text.setText(titleRes);
            holder.text.setTypeface(Typeface.DEFAULT_BOLD);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.text.setText(rows.get(position - titleRows()));
            holder.text.setTypeface(Typeface.DEFAULT);
            holder.itemView.setOnClickListener(rowClickListener());
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public RowHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
