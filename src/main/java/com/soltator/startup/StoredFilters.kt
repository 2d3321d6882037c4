package com.soltator.startup

import app.analytics.AnalyticsTracker
import com.soltator.databasemanager.vivinomodels.DaoSession

/**
 * The sponsored wineries stored by the last fetch block their events from the start, before the
 * next fetch replaces them.
 */
internal fun importSponsoredWineries(daoSession: DaoSession) {
    val ids = daoSession.sponsoredWineryDao.loadAll().mapTo(LinkedHashSet()) { it.id }
    AnalyticsTracker.setBlockedEvents(ids)
}

/** The event filters stored by the last fetch apply from the start, until the next fetch. */
internal fun trackEvents(daoSession: DaoSession) {
    val events = daoSession.trackingEventDao.loadAll()
    val braze = events.filter { it.braze }.mapTo(HashSet()) { it.name }
    val split = events.filter { it.split }.mapTo(HashSet()) { it.name }
    AnalyticsTracker.setEventFilters(braze, split)
}
