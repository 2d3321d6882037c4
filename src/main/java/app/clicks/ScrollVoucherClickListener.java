/*
 * Handles two unrelated clicks chosen by kind, with target, first and second cast to whatever that
 * kind needs. Kind 0 smooth-scrolls a list to one item past its first visible one. Kind 1 saves a
 * voucher code in the app's shared preferences and then redraws its row.
 */
package app.clicks;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.soltator.helpers.VoucherCodeStore;
import com.soltator.models.VoucherCode;

import adventure.binders.VoucherCodeBinder;
import app.api.PreferencesProvider;
import app.api.ServiceLocator;

/**
 * Kind 0: the "next" button of the club presentation scrolls to the section after the first one
 * shown. Kind 1: a voucher row applies its code and is redrawn as applied.
 */
public final class ScrollVoucherClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public ScrollVoucherClickListener(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                LinearLayoutManager layoutManager = (LinearLayoutManager) first;
                NonSnappingScroller scroller = (NonSnappingScroller) second;
                // With nothing visible the first position is -1, so next is 0 and the check skips
                // it; e.g. with first visible 2 of 5 the target is 3, while at the last item next
                // equals the count and nothing scrolls.
                int next = layoutManager.findFirstVisibleItemPosition() + 1;
                // A scroll that is already running is left to finish, not retargeted.
                if (next > 0 && next < layoutManager.getItemCount() && !scroller.isRunning()) {
                    scroller.setTargetPosition(next);
                    layoutManager.startSmoothScroll(scroller);
                }
                break;
            }
            case 1: {
                VoucherCodeBinder binder = (VoucherCodeBinder) target;
                VoucherCode voucher = (VoucherCode) first;
                VoucherCodeStore store = new VoucherCodeStore(
                        ServiceLocator.get(binder.context, PreferencesProvider.class).sharedPreferences());
                store.saveVoucherCode(voucher);
                // Rebinding after the save lets the row show its applied state.
                binder.bindVoucher((VoucherCodeBinder.VoucherCodeViewHolder) second, voucher);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
