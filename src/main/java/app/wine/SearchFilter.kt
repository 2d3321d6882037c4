/*
 * Mutable holder whose properties all start null; without an equals override, instances compare by
 * identity.
 */
package app.wine

class SearchFilter {
    var label: String? = null
    var value: String? = null
    var tags: List<String>? = null
    var rank: Int? = null
    var code: String? = null
}
