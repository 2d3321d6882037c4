package com.soltator.helpers

import java.util.Collections
import java.util.EnumSet

/**
 * The contextual premium prompts already handled during this app launch: each prompt is offered
 * at most once per launch, and the set starts empty on the next one.
 */
class PremiumSessionHandler {
    val sessions: MutableSet<PremiumSession> =
        Collections.synchronizedSet(EnumSet.noneOf(PremiumSession::class.java))

    enum class PremiumSession {
        SCANNER,
        PDP,
        PROFILE
    }
}
