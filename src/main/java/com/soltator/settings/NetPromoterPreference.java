/*
 * Preference row holding a net promoter score, picked as a tick index on a range bar. Binding
 * loads the tick labels from a string array and restores a score from the shared key-value store
 * when one exists. After that, every move of the bar stores the index in score, persists it and
 * refreshes the end labels. The row itself ignores taps.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.soltator.views.NetPromoterRangeBar;

import app.api.KeyValueStore;
import app.api.ServiceLocator;
import app.api.StoreProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import reporting.ErrorReporter;

import soltator.web.app.R;

public class NetPromoterPreference extends Preference {
    public TextView endValueView;
    public TextView titleView;
    public NetPromoterRangeBar rangeBar;
    public TextView startValueView;
    /**
     * -1 means no answer yet; a score found in the key-value store replaces it on bind.
     */
    public int score = -1;

    public NetPromoterPreference(Context context) {
        super(context);
    }

    public NetPromoterPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NetPromoterPreference(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public NetPromoterPreference(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    /**
     * Fades out an end label when the thumb sits on that end: 0 hides the start label, 10 hides
     * the end label, and any other index shows both labels.
     */
    public final void updateLabels(int i) {
        if (i == 0) {
            startValueView.animate().alpha(0.0f);
        } else if (i == 10) {
            endValueView.animate().alpha(0.0f);
        } else {
            startValueView.animate().alpha(1.0f);
            endValueView.animate().alpha(1.0f);
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        KeyValueStore keyValueStore = ServiceLocator.get(preferenceViewHolder.itemView.getContext(), StoreProvider.class).keyValueStore();
        titleView = (TextView) preferenceViewHolder.findViewById(android.R.id.title);
        startValueView = (TextView) preferenceViewHolder.findViewById(R.id.start_value);
        endValueView = (TextView) preferenceViewHolder.findViewById(R.id.end_value);
        rangeBar = (NetPromoterRangeBar) preferenceViewHolder.findViewById(R.id.rangebar);
        rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String[] stringArray = getContext().getResources().getStringArray(R.array.nps_scores);
        // The resource array is copied into a read-only list, failing fast on any null entry.
        ArrayList<String> arrayList = new ArrayList<>(stringArray.length);
        for (String str : stringArray) {
            Objects.requireNonNull(str);
            arrayList.add(str);
        }
        List<String> unmodifiableList = Collections.unmodifiableList(arrayList);
        int i = keyValueStore.getInt("pref_net_promoter_score", -1);
        rangeBar.setTickValues(unmodifiableList);
        startValueView.setText(unmodifiableList.get(0));
        endValueView.setText(unmodifiableList.get(unmodifiableList.size() - 1));
        String string = keyValueStore.getRawString("pref_net_promoter_question");
        // A stored score wins: the thumb is placed on it, and the score is copied into this
        // preference's own persisted value. A persist failure is reported instead of thrown.
        if (i != -1) {
            rangeBar.setFirstThumb(false);
            rangeBar.setThumbIndices(i);
            updateLabels(i);
            score = i;
            try {
                persistInt(i);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        } else if (score == -1) {
            rangeBar.setFirstThumb(true);
            rangeBar.setThumbIndices(unmodifiableList.size() / 2);
        } else {
            if (score == 5) {
                rangeBar.setFirstThumb(true);
            }
            rangeBar.setThumbIndices(unmodifiableList.size() / 2);
        }
        // A question text from the store replaces the title from the layout; null keeps the
        // layout's title.
        if (string != null) {
            titleView.setText(string);
        }
        rangeBar.setOnRangeBarChangeListener(new NetPromoterRangeBar.OnRangeBarChangeListener() {
            @Override
            public final void onIndexChangeListener(NetPromoterRangeBar rangeBar, int i) {
                // score is updated before persisting, so it holds the new index even when
                // persisting fails.
                score = i;
                try {
                    persistInt(i);
                } catch (Exception e) {
                    ErrorReporter.getInstance().report(e);
                }
                updateLabels(i);
            }
        });
    }

    /**
     * Left empty so a tap on the row does nothing; input comes only through the range bar.
     */
    @Override
    public final void onClick() {
    }

    @Override
    public final void onSetInitialValue(Object obj) {
        // With an Integer default, this reads the persisted value and falls back to the current
        // score, which starts at -1.
        if (obj instanceof Integer) {
            score = getPersistedInt(score);
        }
    }
}
