package app.elbevik

import com.soltator.databasemanager.vivinomodels.WineStyle

 class WineStyleIdOrderComparator(private val orderList: ArrayList<Long>):
    (WineStyle, WineStyle) -> Int {
    override fun invoke(n1: WineStyle, n2: WineStyle): Int {
        // Order follows the position of the id in orderList.
        val idx1 = orderList.indexOf(n1.id)
        val idx2 = orderList.indexOf(n2.id)
        // Style ids not found in orderList get -1 and sort before all listed styles.
        return idx1.compareTo(idx2)
    }
}
