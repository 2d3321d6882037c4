/*
 * Defines a shared TAG from the simple class name of PremiumUseCase.
 */
package app.premium2

import com.soltator.usecase.PremiumUseCase

val TAG: String = PremiumUseCase::class.java.simpleName
