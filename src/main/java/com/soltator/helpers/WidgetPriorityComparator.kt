/*
 * Orders widgets by ascending priority; compareValues places a null priority before any non-null
 * value.
 */
package com.soltator.helpers

import com.soltator.restmanager.vivinomodels.ContentWidget
import java.util.Comparator

class WidgetPriorityComparator : Comparator<ContentWidget> {
    override fun compare(left: ContentWidget, right: ContentWidget): Int {
        return compareValues(left.priority, right.priority)
    }
}
