package app.ui;

import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import p00.WineClubResponse;

import q40.b_2;
import q40.d_2;
import q40.y_2;

/**
 * The dialog is dismissed on either outcome; the response is not inspected.
 */
public final class WineClubMaxPricePickerCallback implements d_2<WineClubResponse> {

    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    public WineClubMaxPricePickerCallback(WineClubMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void g(b_2<WineClubResponse> call, Throwable t) {

        // dismissAllowingStateLoss avoids an exception if the fragment's state is already saved.
        this.fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void d(b_2<WineClubResponse> call, y_2<WineClubResponse> response) {

        this.fragment.dismissAllowingStateLoss();
    }
}
