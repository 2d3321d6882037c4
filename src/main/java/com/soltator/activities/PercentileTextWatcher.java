/*
 * Watches one row's value field in the percentile override list, and only afterTextChanged does
 * work. When the text parses as an integer that differs from the row's value, the number is saved
 * to the app preferences under the row's key. The row's item in the adapter's list is then
 * replaced by one holding the new value.
 */
package com.soltator.activities;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

/**
 * Stores an edited percentile override: a whole number typed into the row's value field is saved
 * under the row's preference key. Text that is not a number is left unsaved.
 */
public final class PercentileTextWatcher implements TextWatcher {
    public final OverridePercentileActivity.PercentileAdapter adapter;
    public final OverridePercentileActivity.PercentileAdapter.PercentileViewHolder holder;

    public PercentileTextWatcher(OverridePercentileActivity.PercentileAdapter adapter,
                                 OverridePercentileActivity.PercentileAdapter.PercentileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A recycled or removed holder reports NO_POSITION, and then nothing is saved.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int value;
        try {
            // The text is trimmed first, so " 42 " saves 42, while "", "-" or "4a" return without
            // saving.
            value = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        OverridePercentileActivity.PercentileItem item = (OverridePercentileActivity.PercentileItem) adapter.items.get(position);
        // An unchanged number writes nothing.
        if (item.value != value) {
            CoreApplication.instance.getPreferences().edit().putInt(item.key, value).apply();
            // Replaces the list entry with a new item instead of notifying the adapter, so the
            // field being typed in is not rebound.
            adapter.items.set(position, new OverridePercentileActivity.PercentileItem(item.key, value));
        }
    }
}
