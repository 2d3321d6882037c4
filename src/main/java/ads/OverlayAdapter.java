/*
 * Holds one target object and forwards zza callbacks by passing the zzfvc argument unchanged to
 * the target's b method; the other constructors store a null-checked delegate or a main-looper
 * handler instead.
 */
package ads;

import app.callbacks.ComposeFlagUtils;

import android.os.Looper;

import com.google.android.gms.ads.internal.overlay.zzx;
import com.google.android.gms.internal.ads.zzfvc;
import com.google.android.gms.internal.ads.zzfvd;

public final class OverlayAdapter implements zzfvd{
    public final Object target;

    public OverlayAdapter(zzx y){
        this.target = y;
    }

    /**
     * The cast needs target to hold the zzx given to the first constructor.
     */
    @Override
    public final void zza(zzfvc zzfvc){
        ((zzx) target).b(zzfvc);
    }

    public OverlayAdapter(final delegate.Delegate delegate) {
        ComposeFlagUtils.checkNotNull(delegate);
        target = delegate;
    }

    public OverlayAdapter() {
            // Bound to the main thread's looper.
            target = handler.Handlers.create(Looper.getMainLooper());
        }

}
