/*
 * Only kind 24 is handled: the target is cast to PreferenceDetailBaseActivity, the current text of
 * its explore title and description views goes into a Bundle under "title" and "text", and a new
 * ReadMoreDialogFragment with those arguments is shown. Other kinds throw.
 */
package app.actions;

import android.os.Bundle;
import android.view.View;

import com.soltator.elbevik.ReadMoreDialogFragment;

import app.clicks.PreferenceDetailBaseActivity;

/**
 * Kind 24: "read more" on a style, region or grape page shows the whole explore text in the read
 * more dialog, under the explore title.
 */
public final class ReadMoreClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ReadMoreClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 24: {
                PreferenceDetailBaseActivity activity = (PreferenceDetailBaseActivity) target;
                Bundle args = new Bundle();
                args.putString("title", String.valueOf(activity.exploreTitle.getText()));
                args.putString("text", String.valueOf(activity.exploreDescription.getText()));
                ReadMoreDialogFragment dialog = new ReadMoreDialogFragment();
                dialog.setArguments(args);
                dialog.show(activity.getSupportFragmentManager(), "ReadMoreDialogFragment");
                break;
            }
            default:
                // The kind is checked only on a click, so a wrong kind given to the constructor
                // fails here rather than when the listener is created.
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
