/*
 * Lists every stored preference whose key starts with "percentile-", together with its integer
 * value, in a RecyclerView. onCreate scans all preferences once and fills the adapter's item list.
 * Each row shows the key without the prefix and puts the value in an editable field. Key taps and
 * value edits are handled by listeners attached when each view holder is created.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ViewInflater;

import java.util.ArrayList;
import java.util.Map;

import soltator.web.app.R;

public class OverridePercentileActivity extends BaseActivity {

    /**
     * Immutable key/value pair; the key keeps the full preference key, including the prefix.
     */
    public static final class PercentileItem {
        public final String key;
        public final int value;

        public PercentileItem(final String key, final int value) {
            this.key   = key;
            this.value = value;
        }
    }

    public static final class PercentileAdapter extends RecyclerView.Adapter<PercentileAdapter.PercentileViewHolder> {

        /**
         * Raw list holding only PercentileItem objects; onBindViewHolder casts each element back.
         */
        public final ArrayList items = new ArrayList();

        public static final class PercentileViewHolder extends RecyclerView.ViewHolder {
            public final TextView keyView;
            public final EditText valueView;

            public PercentileViewHolder(final View itemView) {
                super(itemView);

                this.keyView   = itemView.findViewById(R.id.key);
                this.valueView = itemView.findViewById(R.id.value);
            }
        }

        @Override
        public final int getItemCount() {
            return this.items.size();
        }

        @Override
        public final void onBindViewHolder(PercentileViewHolder holder, int position) {
            final PercentileItem item = (PercentileItem) this.items.get(position);

            String key = item.key;
            // Strips the 11-character prefix, so "percentile-abc" shows as "abc"; onCreate only
            // adds keys longer than the prefix, so the result is never empty.
            holder.keyView.setText(key.substring("percentile-".length()));

            final String value = String.valueOf(item.value);
            holder.valueView.setText(value);
        }

        @Override
        public final PercentileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = ViewInflater.inflate(parent, R.layout.percentile_item, parent, false);

            final PercentileViewHolder holder = new PercentileViewHolder(itemView);

            holder.keyView.setOnClickListener(new com.stripe.android.paymentsheet.ui.a_2(holder, 4));
            holder.valueView.addTextChangedListener(new PercentileTextWatcher(this, holder));

            return holder;
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_view);

        final ActionBar actionBar = getSupportActionBar();
        // The action bar is used without a null check, so this screen needs a theme that provides
        // one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();

        final PercentileAdapter adapter = new PercentileAdapter();
        final RecyclerView list         = findViewById(android.R.id.list);
        list.setAdapter(adapter);

        for (final Map.Entry entry : com.soltator.CoreApplication.instance.getPreferences().getAll().entrySet()) {
            final String key = (String) entry.getKey();
            // Keys no longer than the 11-character prefix are skipped, so a kept key has at least
            // 1 character after it.
            if (key.length() <= "percentile-".length())
                continue;

            // Takes the first 11 characters: "percentile-x" matches the prefix and is kept, while
            // "percent-abcdef" does not match and is skipped.
            final String justKey = key.substring(0, "percentile-".length());

            if ("percentile-".equals(justKey)) {
                // Every preference under the prefix must hold an Integer, or this cast throws
                // ClassCastException.
                final Integer value = (Integer) entry.getValue();
                adapter.items.add(new PercentileItem(key, value));
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return true;
    }
}
