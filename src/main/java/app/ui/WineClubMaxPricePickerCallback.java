/*
 * Retrofit callback that closes the held max-price picker bottom sheet once the request ends,
 * whether the call failed or returned any response. The status and body are never inspected.
 * dismissAllowingStateLoss lets the dismissal go ahead even after the fragment's state has been
 * saved.
 */
package app.ui;

import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WineClubMaxPricePickerCallback implements Callback<ResponseBody> {

    public final WineClubMaximumPricePickerBottomSheetDialogFragment fragment;

    public WineClubMaxPricePickerCallback(WineClubMaximumPricePickerBottomSheetDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {

        // A network failure closes the sheet just as a response does.
        this.fragment.dismissAllowingStateLoss();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        this.fragment.dismissAllowingStateLoss();
    }
}
