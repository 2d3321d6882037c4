// Stand-in for the Open Measurement SDK (IAB OM, ad measurement): not served, measures nothing.
package rk;

import android.view.WindowManager;

/** Screen metrics kept at activation. */
public final class a_2 {
    public static WindowManager a;
    public static float c;

    private a_2() {
    }
}
