package tweaks

import com.soltator.helpers.OverriddenTweaksUseCase

/**
 * Entry point on the application component for the hand-set tweak overrides, for code that is
 * not injected.
 */
interface OverrideTweaksProvider {
    fun tweaksUseCase(): OverriddenTweaksUseCase
}
