/*
 * Callback interface that hands over a non-vintage label activity once it is ready.
 */
package app.review;

import com.soltator.winedetails.NonVintageLabelActivity;

public interface NonVintageLabelListener {
    void onLabelActivityReady(NonVintageLabelActivity activity);
}
