// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the tweet video player, here over the platform VideoView.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;

public class VideoView extends android.widget.VideoView {
    public VideoView(Context context) {
        super(context);
    }

    /** Whether it is playing. */
    public boolean c() {
        return isPlaying();
    }

    public void e() {
        pause();
    }

    public void g() {
        start();
    }
}
