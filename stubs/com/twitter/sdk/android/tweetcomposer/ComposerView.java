// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the tweet composer view.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ComposerView extends LinearLayout {
    private final EditText tweetText;
    /** The presenter that posts the tweet. */
    public Object k;

    public ComposerView(Context context) {
        super(context);
        tweetText = new EditText(context);
        addView(tweetText);
    }

    public String getTweetText() {
        return tweetText.getText().toString();
    }
}
