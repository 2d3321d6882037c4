/*
 * Handles the reply to a vintage request for the buying-options screen. On a successful response,
 * the returned vintage is saved through VintageHelper. On success, on an unsuccessful response and
 * on failure alike, the bottle image for the stored vintage id is then loaded into the image view,
 * with the SHOW_ALL_BUYING_OPTIONS source.
 */
package app.callbacks2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public final class VintageBackendCallback implements retrofit2.Callback<VintageBackend> {

    /**
     * Typed as FragmentActivity, but the only constructor stores a BuyingOptionsActivity.
     */
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;

    /**
     * Fixed by the constructor to SHOW_ALL_BUYING_OPTIONS and passed to every image load.
     */
    public final ScanSource origin;
    /**
     * Always null with the only constructor, so the hide steps in both callbacks do nothing.
     */
    public final View progressView;

    public VintageBackendCallback(BuyingOptionsActivity activity, long vintageId, ImageView imageView) {
        ScanSource source = ScanSource.SHOW_ALL_BUYING_OPTIONS;
        this.progressView = null;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.origin = source;
    }

    @Override
    public final void onResponse(retrofit2.Call<VintageBackend> call, retrofit2.Response<VintageBackend> response) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // The vintage is saved only when response.isSuccessful() holds. The image load below runs either way.
        if (response.isSuccessful()) {
            VintageBackend vintageBackend = response.body();
            // The body is passed as returned, with false as the second argument.
            VintageHelper.saveVintageBackend(vintageBackend, false);
        }
        BuyingOptionsActivity.loadBottleImage(activity, vintageId, imageView, origin);
    }

    @Override
    public final void onFailure(retrofit2.Call<VintageBackend> call, Throwable t) {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // On failure the image is still loaded into the image view.
        BuyingOptionsActivity.loadBottleImage(activity, vintageId, imageView, origin);
    }
}
