package app.premium.data

/** Plain API access on a dispatcher; callers use the implementation's client. */
interface ApiRepository
