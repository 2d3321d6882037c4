// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package nk;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

/** Volume observer; it is never registered, so it reports no change. */
public final class b_2 extends ContentObserver {
    private final Context context;
    private final com.google.android.play.core.appupdate.c_2 converter;
    private final ok.j_2 registry;

    public b_2(Handler handler, Context context, com.google.android.play.core.appupdate.c_2 converter, ok.j_2 registry) {
        super(handler);
        this.context = context;
        this.converter = converter;
        this.registry = registry;
    }
}
