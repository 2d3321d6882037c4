package app.bottles

import com.soltator.databasemanager.vivinomodels.ExplorePrice
import com.soltator.restmanager.vivinomodels.CartBackend

/** The outcome of adding a bottle to the cart: the updated cart and the price that was added. */
class BottleEntry(val cart: CartBackend, val price: ExplorePrice)
