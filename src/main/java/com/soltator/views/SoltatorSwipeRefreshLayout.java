package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The app's pull-to-refresh layout, with its spinner in the brand colour. */
public class SoltatorSwipeRefreshLayout extends SwipeRefreshLayout {

    public SoltatorSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SoltatorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.ruby));
    }

    public boolean isInRefreshState() {
        return isRefreshing();
    }

    /** Shows or hides the refresh spinner; posted so it also works before the first layout. */
    public void setInRefreshState(final boolean refreshing) {
        post(() -> setRefreshing(refreshing));
    }
}
