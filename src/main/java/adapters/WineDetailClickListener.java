/*
 * Opens the detail screen for the level entry at the holder's current adapter position, writing
 * the entry id into the shared intent as both object_id and style_id. Nothing happens once the
 * activity is finishing. The same intent is reused on every click, so each click overwrites the
 * previous extras.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import app.di2.DebouncedClickListener;
import app.fragments.WineStyleLevels.WineStyleLevelEntry;

/**
 * Standard wine detail handler.
 */
public final class WineDetailClickListener extends DebouncedClickListener {
    public final Intent intent;
    public final PlusCheckoutHelper screen;
    public final PlusCheckoutHelper.LevelViewHolder viewHolder;

    public WineDetailClickListener(PlusCheckoutHelper screen, PlusCheckoutHelper.LevelViewHolder viewHolder, Intent intent) {
        this.screen = screen;
        this.viewHolder = viewHolder;
        this.intent = intent;
    }

    @Override
    public void onSingleClick(View view) {
        if (!screen.activity.isFinishing()) {
            // The position is read at click time rather than bind time, so the lookup follows any
            // moves of the row.
            WineStyleLevelEntry entry = screen.getEntry(viewHolder.getAdapterPosition());
            long objectId = entry.id;
            intent.putExtra("object_id", objectId);
            intent.putExtra("style_id", entry.id);
            screen.activity.startActivity(intent);
        }
    }
}
