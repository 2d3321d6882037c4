package app.session

import app.premium.data.DishRepository

/**
 * The data sources a screen shares for the length of the session; the food pairing screens reach
 * the dish repository (and through it the recent dishes kept on the device) here.
 */
class SessionStore(val dishRepository: DishRepository)
