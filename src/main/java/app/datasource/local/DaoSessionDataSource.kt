/*
 * Exposes a DaoSession as a FeedLocalDataSource without adding any members.
 */
package app.datasource.local

import app.feed.api.FeedLocalDataSource
import com.soltator.databasemanager.vivinomodels.DaoSession

class DaoSessionDataSource constructor(val daoSession: DaoSession): FeedLocalDataSource{

}
