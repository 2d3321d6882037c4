// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the link-click handler of a tweet view.
package com.twitter.sdk.android.tweetui;

import android.view.View;

public class b_2 {
    /** The tweet view whose context opens the link. */
    public final View d;

    public b_2(View d) {
        this.d = d;
    }
}
