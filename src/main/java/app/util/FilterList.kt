package app.util

/** The filter sheet's rows: each row is the layout that shows it paired with its model. */
object FilterList {
    @JvmStatic
    fun addItem(layoutId: Int, model: Any, items: MutableList<in Pair<Int, Any>>) {
        items.add(Pair(layoutId, model))
    }
}
