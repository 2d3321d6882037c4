package app.events

/**
 * Posted when the onboarding finds a non-empty cart.
 */
class OnboardingCartEvent
