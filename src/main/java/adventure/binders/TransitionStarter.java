/*
 * A Picasso callback that resumes the host activity's postponed enter transition once the winery
 * image either loads or fails, so a failed image does not leave the transition waiting. Nothing
 * happens when the host's context is not a FragmentActivity.
 */
package adventure.binders;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public final class TransitionStarter implements com.squareup.picasso.Callback {
    public final WinerySponsorHeaderBinder host;

    public TransitionStarter(WinerySponsorHeaderBinder host) {
        this.host = host;
    }

    @Override
    public final void onError(@Nullable Exception e) {
        if (host.context instanceof FragmentActivity) {
            ((FragmentActivity) host.context).supportStartPostponedEnterTransition();
        }
    }

    @Override
    public final void onSuccess() {
        if (host.context instanceof FragmentActivity) {
            ((FragmentActivity) host.context).supportStartPostponedEnterTransition();
        }
    }
}
