/*
 * Carries an announcement's image, title, text, link label, link and validUntil, all nullable.
 */
package app.wine

data class AnnouncementItem (
    val image: String?,
    val title: String?,
    val text : String?,
    val urlText : String?,
    val url : String?,
    val validUntil : String?)
