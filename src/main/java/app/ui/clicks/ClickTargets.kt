package app.ui.clicks

import android.net.Uri
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.jsonModels.PlusSubscriptionPlan

/** A unified row is its user vintage, with the joined columns beside it. */
internal fun UserVintageUnified.getUserVintage(): UserVintage = this

/** The scanned label's picture of the row. */
internal fun UserVintageUnified.getImageUri(): Uri? = image

internal fun PlusSubscriptionPlan.getArticleSlug(): String? = articleSlug
