package app.elbevik

import com.soltator.databasemanager.vivinomodels.Country

 class CountryCodeOrderComparator(private val orderList: ArrayList<String>):
    (Country, Country) -> Int {
    override fun invoke(c1: Country, c2: Country): Int {
        // Order follows the position of the country code in orderList.
        val idx1 = orderList.indexOf(c1.code)
        val idx2 = orderList.indexOf(c2.code)
        // Codes absent from orderList get index -1 and sort before listed ones.
        return idx1.compareTo(idx2)
    }
}
