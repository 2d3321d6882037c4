package events

import com.soltator.databasemanager.vivinomodels.LabelScan

/**
 * Posted with label scans whose vintages should be reloaded.
 */
class LabelScansUpdatedEvent(@JvmField val labelScans: List<LabelScan>)
