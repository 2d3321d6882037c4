/*
 * Receives the collector and error of a failed cellar-records fetch and reads only the error's
 * message.
 */
package app.repository

import com.soltator.helpers.Resource
import kotlinx.coroutines.flow.FlowCollector

class CellarRecordsErrorContinuation() {
    suspend fun invoke(collector: FlowCollector<Resource<Unit>>, error: Throwable) {
        error.message
    }
}
