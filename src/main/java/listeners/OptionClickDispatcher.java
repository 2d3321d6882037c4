/*
 * Handles option-button clicks: kind chooses the action, and target is the object it acts on.
 */
package listeners;

import android.view.View;

import com.soltator.elbevik.activities.UserPreferenceActivity;

import adapters.TasteTabsAdapter;

/**
 * One click listener for option buttons. Kind 26: the fourth taste option shows the styles the
 * user has tried.
 */
public final class OptionClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public OptionClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 26: {
                UserPreferenceActivity activity = (UserPreferenceActivity) target;
                // Casts the pager's adapter to TasteTabsAdapter to find the position of the tried
                // tab, then scrolls the pager there with animation. A null adapter would throw.
                TasteTabsAdapter adapter = (TasteTabsAdapter) activity.binding.viewPager.getAdapter();
                activity.binding.viewPager.setCurrentItem(adapter.indexOfTab(TasteTabsAdapter.Tab.TRIED), true);
                break;
            }
            // Any kind other than 26 throws, so each new kind needs its own case.
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
