/*
 * Once GalleryImageLoader has finished loading, replaces the contents of a MediaAdapter with the
 * loaded images and tells the RecyclerView exactly which rows were removed, inserted or changed.
 */
package com.soltator.fragments;

import androidx.fragment.app.FragmentActivity;

import com.soltator.helpers.GalleryImageLoader;

import java.util.List;

import app.feed2.MediaAdapter;

public final class MediaStoreLoadTask extends GalleryImageLoader {

    public final MediaAdapter adapter;

    public MediaStoreLoadTask(FragmentActivity activity, MediaAdapter adapter) {
        super(activity);
        this.adapter = adapter;
    }

    @Override
    public final void onPostExecute(java.util.ArrayList<com.soltator.models.Img> o) {
        final List results = (List) o;
        final int insertLength = results.size();
        // Read before the items are replaced. Example: 5 old rows and 3 new give diffLength -2, so
        // rows 3 and 4 are reported removed and rows 0 to 2 changed. 2 old and 6 new report 4 rows
        // inserted at 2, then rows 0 to 5 changed.
        int updateLength = adapter.getItemCount();
        final int diffLength = insertLength - updateLength;

        // The list is cleared and refilled while holding the adapter's lock, so other code that
        // synchronizes on the same adapter never sees it half filled.
        synchronized (adapter) {
            adapter.items.clear();
            adapter.items.addAll(results);
        }

        if (diffLength < 0) {
            adapter.notifyItemRangeRemoved(insertLength, diffLength * -1);
        } else if (diffLength > 0) {
            adapter.notifyItemRangeInserted(updateLength, diffLength);
        }
        adapter.notifyItemRangeChanged(0, insertLength);
    }
}
