package app.callbacks4;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import app.vintage.VintageDialog.VintageDialogListener;

/**
 * Loads a vintage for a dialog. Both paths hide the loading view and notify the listener, with
 * true after d and false after g. Nothing happens once the activity is gone.
 */
public final class VintageFetchCallback implements q40.d_2<VintageBackend> {

    public final VintageDialogListener listener;
    public final SearchAllSoltatorFragment2 fragment;

    public VintageFetchCallback(SearchAllSoltatorFragment2 fragment, VintageDialogListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void d(q40.b_2<VintageBackend> call,
                  q40.y_2<VintageBackend> response) {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            if(response.d()) {
                VintageBackend vintageBackend = response.b;
                // Saved only when response.d() holds; the listener is still told true otherwise.
                VintageHelper.saveVintageBackend(vintageBackend, false);
            }
            AnimationUtils.hideView(fragment.host.getLoadingView());
            listener.onVintageLoaded(true);
        }
    }

    @Override
    public void g(q40.b_2<VintageBackend> call, Throwable t) {
        if(fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            AnimationUtils.hideView(fragment.host.getLoadingView());
            listener.onVintageLoaded(false);
        }

    }
}
