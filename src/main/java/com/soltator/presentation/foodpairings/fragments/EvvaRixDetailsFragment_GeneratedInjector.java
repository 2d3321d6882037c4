package com.soltator.presentation.foodpairings.fragments;

/**
 * Implemented by the fragment component: fills EvvaRixDetailsFragment's injected members.
 */
public interface EvvaRixDetailsFragment_GeneratedInjector {
    void injectEvvaRixDetailsFragment(EvvaRixDetailsFragment fragment);
}
