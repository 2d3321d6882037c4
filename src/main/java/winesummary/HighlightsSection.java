/*
 * A summary section whose lines are the titles of the highlights it holds.
 */
package winesummary;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import com.soltator.helpers.HighlightsHelper;

/** The wine's highlights, one title each. */
public final class HighlightsSection extends SummarySection {
    public List<HighlightsHelper.Highlight> highlights = new ArrayList<>();

    public HighlightsSection(FragmentActivity activity, BaseAdapter2 adapter) {
        super(activity, adapter);
    }

    @Override
    public List<?> buildItems() {
        // Returns the field's own list, not a copy, so the inner adapter shares it until
        // highlights is replaced and the row rebinds.
        return highlights;
    }

    @Override
    protected CharSequence describe(Object item) {
        return ((HighlightsHelper.Highlight) item).title;
    }
}
