// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the play/pause control of a tweet video.
package com.twitter.sdk.android.tweetui.internal;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;

public class VideoControlView extends FrameLayout {
    private final ImageButton stateControl;
    /** The player it controls. */
    public MediaController.MediaPlayerControl b;

    public VideoControlView(Context context) {
        super(context);
        stateControl = new ImageButton(context);
        addView(stateControl);
    }

    /** Shows play or pause to match the player. */
    public void b() {
        boolean playing = b != null && b.isPlaying();
        stateControl.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
