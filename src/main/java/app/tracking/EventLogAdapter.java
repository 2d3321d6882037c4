/*
 * Shows logged analytics events in a RecyclerView, newest first. Tracking code adds events to the
 * static pendingEvents list through enqueue. The adapter displays the list passed to its
 * constructor, keeping allItems as the unfiltered copy and items as the visible list that
 * EventFilter replaces or refills.
 */
package app.tracking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker.AnalyticsEvent;

import app.views.ViewInflater;

import com.google.android.material.card.MaterialCardView;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

public final class EventLogAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Snapshot of the constructor list; every filter pass starts from it, and an empty query
     * restores it.
     */
    public final ArrayList allItems;
    /**
     * Starts as the caller's own list object; EventFilter may later point it at a new result list.
     */
    public List<EventItem> items;
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    /**
     * Filled by enqueue, which AnalyticsTracker calls; enqueue holds the class lock while adding.
     */
    public static final ArrayList pendingEvents = new ArrayList();

    public static final class EventItem {
        public final AnalyticsEvent eventType;
        public final Serializable[] params;
        /**
         * Set when the item is created, that is, at the moment enqueue is called.
         */
        public final long timestamp = System.currentTimeMillis();

        public EventItem(AnalyticsEvent analyticsEvent, Serializable[] serializableArr) {
            this.eventType = analyticsEvent;
            this.params = serializableArr;
        }
    }

    public static final class EventViewHolder extends RecyclerView.ViewHolder {
        public final MaterialCardView cardView;
        public final TextView subtitleView;
        public final TextView timestampView;
        public final TextView titleView;

        public EventViewHolder(View view) {
            super(view);
            this.cardView = (MaterialCardView) view.findViewById(R.id.material_card_view);
            this.titleView = (TextView) view.findViewById(android.R.id.text1);
            this.subtitleView = (TextView) view.findViewById(android.R.id.text2);
            this.timestampView = (TextView) view.findViewById(R.id.timestamp);
        }
    }

    public EventLogAdapter(List<EventItem> list) {
        ArrayList arrayList = new ArrayList();
        this.allItems = arrayList;
        this.items = list;
        arrayList.clear();
        arrayList.addAll(list);
    }

    @Override
    public final Filter getFilter() {
        // A new filter is built on each call; it keeps no state besides this adapter.
        return new EventFilter(this);
    }

    public static synchronized void enqueue(AnalyticsEvent analyticsEvent, Serializable[] serializableArr) {
        pendingEvents.add(new EventItem(analyticsEvent, serializableArr));
    }

    @Override
    public final synchronized int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Positions are read from the end: with three items, position 0 shows index 2 and position
        // 2 shows index 0.
        EventViewHolder eventViewHolder = (EventViewHolder) viewHolder;
        // Newest events are shown first
        EventItem eventItem = this.items.get((getItemCount() - i) - 1);
        MaterialCardView materialCardView = eventViewHolder.cardView;
        Context context = eventViewHolder.itemView.getContext();
        String str = eventItem.eventType.displayName;
        HashSet hashSet = app.analytics.AnalyticsTracker.enabledEvents;
        // Events whose names are in enabledEvents, the ones dispatchEvent also sends to Braze, get
        // the blue background; all others keep the glass color.
        int i2 = R.color.glass_bright;
        synchronized (hashSet) {
            if (hashSet.contains(str)) {
                i2 = R.color.blue300;
            }
        }
        materialCardView.setCardBackgroundColor(ContextCompat.getColor(context, i2));
        eventViewHolder.titleView.setText(eventItem.eventType.displayName);
        Serializable[] serializableArr = eventItem.params;
        // Parameters appear as a bracketed list, so pairs from forwardEvent read like [Method,
        // Google].
        eventViewHolder.subtitleView.setText(serializableArr != null ? Arrays.toString(serializableArr) : null);
        // The time is formatted in the device's default time zone, with no zone marker.
        eventViewHolder.timestampView.setText(dateFormat.format(Long.valueOf(eventItem.timestamp)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EventViewHolder(ViewInflater.inflate(viewGroup, R.layout.tracking_overview_item, viewGroup, false));
    }
}
