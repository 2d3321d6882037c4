/*
 * Single-method callback interface handing its implementer an OrderHistoryEmptyFragment instance.
 */
package app.fragments;

import com.soltator.elbevik.OrderHistoryEmptyFragment;

public interface OrderHistoryEmptyListener {
    void onOrderHistoryEmpty(OrderHistoryEmptyFragment fragment);
}
