/*
 * Maps a two-letter language code to the first supported key, in sorted order, whose first two
 * characters match it.
 */
package com.soltator.helpers

import localization.LanguageConstants

object LanguageMatcher {
    @JvmStatic
    fun matchLanguage(language: String?): String? {
        val languages = LanguageConstants.SUPPORTED_LANGUAGES
        // Sorting makes the choice repeatable: if keys were "pt_PT" and "pt_BR", "pt" returns
        // "pt_BR". Each key needs at least two characters for substring.
        languages.toSortedMap().entries.forEach { entry ->
            val code = entry.key.substring(0,2)
            if (code == language) return entry.key
        }
        // With no match, the input comes back unchanged, and a null input returns null.
        return language
    }
}
