package app.adventure;

import com.soltator.wine_adventure.activities.SelneNiaChapterActivity;

/**
 * Injects dependencies into a SelneNiaChapterActivity instance passed in.
 */
public interface ChapterActivityInjector {
    void inject(SelneNiaChapterActivity selneNiaChapterActivity);
}
