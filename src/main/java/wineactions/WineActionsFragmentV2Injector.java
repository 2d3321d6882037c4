package wineactions;

import com.soltator.winedetails.WineActionsFragmentV2;

/**
 * Implemented by the fragment component: fills the given WineActionsFragmentV2's injected members.
 */
public interface WineActionsFragmentV2Injector {
    void injectWineActionsFragmentV2(WineActionsFragmentV2 fragment);
}
