/*
 * Declares the single injection method for a PostUserStoryActivity.
 */
package app.callbacks2;

import com.soltator.activities.PostUserStoryActivity;

public interface PostUserStoryInjector {
  void injectPostUserStory(PostUserStoryActivity postUserStoryActivity);
}
