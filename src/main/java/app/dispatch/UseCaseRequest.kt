package app.dispatch

import androidx.camera.core.impl.SessionConfig

/** What a camera use case asks of the capture session: its surfaces and callbacks. */
class UseCaseRequest(val sessionConfig: SessionConfig)
