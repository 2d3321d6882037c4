/*
 * Acts as the chapter adapter's host on the editorial article screen. It supplies the screen's
 * RecyclerView and scrolls that list to the row holding a requested item type.
 */
package app.callbacks2;

import androidx.recyclerview.widget.RecyclerView;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.activities.EditorialArticleActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

public final class EditorialAdventureAdapterListener implements SelneNiaChapterAdapter.SelneNiaHost {
    public final EditorialArticleActivity activity;

    public EditorialAdventureAdapterListener(EditorialArticleActivity editorialArticleActivity) {
        this.activity = editorialArticleActivity;
    }

    @Override
    public final int getAdventureId() {
        // Returns the fixed value -1 on every call.
        return -1;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.activity.binding.recyclerView;
    }

    @Override
    public final void showItemType(Adventure.ItemType itemType) {
        Integer position = this.activity.articleAdapter.findItemPosition(itemType);
        // When the article adapter finds no row of that type it returns null, and the list does
        // not scroll.
        if (position != null) {
            this.activity.binding.recyclerView.smoothScrollToPosition(position.intValue());
        }
    }
}
