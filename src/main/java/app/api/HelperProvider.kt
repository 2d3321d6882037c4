/*
 * Exposes one accessor, helper, whose return type is AnalysisLogger.
 */
package app.api

import com.soltator.helpers.AnalysisLogger

interface HelperProvider {
    fun helper(): AnalysisLogger
}
