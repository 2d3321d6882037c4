// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the composer's controller.
package com.twitter.sdk.android.tweetcomposer;

public final class a_2 {
    private a_2() {
    }

    /** What the composer view reports to its presenter (ComposerView.k). */
    public interface b_2 {
        /** The user sent the tweet text from the keyboard. */
        void a(String tweetText);
    }
}
