package com.soltator.helpers;

/** Settings shared by the engagement card screens. */
public final class EngagementHelper {
    /** The card id a screen has when it was opened without one: no card. */
    public static final int defaultCardId = 0;

    private EngagementHelper() {
    }
}
