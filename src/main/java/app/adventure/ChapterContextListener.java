package app.adventure;

import android.content.Context;

import callbacks.ContextAvailableCallback;

import com.soltator.wine_adventure.activities.Hilt_SelneNiaChapterActivity;

public final class ChapterContextListener implements ContextAvailableCallback {
    public final Hilt_SelneNiaChapterActivity activity;

    public ChapterContextListener(Hilt_SelneNiaChapterActivity hilt_SelneNiaChapterActivity) {
        this.activity = hilt_SelneNiaChapterActivity;
    }

    @Override // callbacks.ContextAvailableCallback
    public final void onContextReady(Context context) {
        this.activity.inject();
    }
}
