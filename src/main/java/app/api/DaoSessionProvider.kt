/*
 * Exposes one accessor, daoSession, returning a DaoSession instance.
 */
package app.api

import com.soltator.databasemanager.vivinomodels.DaoSession

interface DaoSessionProvider {
    fun daoSession(): DaoSession
}
