package app.events

import com.soltator.databasemanager.vivinomodels.QuickCompare

/**
 * Asks for the label scan upload of [quickCompare] to be retried.
 */
class QuickCompareHolder(@JvmField val quickCompare: QuickCompare)
