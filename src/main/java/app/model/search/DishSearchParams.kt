/*
 * Carries an optional title filter plus limit and offset, each null unless set.
 */
package app.model.search

class DishSearchParams(
    val title: String? = null,
    val limit: Int? = null,
    val offset: Int? = null,
)
