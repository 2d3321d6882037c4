package app.reviews;

import android.view.View;

import com.soltator.activities.BaseActivity;

import app.clicks.ClickDispatcher;

/** Opens the friends' reviews of a vintage, with the user's own rating when there is one. */
public final class ReviewClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final long vintageId;
    public final Long localUserVintageId;

    public ReviewClickListener(BaseActivity activity, long vintageId, Long localUserVintageId) {
        this.activity = activity;
        this.vintageId = vintageId;
        this.localUserVintageId = localUserVintageId;
    }

    @Override
    public void onClick(View v) {
        new ClickDispatcher(this, 5).onClick(v);
    }
}
