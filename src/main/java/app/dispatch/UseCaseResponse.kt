package app.dispatch

import androidx.camera.core.impl.UseCaseConfig

/** The configuration a camera use case was bound with. */
class UseCaseResponse(val useCaseConfig: UseCaseConfig<*>)
