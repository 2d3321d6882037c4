package com.soltator.presentation.foodpairings.fragments;

/**
 * Implemented by the fragment component: fills EvvaRixListFragment's injected members.
 */
public interface EvvaRixListFragment_GeneratedInjector {
    void injectEvvaRixListFragment(EvvaRixListFragment fragment);
}
