package app.wine

import java.io.Serializable

/**
 * domain items not linked with UI
 */
open class DomainItem(val type: StoryType) : Serializable {
    /**
     * Set after construction rather than passed in; null until assigned.
     */
    var title: String? = null
    var subtitle: String? = null
}
