package app.feed2;

import android.view.View;

import app.callbacks5.ViewClickListener;
import app.profile.ProfileOrder;

/** First link of the based-on text (added when the holder is created): opens the preference editor. */
public final class TextLinkClickListener implements ViewClickListener {
    public final TasteProfileAdapter adapter;

    public TextLinkClickListener(TasteProfileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openAchievements(ProfileOrder.TOP_TEN);
    }
}
