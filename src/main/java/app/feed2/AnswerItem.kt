package app.feed2

import app.wine.Answer
import kotlin.random.Random

/**
 * Container class for answer of a question
 */
data class AnswerItem(
    override val itemId: Long = Random.nextLong(),
    val answer: Answer? = null
) : StableMultiAdapter.StableItem {
    /**
     * itemId defaults to a random value, so two items built without an id are not equal.
     */
    override fun toString(): String = "BaseModel(itemId=$itemId, answer=$answer)"
}
