package app.holders;

import app.dispatch3.CallbackRouter;

import app.tasks.CancellableTask;

import v3.RequestPipeline;

public final class OneShotCompleter implements ClubSubscriptionRepository {
    public boolean completed = false;
    public final ImageCaptureExecutor captureExecutor;
    public final ImageCaptureExecutor.Request captureRequest;
    public CancellableTask<Void> captureTask;
    public RequestPipeline.CompleterCallback<Void> stopCompleter;
    public final RequestPipeline.ResultFuture startFuture;
    public final RequestPipeline.ResultFuture stopFuture;
    public RequestPipeline.CompleterCallback<Void> startCompleter;

    public OneShotCompleter(ImageCaptureExecutor imageCaptureExecutor, ImageCaptureExecutor.Request request) {
        this.captureExecutor = imageCaptureExecutor;
        this.captureRequest = request;
        // Both futures are built in the constructor. The stop future's resolver stores its
        // completer in stopCompleter, which complete() relies on being set.
        this.startFuture = RequestPipeline.getFuture(new CallbackRouter(this, 1));
        this.stopFuture = RequestPipeline.getFuture(new CallbackAdapter(this, 0));
    }

    // Completes the stop future; it may only be completed once.
    public final void complete() {
        com.google.firebase.iid.b_2.g("The callback can only complete once.", !this.stopFuture.isDone());
        // The stop future has type Void, so it completes with null as its value.
        this.stopCompleter.set(null);
    }
}
