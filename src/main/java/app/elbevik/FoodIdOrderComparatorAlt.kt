package app.elbevik

import com.soltator.databasemanager.vivinomodels.Food

 class FoodIdOrderComparatorAlt(private val orderList: ArrayList<Long>):
    (Food, Food) -> Int {
    override fun invoke(n1: Food, n2: Food): Int {
        // Order follows the position of the id in orderList.
        val idx1 = orderList.indexOf(n1.id)
        val idx2 = orderList.indexOf(n2.id)
        // Ids missing from orderList get index -1, sorting ahead of listed ones.
        return idx1.compareTo(idx2)
    }
}
