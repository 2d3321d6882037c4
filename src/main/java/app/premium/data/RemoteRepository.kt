package app.premium.data

/** Remote data on a dispatcher; callers use the implementation's client. */
interface RemoteRepository
