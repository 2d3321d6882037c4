package app.events

import com.soltator.databasemanager.vivinomodels.LabelScan

/**
 * Posted with the label scans whose state was refreshed from the server.
 */
class LabelScanList(@JvmField val scans: List<LabelScan>)
