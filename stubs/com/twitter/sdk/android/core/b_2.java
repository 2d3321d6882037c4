// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the minified form of Callback,
// whose subclasses implement b (success) and a (failure).
package com.twitter.sdk.android.core;

public abstract class b_2<T> extends Callback<T> {
    public abstract void b(Result<T> result);

    public abstract void a(TwitterException exception);

    @Override
    public final void success(Result<T> result) {
        b(result);
    }

    @Override
    public final void failure(TwitterException exception) {
        a(exception);
    }
}
