/*
 * Holds one row of sort-and-filter data: a name, id or code for each facet (location, country,
 * grape, food pairing, wine type, wine style, expert reviewer, drinking window status) next to its
 * count, plus a cellar count. Every parameter has a default, so a row can be built by naming only
 * the fields of one facet.
 */
package app.sortfilter

import com.soltator.databasemanager.othermodels.WineType

/**
 * The four expert reviewer fields are val and can change only through copy; all the others are
 * var.
 */
data class SortAndFilterActivityItem
    (
        var location_name : String = "",
        var location_name_count : Int = 0,
        var country_name : String = "",
        var country_name_count : Int = 0,
        var grape_name : String = "",
        var grape_id : Int = 0,
        var grape_name_count : Int = 0,
        var food_pairing_name : String = "",
        var food_pairing_id : Int = 0,
        var food_pairing_name_count : Int = 0,
        var wine_type_name : WineType = WineType.UNKNOWN,
        var wine_type_id : String = "",
        var wine_type_localized_name : String = "",
        var wine_type_name_count : Int = 0,
        var cellar_count : Int = 0,
        var country_code : String = "",
        var location_type : String = "",
        var wineStyle_name : String = "",
        var wineStyle_count : Int = 0,
        val expertReviewerIntials:String="",
        val expertReviewerName:String="",
        val expertReviewerId:Int=0,
        val expertReviewerCount:Int=0,
        var wineStyle_id : Int = 0,
        var locationId : Long = 0,
        var drinking_window_status_id : Int = 0,
        var drinking_window_status_count : Int = 0
)
