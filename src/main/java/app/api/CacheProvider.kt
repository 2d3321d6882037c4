package app.api

import com.birbit.android.jobqueue.JobManager as CacheType

/**
 * Returns a non-null CacheType; the return type rules out null.
 */
interface CacheProvider {
    fun cache(): CacheType
}
