/*
 * Collects a user's premium insights for one vintage (its wine style, its grape when it has
 * exactly one, and its region) from the stored wine preferences in the DAO session. It then posts
 * a PremiumInsightUpdateTask to the UI thread. Results go into the caller's insights list and into
 * the Ref holders for names and ids. An insight and its id are recorded only when a preference
 * exists, while a name is written whenever its lookup runs. The queries run on the calling thread;
 * only the update task is posted.
 */
package com.soltator.helpers

import app.adapters.CellarVintageCallback
import app.adapters.PremiumInsightUpdateTask
import com.soltator.databasemanager.othermodels.PremiumInsight
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup
import com.soltator.databasemanager.vivinomodels.Vintage
import kotlin.jvm.internal.Ref.LongRef
import kotlin.jvm.internal.Ref.ObjectRef

class PremiumInsightsLoader(
    val session: DaoSession,
    val vintage: Vintage,
    val wineStyleName: ObjectRef<String>,
    val userId: Long,
    val insights: MutableList<PremiumInsight>,
    val styleId: LongRef,
    val grapeName: ObjectRef<String>,
    val grapeId: LongRef,
    val regionName: ObjectRef<String>,
    val regionId: LongRef,
    val callbackHolder: InsightHelper.InsightListener
) {
    fun load() {
        val wineDao = session.wineDao
        // If the wine is missing, the style and region steps are skipped, but the grape step still
        // reads the vintage's local wine.
        val wine = wineDao.load(vintage.wine_id)

        if (wine != null && wine.wineStyle != null) {
            wineStyleName.element = wine.wineStyle.name
            val insight = getPremiumInsightsForIds(
                userId, ObjectTypeId.STYLE, listOf(wine.style_id)
            )
            // A null isPositive means no matching preference, so no insight is added.
            if (null != insight.isPositive) {
                insight.title = wineStyleName.element
                insights.add(insight)
                styleId.element = wine.style_id.toLong()
            }
        }

        // Only single-grape wines are used, so a blend of two or more grapes yields no grape
        // insight and leaves grapeName untouched.
        vintage.local_wine?.grapeList?.takeIf { it.size == 1 }?.let { grapes ->
            val ids = ArrayList<Long>()
            grapeName.element = grapes[0].name
            for (grape in grapes) {
                ids.add(grape.id)
            }
            val insightGrape = getPremiumInsightsForIds(userId, ObjectTypeId.GRAPE, ids)
            if (null != insightGrape.isPositive) {
                insightGrape.title = grapeName.element
                insights.add(insightGrape)
                grapeId.element = grapes[0].id.toLong()
            }
        }

        wine?.region_id?.let { regionId1 ->
            regionName.element = VintageHelper.getRegionName(vintage) ?: ""
            val insightRegion = getPremiumInsightsForIds(
                userId,
                ObjectTypeId.REGION,
                listOf(regionId1)
            )
            if (null != insightRegion.isPositive) {
                insightRegion.title = regionName.element
                insights.add(insightRegion)
                regionId.element = wine.region_id.toLong()
            }
        }

        // Throws if the listener is not a CellarVintageCallback.
        val callback = callbackHolder as CellarVintageCallback
        val updateTask = PremiumInsightUpdateTask(
            styleId.element,
            grapeId.element,
            regionId.element,
            callback.controller,
            callback.vintage,
            wineStyleName.element,
            grapeName.element,
            regionName.element,
            insights,
            callback.showDetails
        )
        callback.controller.activity.runOnUiThread(updateTask)
    }

    /**
     * The user's stored preference for any of [ids] of [type]: a declared one before an inferred
     * one. isPositive is true for interested, false for uninterested and null when there is none.
     */
    private fun getPremiumInsightsForIds(userId: Long, type: ObjectTypeId, ids: List<Number>): PremiumInsight {
        // With the ascending sort and a limit of one, the row with the smallest typeOf among all
        // matching ids wins, and unique returns null when no row matches.
        val preference = session.userWinePreferenceDao.queryBuilder()
            .where(
                UserWinePreferenceDao.Properties.UserId.eq(userId),
                UserWinePreferenceDao.Properties.ObjectTypeId.eq(type.name),
                UserWinePreferenceDao.Properties.ObjectId.`in`(ids.map { it.toLong() })
            )
            .orderAsc(UserWinePreferenceDao.Properties.TypeOf)
            .limit(1)
            .unique()
        // Preference groups other than these two count the same as having no preference.
        val positive = when (preference?.winePreferenceGroup) {
            WinePreferenceGroup.INTERESTED -> true
            WinePreferenceGroup.UNINTERESTED -> false
            else -> null
        }
        // The title is left null here and filled in by load only for insights that are kept.
        return PremiumInsight(null, positive, type.name, preference?.typeOf)
    }
}
