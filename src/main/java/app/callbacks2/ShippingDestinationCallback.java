/*
 * Single-method interface that receives a SelectShippingDestinationActivity instance.
 */
package app.callbacks2;

import com.soltator.activities.SelectShippingDestinationActivity;

public interface ShippingDestinationCallback {
    void setDestination(SelectShippingDestinationActivity activity);
}
