package app.api

import app.subscription.LogoutUseCase

/**
 * Exposes one accessor, service, returning a LogoutUseCase.
 */
interface ServiceProvider {
    fun service(): LogoutUseCase
}
