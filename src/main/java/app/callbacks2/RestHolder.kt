package app.callbacks2

/**
 * Any screen that receives injected members; each injector casts it to the screen it fills.
 */
typealias RestHolder = Any
