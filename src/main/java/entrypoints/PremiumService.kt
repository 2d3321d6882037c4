package entrypoints

import com.soltator.helpers.AnalysisLogger

/**
 * Entry point on the application component for code that is not injected (adapters, workers):
 * the app-wide analysis logger and the user's share options.
 */
interface PremiumService {
    fun analysisLogger(): AnalysisLogger

    fun shareOptions(): AnalysisLogger
}
