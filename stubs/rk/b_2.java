// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package rk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** HDMI audio plug receiver; the stand-in records nothing. */
public final class b_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
