package app.dispatch3;

import android.os.Handler;
import android.os.Looper;

import app.ui.tasks.SwitchRunnable;

import org.prebid.mobile.rendering.mraid.methods.MraidController;
import org.prebid.mobile.rendering.views.webview.PrebidWebViewBase;
import org.prebid.mobile.rendering.views.webview.WebViewBase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * The target is either a camera control or a WebViewBase, set by the constructor.
 * Calling the method for the other kind fails its cast.
 */
public final class DisplayCompletionHandler implements CallbackToFutureAdapter.Resolver, MraidController.DisplayCompletionListener {
    public final boolean enable;
    public final Object target;

    public DisplayCompletionHandler(androidx.camera.core.CameraControl action, boolean enable) {
        this.target = action;
        this.enable = enable;
    }

    public DisplayCompletionHandler(WebViewBase base, boolean enable) {
        this.enable = enable;
        this.target = base;
    }

    @Override
    public final void b() {
        WebViewBase base = (WebViewBase) this.target;
        if (this.enable) {
            PrebidWebViewBase preloadedListener = base.getPreloadedListener();
            preloadedListener.getClass();
            // Posted to the main looper, whichever thread calls b().
            new Handler(Looper.getMainLooper()).post(new SwitchRunnable(preloadedListener, 27));
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        androidx.camera.core.CameraControl action = (androidx.camera.core.CameraControl) this.target;
        action.getClass();
        boolean enable = this.enable;
        // The completer follows the camera's enableTorch result. The returned string is only a
        // label, for example "enableTorch: true".
        androidx.camera.core.impl.utils.futures.Futures.propagate(action.enableTorch(enable), completer);
        return "enableTorch: " + enable;
    }
}
