package app.callbacks4;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import vintagedialog.VintageDialog.VintageDialogListener;

/**
 * Loads a vintage for a dialog. Both paths hide the loading view and notify the listener, with
 * true after a successful d and false otherwise. Nothing happens once the activity is gone.
 */
public final class VintageFetchCallback implements retrofit2.Callback<VintageBackend> {

    public final VintageDialogListener listener;
    public final SearchAllSoltatorFragment2 fragment;

    public VintageFetchCallback(SearchAllSoltatorFragment2 fragment, VintageDialogListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onResponse(retrofit2.Call<VintageBackend> call,
                  retrofit2.Response<VintageBackend> response) {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if(response.isSuccessful()) {
                VintageBackend vintageBackend = response.body();
                // Saved only when response.isSuccessful() holds; the listener is told false otherwise.
                VintageHelper.saveVintageBackend(vintageBackend, false);
            }
            AnimationUtils.hideView(fragment.host.getRootView2());
            listener.onVintageLoaded(response.isSuccessful());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(fragment.host.getRootView2());
            listener.onVintageLoaded(false);
        }

    }
}
