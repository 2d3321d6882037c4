/*
 * Retrofit callback for a vintage request. It hides the progress view of the handler's fragment
 * and reports success or failure to a dialog listener. Both methods return at once when the
 * handler says its fragment is no longer added, so neither the view nor the listener is touched
 * after the fragment is gone.
 */
package ixnonor;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vintagedialog.VintageDialog;

public final class IxnoNorCallback implements Callback<VintageBackend> {
    public final VintageDialog.VintageDialogListener callback;
    public final IxnoNorResultsHandler handler;

    public IxnoNorCallback(IxnoNorResultsHandler ixnoNorResultsHandler, VintageDialog.VintageDialogListener vintageDialogListener) {
        this.handler = ixnoNorResultsHandler;
        this.callback = vintageDialogListener;
    }

    @Override
    public void onFailure(Call<VintageBackend> call, Throwable throwable) {
        if (this.handler.isFinishing()) {
            return;
        }
        AnimationUtils.hideView(this.handler.fragment.progressView);
        // Any failure, such as a network error, reports false.
        this.callback.onResult(false);
    }

    @Override
    public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        if (this.handler.isFinishing()) {
            return;
        }
        // Only a successful body is saved, and the listener gets true only then.
        if (response.isSuccessful()) {
            VintageHelper.saveVintageBackend(response.body(), false);
        }
        this.callback.onResult(response.isSuccessful());
        // On this path the listener hears the result before the progress view is hidden, which is
        // the reverse of the order on the failure path.
        AnimationUtils.hideView(this.handler.fragment.progressView);
    }
}
