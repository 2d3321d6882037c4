/*
 * Facebook share callback that reacts only to a successful share by notifying a
 * VintageViewModel.DoneListener; cancel and error do nothing.
 */
package app.callbacks4;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import app.viewmodels.VintageViewModel;

public final class FacebookShareCallback implements FacebookCallback {
    public final VintageViewModel.DoneListener listener;

    public FacebookShareCallback(VintageViewModel.DoneListener doneListener) {
        listener = doneListener;
    }

    /**
     * Called by the Facebook SDK when a share completes; the listener is notified whatever the
     * result holds.
     */
    public final void onSuccess(Object obj) {
        Sharer.Result result = (Sharer.Result) obj;
        listener.onDone();
    }

    public final void onCancel() {

    }

    public final void onError(FacebookException facebookException) {

    }
}
