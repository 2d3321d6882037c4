package listeners;

import android.view.View;

import com.soltator.ralvatix.activities.ChangeWineryActivityImpl;

/**
 * kind picks the screen and the action. Kind 3: a tap on the search field of the change-winery
 * screen opens its search, which focuses the field and shows the keyboard.
 */
public final class ClickListenerDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListenerDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 3:
                ((ChangeWineryActivityImpl) target).binding.searchView.e(true);
                break;
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
