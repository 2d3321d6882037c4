/*
 * Sealed load state: either Idle or a Failure carrying an optional message.
 */
package app.viewmodels

sealed class LoadResult {
    class Failure(val message: String?) : LoadResult() {
        /**
         * Set to null when the object is built and never reassigned.
         */
        val throwable: Throwable? = null

        /**
         * Equality compares message and throwable, as a data class would.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (message != other.message) return false
            if (throwable != other.throwable) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same two fields with the 31 multiplier, so equal Failures hash alike.
            var result = message?.hashCode() ?: 0
            result = 31 * result + (throwable?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Failure(message=$message, throwable=$throwable)"
        }
    }

    object Idle : LoadResult()
}
