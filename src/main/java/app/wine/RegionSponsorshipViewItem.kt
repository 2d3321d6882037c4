/*
 * Holds a sponsoring partner's name, extract, content and Uri, each of which may be null.
 */
package app.wine

import android.net.Uri

data class RegionSponsorshipViewItem(
    val partnerName: String?,
    val extract: String?,
    val content: String?,
    val uri: Uri?
)
