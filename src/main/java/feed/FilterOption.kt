package feed

/**
 * One choice of a filter section (a wine type, country, grape, place, style or food) with the
 * number of the user's wines it matches. The id is kept as text: numeric ids as their decimal
 * form, countries as their code.
 */
class FilterOption(val id: String, val count: Int, val icon: Int?, var selected: Boolean, val name: String) {

    constructor(id: Long, count: Int, icon: Int?, selected: Boolean, name: String) :
            this(id.toString(), count, icon, selected, name)

    constructor(id: Int, count: Int, icon: Int?, selected: Boolean, name: String) :
            this(id.toString(), count, icon, selected, name)
}
