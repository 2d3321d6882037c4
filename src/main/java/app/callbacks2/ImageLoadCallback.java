package app.callbacks2;

import com.soltator.activities.HomeActivity3;
import com.squareup.picasso.Callback;

/** Ends the postponed enter transition once the page image has loaded or failed. */
public final class ImageLoadCallback implements Callback {
    public final HomeActivity3 activity;

    public ImageLoadCallback(HomeActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.supportStartPostponedEnterTransition();
    }

    @Override
    public void onError(Exception e) {
        this.activity.supportStartPostponedEnterTransition();
    }
}
