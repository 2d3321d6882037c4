package app.fragments;

import com.soltator.elbevik.OrderHistoryEmptyFragment;

/**
 * Implemented by the fragment component: fills the given OrderHistoryEmptyFragment's injected members.
 */
public interface OrderHistoryEmptyFragment_GeneratedInjector {
    void injectOrderHistoryEmptyFragment(OrderHistoryEmptyFragment fragment);
}
