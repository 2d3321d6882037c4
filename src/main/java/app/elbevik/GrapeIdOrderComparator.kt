package app.elbevik

import com.soltator.databasemanager.vivinomodels.Grape

 class GrapeIdOrderComparator(private val orderList: ArrayList<Long>):
    (Grape, Grape) -> Int {
    override fun invoke(n1: Grape, n2: Grape): Int {
        // Order follows the position of the id in orderList.
        val idx1 = orderList.indexOf(n1.id)
        val idx2 = orderList.indexOf(n2.id)
        // Ids absent from orderList return -1 and sort before every listed grape.
        return idx1.compareTo(idx2)
    }
}
