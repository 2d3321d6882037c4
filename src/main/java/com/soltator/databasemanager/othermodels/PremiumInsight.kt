/*
 * Mutable, serializable holder of one insight's title, whether it is positive, object type and
 * TypeOf, all nullable.
 */
package com.soltator.databasemanager.othermodels

import com.soltator.databasemanager.vivinomodels.TypeOf
import java.io.Serializable

data class PremiumInsight(
    var title: String?,
    var isPositive: Boolean?,
    var insightObjectType: String?,
    var typeOf: TypeOf?
) : Serializable
