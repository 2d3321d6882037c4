/*
 * Callback contract that receives a VintageDetailsActivity through one method.
 */
package app.callbacks2;

import com.soltator.activities.VintageDetailsActivity;

public interface VintageDetailsListener {
    void onVintageDetailsReady(VintageDetailsActivity activity);
}
