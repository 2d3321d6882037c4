/*
 * Holds one question's chosen answer ids and type, all nullable, and is Serializable.
 */
package app.wine

import java.io.Serializable

data class UserSelectedAnswer constructor(
    val questionId: Int? = null,
    val answerIds: List<Int>? = null,
    val questionType: String? = null
) : Serializable
