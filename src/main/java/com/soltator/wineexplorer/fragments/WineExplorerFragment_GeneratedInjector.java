package com.soltator.wineexplorer.fragments;

import com.soltator.wineexplorer.fragments.WineExplorerFragment;

/**
 * Implemented by the fragment component: fills the given WineExplorerFragment's injected members.
 */
public interface WineExplorerFragment_GeneratedInjector {
    void injectWineExplorerFragment(WineExplorerFragment fragment);
}
