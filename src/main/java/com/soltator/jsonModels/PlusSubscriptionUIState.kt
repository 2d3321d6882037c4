/*
 * Display states for a subscription, including EXPIRED, which has no status counterpart.
 */
package com.soltator.jsonModels

enum class PlusSubscriptionUIState {
    ACTIVE, EXPIRED, CANCELLED, UNKNOWN
}
