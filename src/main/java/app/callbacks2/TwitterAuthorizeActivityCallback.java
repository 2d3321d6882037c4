package app.callbacks2;

import com.soltator.activities.TwitterAuthorizeActivity;

/**
 * Supplies a TwitterAuthorizeActivity with its dependencies.
 */
public interface TwitterAuthorizeActivityCallback {
    void bindTwitterAuthorize(TwitterAuthorizeActivity twitterAuthorizeActivity);
}
