/*
 * Shows a comment's options on long-press and carries out the chosen option by clicking the
 * matching swipe button of the row's holder, so menu and swipe share one code path.
 */
package app.feed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.restmanager.jsonModels.CommentBasic;

/**
 * Long-press on a comment: shows its options menu. The menu mirrors the swipe buttons, so each
 * item (1 reply, 2 copy, 3 delete, 4 report) acts through the matching button.
 */
public final class CommentLongClickListener implements View.OnLongClickListener, PopupMenu.OnMenuItemClickListener {
    public final CommentFeedAdapter adapter;
    public final CommentBasic comment;
    public final PopupMenu popupMenu;
    public final CommentFeedAdapter.CommentViewHolder holder;

    public CommentLongClickListener(CommentFeedAdapter adapter, CommentBasic comment, PopupMenu popupMenu,
                               CommentFeedAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.popupMenu = popupMenu;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The listener is attached on each long-press, just before the menu is shown.
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
        // Returning true consumes the long-press, so no ordinary click follows it.
        return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // performClick returns true only when the button has a click listener, so an item whose
        // button has none reports the click as not handled, as does any id outside 1 to 4.
        switch (item.getItemId()) {
            case 1:
                return holder.replyButton.performClick();
            case 2:
                return holder.copyTextButton.performClick();
            case 3:
                return holder.deleteButton.performClick();
            case 4:
                return holder.reportButton.performClick();
            default:
                return false;
        }
    }
}
