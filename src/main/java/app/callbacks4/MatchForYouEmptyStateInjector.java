package app.callbacks4;

import com.soltator.fragments.MatchForYouEmptyStateFragment;

public interface MatchForYouEmptyStateInjector {

    void injectMatchForYouEmptyState(final MatchForYouEmptyStateFragment arg);
}
