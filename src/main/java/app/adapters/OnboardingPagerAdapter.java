package app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.elbevik.R;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.models.OnboardingMessage;

/** The market onboarding pages, one OnboardingMessageFragment each; the last one offers "remind me". */
public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    private static final List<OnboardingMessage> PAGES = Arrays.asList(
            page(R.drawable.ic_shop_store, R.string.market_onboarding_wide_selection),
            page(R.drawable.ic_delivery_48, R.string.market_onboarding_fast_delivery),
            page(R.drawable.ic_shop_bag, R.string.market_onboarding_easy_checkout));

    /** The campaign step the pages are shown for; only the tracking of the host tells steps apart. */
    public final int uspVersion;

    public OnboardingPagerAdapter(Fragment fragment, int uspVersion) {
        super(fragment);
        this.uspVersion = uspVersion;
    }

    private static OnboardingMessage page(int imageResId, int messageResId) {
        return new OnboardingMessage(Collections.singletonList(imageResId), Collections.singletonList(messageResId), R.string.continue_button);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return OnboardingMessageFragment.newInstance(PAGES.get(position), position == PAGES.size() - 1, 0);
    }

    @Override
    public int getItemCount() {
        return PAGES.size();
    }
}
