// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): told how a Twitter call ended.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
