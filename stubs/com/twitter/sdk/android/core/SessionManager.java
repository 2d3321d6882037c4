// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): holds the active session.
package com.twitter.sdk.android.core;

public interface SessionManager<T extends Session<?>> {
    /** The signed-in session, or null. */
    T getActiveSession();

    void clearActiveSession();
}
