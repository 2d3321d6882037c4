/*
 * Routes one View click to one of three actions picked by kind, casting target, arg1 and arg2 to
 * types that depend on kind. The caller must pair kind with matching arguments, or the cast throws
 * ClassCastException only when the view is clicked.
 */
package app.adapters

import android.view.View
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import io.didomi.sdk.O4
import io.didomi.sdk.i4_2
import io.didomi.sdk.w4_2
import kotlin.jvm.internal.p_2
import market.EditorialArticleBand

// Shared click listener; kind selects which action runs on click.
public class ClickHandler(
    private val kind: Int,
    private val target: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only 0 and 1 have their own branches; every other value, negative ones included, falls
        // to the else branch.
        when(kind) {
            0 -> {
                val adapter = target as LogEntryAdapter
                val vintage = arg1 as Vintage?
                val userVintage = arg2 as UserVintage?
                val vintageId = vintage?.id ?: 0L
                val userVintageId = userVintage?.local_id ?: 0L
                p_2.showUpdateCellarDialog(
                    adapter.activity.supportFragmentManager,
                    vintageId,
                    userVintageId
                )
            }

            1 -> {
                val band = target as EditorialArticleBand
                val campaign = arg1 as MerchandizingCampaign
                val holder = arg2 as EditorialArticleBand.EditorialArticleHolder
                band.openArticle(campaign, holder.topImage)
            }

            else -> {
                val band = target as O4
                val userVintage = arg1 as w4_2
                val vintage = arg2 as i4_2
                // The clicked view is forwarded as received and may be null.
                i4_2.h(band, userVintage, vintage, view)
            }
        }
    }
}
