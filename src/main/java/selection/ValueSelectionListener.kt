package selection

/** Told when the user picks one value from a list of choices. */
fun interface ValueSelectionListener {
    fun onValueSelected(value: Int)
}
