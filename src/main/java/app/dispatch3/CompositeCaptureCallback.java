/*
 * Fans session state events out to listeners. CompositeCaptureCallback forwards each event to
 * every listener in its list, one by one in list order. The nested adapter turns the same events
 * into calls on a platform CameraCaptureSession.StateCallback, passing the raw capture session
 * taken from the session wrapper. onSessionFinished has no platform counterpart, so the adapter
 * drops it.
 */
package app.dispatch3;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import app.runnables.QueueEmptyCallbackCompat;
import app.runnables.SurfacePreparedCallbackCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeCaptureCallback extends SessionController.StateListener {
    /**
     * A new list filled from the constructor's argument, so later changes to the caller's list
     * have no effect. It is raw, so each loop casts its elements.
     */
    public final ArrayList callbacks;

    public static final class CaptureStateCallbackAdapter extends SessionController.StateListener {
        public final CameraCaptureSession.StateCallback stateCallback;

        public CaptureStateCallbackAdapter(List<CameraCaptureSession.StateCallback> list) {
            super();
            // For example, no callbacks gives a no-op callback, one is used directly, and two or
            // more are wrapped in a CombinedSessionStateCallback.
            this.stateCallback = list.isEmpty() ? new NoOpSessionStateCallback() : (list.size() == 1 ? list.get(0) : new CombinedSessionStateCallback(list));
        }

        @Override
        public final void onActive(ManagedSession session) {
            // getSessionCompat().impl.captureSession is the platform session that the
            // StateCallback expects.
            this.stateCallback.onActive(session.getSessionCompat().impl.captureSession);
        }

        @Override
        public final void onCaptureQueueEmpty(ManagedSession session) {
            // Queue-empty and surface-prepared events go through the compat helpers rather than a
            // direct call on stateCallback.
            QueueEmptyCallbackCompat.notifyQueueEmpty(this.stateCallback, session.getSessionCompat().impl.captureSession);
        }

        @Override
        public final void onClosed(SessionController baseSession) {
            this.stateCallback.onClosed(baseSession.getSessionCompat().impl.captureSession);
        }

        @Override
        public final void onConfigureFailed(SessionController baseSession) {
            this.stateCallback.onConfigureFailed(baseSession.getSessionCompat().impl.captureSession);
        }

        @Override
        public final void onConfigured(ManagedSession session) {
            this.stateCallback.onConfigured(session.getSessionCompat().impl.captureSession);
        }

        @Override
        public final void onReady(ManagedSession session) {
            this.stateCallback.onReady(session.getSessionCompat().impl.captureSession);
        }

        /**
         * Left empty, so this event never reaches the platform callback.
         */
        @Override
        public final void onSessionFinished(SessionController baseSession) {
        }

        @Override
        public final void onSurfacePrepared(ManagedSession session, Surface surface) {
            SurfacePreparedCallbackCompat.notifySurfacePrepared(this.stateCallback, session.getSessionCompat().impl.captureSession, surface);
        }
    }

    public CompositeCaptureCallback(List<SessionController.StateListener> list) {
        super();
        this.callbacks = new ArrayList();
        // An empty list is allowed; every event then does nothing.
        this.callbacks.addAll(list);
    }

    @Override
    public final void onActive(ManagedSession session) {
        // If a listener throws, the listeners after it are not called. Changing callbacks during a
        // dispatch makes the iterator throw ConcurrentModificationException.
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onActive(session);
        }
    }

    @Override
    public final void onCaptureQueueEmpty(ManagedSession session) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onCaptureQueueEmpty(session);
        }
    }

    @Override
    public final void onClosed(SessionController baseSession) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onClosed(baseSession);
        }
    }

    @Override
    public final void onConfigureFailed(SessionController baseSession) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onConfigureFailed(baseSession);
        }
    }

    @Override
    public final void onConfigured(ManagedSession session) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onConfigured(session);
        }
    }

    @Override
    public final void onReady(ManagedSession session) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onReady(session);
        }
    }

    @Override
    public final void onSessionFinished(SessionController baseSession) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onSessionFinished(baseSession);
        }
    }

    @Override
    public final void onSurfacePrepared(ManagedSession session, Surface surface) {
        final Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((SessionController.StateListener) iterator.next()).onSurfacePrepared(session, surface);
        }
    }
}
