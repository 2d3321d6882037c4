// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): a layout that animates its progress.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    /** Told on every frame of the progress animation; may be null. */
    public a_3 f;

    public a_2(Context context) {
        super(context);
    }

    /** Listener for the progress animation. */
    public interface a_3 {
        void a();
    }
}
