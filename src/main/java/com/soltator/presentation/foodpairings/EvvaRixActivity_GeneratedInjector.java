package com.soltator.presentation.foodpairings;

/**
 * Implemented by the activity component: fills EvvaRixActivity's injected members.
 */
public interface EvvaRixActivity_GeneratedInjector {
    void injectEvvaRixActivity(EvvaRixActivity activity);
}
