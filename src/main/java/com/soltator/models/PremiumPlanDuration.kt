/*
 * Plan lengths tagged with ISO-8601 period codes, plus free and unknown markers.
 */
package com.soltator.models

enum class PremiumPlanDuration(val type: String) {
    MONTHLY("P1M"),
    ANNUAL("P1Y"),
    WEEK("P1W"),
    DAY("P1D"),
    FREE("free"),
    UNKNOWN("unknown");
}
