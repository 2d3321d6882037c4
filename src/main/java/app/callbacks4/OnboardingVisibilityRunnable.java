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
        // When hidden is true the action button goes GONE and the completion text VISIBLE;
        // otherwise the reverse, so exactly one shows.
        int actionButtonVisibility = isDone ? View.GONE : View.VISIBLE;
        actionButton.setVisibility(actionButtonVisibility);
        int completeTextVisibility = isDone ? View.VISIBLE : View.GONE;
        pagerFragment.completeText.setVisibility(completeTextVisibility);
    }
}
