package app.premium

/** Host of a premium feature showcase; told which showcased item the user picked (null: none). */
fun interface PremiumShowcaseController {
    fun onItemSelected(id: Long?)
}
