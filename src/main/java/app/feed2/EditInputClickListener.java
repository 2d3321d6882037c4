package app.feed2;

import android.view.View;

import app.callbacks5.ViewClickListener;
import app.profile.ProfileOrder;

/** The "Edit" link of the based-on-your-input text: opens the owner's preference editor. */
public final class EditInputClickListener implements ViewClickListener {
    public final TasteProfileAdapter adapter;

    public EditInputClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openAchievements(ProfileOrder.TOP_TEN);
    }
}
