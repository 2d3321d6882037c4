package services

/** A service that a component needs from the component container before it can be built. */
interface RequiredService
