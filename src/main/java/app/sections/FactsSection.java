package app.sections;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;
import java.util.Locale;

import adapters.BaseAdapter2;
import app.fragments.WineStyleLevels;
import soltator.web.app.R;

/**
 * The page's description card: the text, the body description with its level icon, the facts,
 * and a last row that opens the detail screen given to {@link #bind(WineStyleLevels.WineStyleLevelEntry,
 * String, Integer, Integer, String, int, View.OnClickListener)}.
 */
public class FactsSection extends TextRowsSection {
    public List<WineStyleFacts> facts;
    public WineStyleLevels.WineStyleLevelEntry levelEntry;
    public String description;
    public Integer acidity;
    public Integer bodyIcon;
    public String bodyDescription;
    /** 2 for the white icon set, 1 for the red one. */
    public int kind;
    public View.OnClickListener detailClickListener;

    public FactsSection(BaseAdapter2 host) {
        super(host);
    }

    public final void bind(WineStyleLevels.WineStyleLevelEntry levelEntry, String description, Integer acidity, Integer bodyIcon, String bodyDescription, int kind, View.OnClickListener detailClickListener) {
        this.levelEntry = levelEntry;
        this.description = description;
        this.acidity = acidity;
        this.bodyIcon = bodyIcon;
        this.bodyDescription = bodyDescription;
        this.kind = kind;
        this.detailClickListener = detailClickListener;
        bind();
    }

    /** The region page's name for {@link #bind(WineStyleLevels.WineStyleLevelEntry, String, Integer, Integer, String, int, View.OnClickListener)}. */
    public final void setupButton(WineStyleLevels.WineStyleLevelEntry levelEntry, String description, Integer acidity, Integer bodyIcon, String bodyDescription, int kind, View.OnClickListener detailClickListener) {
        bind(levelEntry, description, acidity, bodyIcon, bodyDescription, kind, detailClickListener);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (description != null && !description.isEmpty()) {
            rows.add(description);
        }
        if (bodyDescription != null && !bodyDescription.isEmpty()) {
            rows.add(bodyDescription);
        }
        if (facts != null) {
            for (WineStyleFacts fact : facts) {
                rows.add(fact.getFact());
            }
        }
        if (detailClickListener != null) {
            // The match with the user's taste profile, when known, labels the detail row.
            rows.add(levelEntry != null
                    ? String.format(Locale.getDefault(), "%s %.1f", levelEntry.name, levelEntry.score)
                    : "");
        }
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        boolean detailRow = detailClickListener != null && position == getItemCount() - 1;
        if (detailRow) {
            if (levelEntry == null) {
                holder.text.setText(R.string.show_more);
            }
            holder.itemView.setOnClickListener(detailClickListener);
        }
        boolean bodyRow = bodyDescription != null && !bodyDescription.isEmpty()
                && rows.indexOf(bodyDescription) == position - (titleRes != 0 ? 1 : 0);
        holder.text.setCompoundDrawablesWithIntrinsicBounds(bodyRow && bodyIcon != null ? bodyIcon : 0, 0, 0, 0);
    }
}
