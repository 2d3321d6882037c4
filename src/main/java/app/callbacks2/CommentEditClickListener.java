/*
 * Handles a pick in a comment's option dialog: index 0 loads the comment into the activity's input
 * box for editing, index 1 deletes it, and any other index does nothing.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.helpers.Common;
import com.soltator.helpers.EditTextFormatter;
import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentEditClickListener implements DialogInterface.OnClickListener {

    public final CommentFeedActivity activity;
    public final CommentBasic comment;

    public CommentEditClickListener(CommentFeedActivity activity, CommentBasic comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommentFeedActivity activity = this.activity;
        CommentBasic comment = this.comment;
        if (which == 0) {
            // The comment is stored as the one being edited, and the text watcher is off around
            // setText and format so these changes made by code do not reach it as typing.
            activity.editingComment = comment;
            activity.setTextWatcherEnabled(false);
            activity.commentInput.setText(comment.text);
            // Puts the cursor at the end of the loaded text; for example, 12 characters of text
            // puts it at index 12.
            activity.commentInput.setSelection(activity.commentInput.getText().length());
            EditTextFormatter.getInstance().format(activity.commentInput);
            activity.setTextWatcherEnabled(true);
            activity.commentInput.requestFocus();
            Common.showKeyboard(activity.commentInput.getContext());
        } else if (which == 1) {
            activity.deleteComment(comment);
        }
    }
}
