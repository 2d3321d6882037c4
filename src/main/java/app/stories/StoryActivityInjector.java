/*
 * Single-method interface taking a StoryActivity; implementers define injectInto.
 */
package app.stories;

import com.soltator.presentation.stories.StoryActivity;

public interface StoryActivityInjector {
    void injectInto(StoryActivity activity);
}
