package com.soltator.helpers

/**
 * Alternatives to a vintage that is not on sale, as listed on its page.
 */
object AlternativesHelper {

    // One highlighted alternative.
    class Highlight
}
