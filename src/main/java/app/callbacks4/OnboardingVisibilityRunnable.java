package app.callbacks4;

import android.view.View;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

public final class OnboardingVisibilityRunnable implements Runnable
{
    public final ProfileOnboardingPagerFragment fragment;
    public final boolean hidden;

    public OnboardingVisibilityRunnable(ProfileOnboardingPagerFragment fragment, boolean hidden)
    {
        this.fragment = fragment;
        this.hidden = hidden;
    }

    @Override
    public void run()
    {
        ProfileOnboardingPagerFragment pagerFragment = fragment;
        View actionButton = pagerFragment.actionButton;
        boolean isDone = hidden;
        // When hidden is true the action button goes GONE (8) and the completion text VISIBLE (0);
        // otherwise the reverse, so exactly one shows.
        int actionButtonVisibility = isDone ? 8 : 0;
        actionButton.setVisibility(actionButtonVisibility);
        int completeTextVisibility = isDone ? 0 : 8;
        pagerFragment.completeText.setVisibility(completeTextVisibility);
    }
}
