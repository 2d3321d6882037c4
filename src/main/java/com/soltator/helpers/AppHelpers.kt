/*
 * Stateless helpers used across the app: a rule for whether one Bound should replace another,
 * Cursor column lookups that also accept backtick-quoted names, mapping of error codes to
 * localized text, launching an Intent only when an activity can handle it, and flattening a
 * WineImageBackend's nested variations before storing it. getColumnIndexOrThrow is built on
 * getColumnIndexSafe, so both use the same two-step lookup.
 */
package com.soltator.helpers

import android.content.Context
import android.content.Intent
import android.database.Cursor
import bounds.Bound
import bounds.Scale
import com.soltator.restmanager.vivinomodels.WineImageBackend
import database.DatabaseHelper
import soltator.web.app.R

/**
 * Because && binds tighter than ||, this is true in three cases: other is null; other is Unbounded
 * while this is Exact; or the pair is not (this Unbounded, other Exact) and kind or amount differ,
 * or other weighs more under scale. For example, this Unbounded and other Exact gives false
 * whatever the weights. Two Exact bounds with equal kind and amount give true only if
 * other.weight(scale) is larger than this.weight(scale).
 */
fun Bound.needsUpdate(
        other: Bound?,
        scale: Scale
) = other == null
        || other is Bound.Unbounded
        && this is Bound.Exact
        || (this !is Bound.Unbounded
        || other !is Bound.Exact)
        && (other.kind != kind
        || other.amount != amount
        || other.weight(scale) > weight(scale))

object AppHelpers : ff.a2_2, okhttp3.Authenticator {
    // Tries the plain name first, then the same name wrapped in backticks, and returns -1 when
    // neither matches. A column whose stored name carries backticks is found on the second lookup.
    fun getColumnIndexSafe(cursor: android.database.Cursor, columnName: String): Int {
        fun slashed(name: String) = "`$name`"

        val index = cursor.getColumnIndex(columnName)
        if (index >= 0) return index
        // Fall back to the backtick-quoted column name
        val index2 = cursor.getColumnIndex(slashed(columnName))
        if (index2 >= 0) return index2
        return -1
    }

    fun getColumnIndexOrThrow(
            cursor: android.database.Cursor,
            columnName: String
    ): Int = getColumnIndexSafe(cursor, columnName).also {
        if (it < 0) {
            // A failure while reading columnNames is reported as "unknown", so the missing-column
            // error is still thrown.
            val available = try {
                cursor.columnNames.joinToString()
            } catch (e: Exception) {
                "unknown"
            }
            throw IllegalArgumentException(
                    "column '$columnName' does not exist. Available columns: $available"
            )
        }
    }

    fun getLocalizedErrorMessage(context: Context, string: String): String {
        // Only these five codes are translated; any other string comes back unchanged.
        return when (string) {
            "NO_INTERNET" -> context.getString(R.string.generic_network_error)
            "NO_INTERNET_SIGN_UP" -> context.getString(R.string.signup_network_error)
            "FB_SISU_FAILED" -> context.getString(R.string.sharetofb_fb_login_failed)
            "GOOGLE_SISU_FAILED" -> context.getString(R.string.google_plus_login_failed)
            "SOMETHING_WENT_WRONG" -> context.getString(R.string.something_went_wrong_please_try_again_later)
            else -> string
        }
    }

    fun startActivityIfResolvable(context: Context, intent: Intent): Boolean {
        val packageManager = context.packageManager
        // Starting only when the list of matching activities is non-empty avoids
        // ActivityNotFoundException, and the result tells the caller whether anything was
        // launched.
        val list = packageManager.queryIntentActivities(
                intent, 0
        )
        if (list.isNotEmpty()) {
            context.startActivity(intent)
            return true
        }
        return false
    }

    @JvmStatic
    fun copyVariations(wineImageBackend: WineImageBackend) {
        // A backend without variations is neither changed nor written.
        if (wineImageBackend.variations == null) return
        wineImageBackend.variation_small = wineImageBackend.variations.small
        wineImageBackend.variation_large = wineImageBackend.variations.large
        wineImageBackend.variation_medium = wineImageBackend.variations.medium
        wineImageBackend.variation_medium_square = wineImageBackend.variations.medium_square
        wineImageBackend.variation_small_square = wineImageBackend.variations.small_square
        wineImageBackend.bottle_large = wineImageBackend.variations.bottle_large
        wineImageBackend.bottle_medium = wineImageBackend.variations.bottle_medium
        wineImageBackend.bottle_medium_square = wineImageBackend.variations.bottle_medium_square
        wineImageBackend.bottle_small = wineImageBackend.variations.bottle_small
        wineImageBackend.bottle_small_square = wineImageBackend.variations.bottle_small_square
        wineImageBackend.label_large = wineImageBackend.variations.label_large
        wineImageBackend.label_medium = wineImageBackend.variations.label_medium
        wineImageBackend.label_medium_square = wineImageBackend.variations.label_medium_square
        wineImageBackend.label_small_square = wineImageBackend.variations.label_small_square
        wineImageBackend.placeholder = wineImageBackend.variations.placeholder
        // The flat fields are copied before the insert so the stored row contains them; the entity
        // is detached afterwards.
        DatabaseHelper.getWineImageDao2().insertOrReplace(wineImageBackend)
        DatabaseHelper.getWineImageDao2().detach(wineImageBackend)
    }

    // Returning null tells OkHttp not to retry, so an authentication challenge reaches the caller
    // as the original response.
    override fun authenticate(route: okhttp3.Route?, response: okhttp3.Response): okhttp3.Request? {
        return null
    }

    override fun get(): Any? {
        return com.google.android.gms.internal.measurement.zzow.zzbc()
    }
}
