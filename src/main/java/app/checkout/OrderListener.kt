package app.checkout

/** Told once the vintages of an order have been stored locally. */
fun interface OrderListener {
    fun onOrderSaved()
}
