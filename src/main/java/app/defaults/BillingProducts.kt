package app.defaults

/** The store ids of the premium plans, as the billing client last loaded them; empty until then. */
object BillingProducts {
    @JvmStatic
    @Volatile
    var ids: List<String> = emptyList()
}
