package app.jobs

/** Posted when the splash screen starts signing the user in. */
class LoginStartedEvent
