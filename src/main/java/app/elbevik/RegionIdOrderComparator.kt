package app.elbevik

import com.soltator.databasemanager.vivinomodels.Region

 class RegionIdOrderComparator(private val orderList: ArrayList<Long>):
    (Region, Region) -> Int {
    override fun invoke(n1: Region, n2: Region): Int {
        // Order follows the position of the id in orderList.
        val idx1 = orderList.indexOf(n1.id)
        val idx2 = orderList.indexOf(n2.id)
        // Region ids not in orderList get -1 and sort before every listed region.
        return idx1.compareTo(idx2)
    }
}
