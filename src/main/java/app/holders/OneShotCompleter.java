/*
 * Tracks one capture request with its executor and two futures. The constructor creates a start
 * future and a stop future through CallbackAdapter kinds 1 and 0, whose resolvers store the
 * matching completers on this object. Because getFuture runs the resolver before returning, both
 * completers are set by the time the constructor ends.
 */
package app.holders;

import app.dispatch3.CallbackRouter;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class OneShotCompleter implements ClubSubscriptionRepository {
    public boolean completed = false;
    public final ImageCaptureExecutor captureExecutor;
    public final ImageCaptureExecutor.Request captureRequest;
    public ListenableFuture<Void> captureTask;
    public CallbackToFutureAdapter.Completer<Void> stopCompleter;
    public final ListenableFuture<Void> startFuture;
    public final ListenableFuture<Void> stopFuture;
    public CallbackToFutureAdapter.Completer<Void> startCompleter;

    public OneShotCompleter(ImageCaptureExecutor imageCaptureExecutor, ImageCaptureExecutor.Request request) {
        this.captureExecutor = imageCaptureExecutor;
        this.captureRequest = request;
        this.startFuture = CallbackToFutureAdapter.getFuture(new CallbackAdapter(this, 1));
        this.stopFuture = CallbackToFutureAdapter.getFuture(new CallbackAdapter(this, 0));
    }

    // Completes the stop future; it may only be completed once.
    public final void complete() {
        com.google.firebase.iid.b_2.g("The callback can only complete once.", !this.stopFuture.isDone());
        // Resolves the stop future with null, the only value a Void future can hold.
        this.stopCompleter.set(null);
    }
}
