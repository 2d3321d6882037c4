// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the base of the tweet views.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseTweetView extends LinearLayout {
    protected BaseTweetView(Context context) {
        super(context);
    }
}
