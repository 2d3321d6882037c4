package clicks;

import android.view.View;

import app.clicks.ScreenClickListener;

/** Click listener of the market's wine club banner; kind 4 is its "learn more" button. */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 4) {
            // "Learn more" opens the club's page, like a tap on the club preview.
            new ScreenClickListener(target, 2).onClick(v);
        } else {
            throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
