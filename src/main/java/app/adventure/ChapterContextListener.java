/*
 * When registered with addOnContextAvailableListener, this runs the chapter activity's inject() as
 * soon as its context exists, which ComponentActivity signals at the start of onCreate.
 */
package app.adventure;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.soltator.wine_adventure.activities.Hilt_SelneNiaChapterActivity;

public final class ChapterContextListener implements OnContextAvailableListener {
    public final Hilt_SelneNiaChapterActivity activity;

    public ChapterContextListener(Hilt_SelneNiaChapterActivity hilt_SelneNiaChapterActivity) {
        this.activity = hilt_SelneNiaChapterActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
