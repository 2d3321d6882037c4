/*
 * Debounced click handler, built by GrapeDetailPage, that opens GrapeDetailActivity for the page's
 * grape.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import app.di2.DebouncedClickListener;

import com.soltator.elbevik.activities.GrapeDetailActivity;

public final class GrapeDetailClickListener extends DebouncedClickListener {
    public final GrapeDetailPage grapePage;

    public GrapeDetailClickListener(GrapeDetailPage grapePage) {
        this.grapePage = grapePage;
    }

    @Override
    public final void onSingleClick(View v) {
        Intent intent = new Intent(grapePage, GrapeDetailActivity.class);
        // The id is read from the page when the click happens, so it reflects the current
        // objectId.
        intent.putExtra("object_id", grapePage.objectId);
        grapePage.startActivity(intent);
    }
}
