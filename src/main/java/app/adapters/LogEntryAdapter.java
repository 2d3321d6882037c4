/*
 * Binds a list of DetailRow entries to log_entry rows as one region of the feed adapter passed to
 * the base class. onBindViewHolder looks up a row's type flags to choose the text view: a
 * single-line view, or a multiline view showing plain or HTML text. It then shows an optional
 * action view and sets the whole row's click listener. The items list is the only data source, so
 * getItemCount, binding and removeItem all index the same list by position.
 */
package app.adapters;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.feed2.StableIdAdapter;
import app.api.HelperProvider;
import app.api.ServiceLocator;
import app.dispatch3.BitmaskHelper;
import app.views.ViewInflater;
import com.soltator.helpers.AnalysisLogger;

import soltator.web.app.R;

public final class LogEntryAdapter extends BaseRegionBinder {
    public final AppCompatActivity activity;
    public final AnalysisLogger userSession;
    /**
     * Holds DetailRow objects; a row's index here is the position used by getItemCount,
     * onBindViewHolder and removeItem.
     */
    public final ArrayList items;

    public static final int NONE = 0;

    /**
     * Looks up the three text views of a log_entry row once, so binding does no findViewById
     * calls.
     */
    public static final class LogEntryViewHolder extends RecyclerView.ViewHolder {
        public final TextView action;
        public final TextView message;
        public final TextView multiline;

        public LogEntryViewHolder(View view) {
            super(view);
            // The message id comes from a library's R class, not the app's, so the log_entry
            // layout must use that id for the single-line view.
            TextView textView = (TextView) view.findViewById(com.facebook.R.id.message);
            this.message = textView;
            this.action = (TextView) view.findViewById(R.id.action);
            this.multiline = (TextView) view.findViewById(R.id.multiline);
        }
    }

    public LogEntryAdapter(StableIdAdapter feedAdapter, AppCompatActivity activity) {
        super(feedAdapter);
        this.items = new ArrayList();
        // This changes the feed adapter passed in, so it affects every region of that adapter, not
        // just these rows.
        feedAdapter.setHasStableIds(false);
        this.activity = activity;
        this.userSession = ServiceLocator.get(activity, HelperProvider.class).helper();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LogEntryViewHolder logEntryViewHolder = (LogEntryViewHolder) viewHolder;
        DetailRow detailRow = (DetailRow) this.items.get(position);
        // The flag-4 check runs first, so a type that passes it gets plain multiline text even if
        // it would also pass the flag-6 check, which renders the text as legacy-mode HTML.
        if (BitmaskHelper.hasFlag(4, detailRow.type)) {
            // INVISIBLE keeps the single-line view's space in the layout, while GONE in
            // the else branch removes the multiline view's space.
            logEntryViewHolder.message.setVisibility(View.INVISIBLE);
            logEntryViewHolder.multiline.setVisibility(View.VISIBLE);
            logEntryViewHolder.multiline.setCompoundDrawablesWithIntrinsicBounds(detailRow.icon, 0, 0, 0);
            logEntryViewHolder.multiline.setText(detailRow.text);
        } else if (BitmaskHelper.hasFlag(6, detailRow.type)) {
            logEntryViewHolder.message.setVisibility(View.INVISIBLE);
            logEntryViewHolder.multiline.setVisibility(View.VISIBLE);
            logEntryViewHolder.multiline.setCompoundDrawablesWithIntrinsicBounds(detailRow.icon, 0, 0, 0);
            logEntryViewHolder.multiline.setText(Html.fromHtml(detailRow.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            // Single-line case: the multiline view is GONE so it takes no space, leaving only the
            // message view.
            logEntryViewHolder.message.setText(detailRow.text);
            logEntryViewHolder.message.setVisibility(View.VISIBLE);
            logEntryViewHolder.message.setCompoundDrawablesWithIntrinsicBounds(detailRow.icon, 0, 0, 0);
            logEntryViewHolder.multiline.setVisibility(View.GONE);
        }
        Integer value = detailRow.value;
        // The action view needs both fields. value goes to setText(int), so it is a string
        // resource id, and valueIcon is a drawable id; if either is null the view is hidden.
        if (value != null && detailRow.valueIcon != null) {
            logEntryViewHolder.action.setVisibility(View.VISIBLE);
            logEntryViewHolder.action.setText(value.intValue());
            TextView textView = logEntryViewHolder.action;
            textView.setCompoundDrawablesWithIntrinsicBounds(detailRow.valueIcon.intValue(), 0, 0, 0);
            logEntryViewHolder.action.setOnClickListener(detailRow.valueClickListener);
        } else {
            logEntryViewHolder.action.setVisibility(View.GONE);
        }
        // The row's listener replaces whatever a recycled holder had from its earlier row.
        logEntryViewHolder.itemView.setOnClickListener(detailRow.clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new LogEntryViewHolder(ViewInflater.inflate(viewGroup, R.layout.log_entry, viewGroup, false));
    }

    /**
     * Removes only the first row whose type equals the argument and notifies that index. Later
     * rows with the same type stay, and an empty list or no match changes nothing.
     */
    public final synchronized void removeItem(int type) {
        int index = 0;
        while (index < this.items.size()) {
            DetailRow detailRow = (DetailRow) this.items.get(index);
            if (type == detailRow.type) {
                this.items.remove(index);
                notifyItemRemoved(index);
                return;
            }
            index++;
        }
    }
}
