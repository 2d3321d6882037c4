package app.api

import com.birbit.android.jobqueue.JobManager

/**
 * Returns a non-null JobManager; the return type rules out null.
 */
interface CacheProvider {
    fun cache(): JobManager
}
