package analytics

import bundles.BundleReceiver

/** Passes a screen's saved state on to the analytics [receiver] that keeps its session data. */
class AnalyticsBridge(val receiver: BundleReceiver)
