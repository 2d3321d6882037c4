package app.viewmodels

import com.soltator.databasemanager.vivinomodels.MatchPercentage

/** The stored match prediction for the vintage, or null when none was fetched yet. */
internal fun loadMatchPercentage(vintageId: Long, viewModel: VintageDetailsViewModel): MatchPercentage? =
    viewModel.daoSession.matchPercentageDao.load(vintageId)
