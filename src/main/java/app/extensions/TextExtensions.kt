package app.extensions

import java.text.Normalizer
import java.util.Locale

/**
 * True when every word of this query starts a word of [text], ignoring case and accents, so
 * "new ze" matches "New Zealand" and "cote" matches "Côte d'Ivoire".
 */
fun String.matchesWords(text: String?): Boolean {
    if (text == null) return false
    val textWords = text.searchWords()
    return searchWords().all { queryWord -> textWords.any { it.startsWith(queryWord) } }
}

private fun String.searchWords(): List<String> =
    Normalizer.normalize(lowercase(Locale.ROOT), Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .split(Regex("[^\\p{L}\\p{N}]+"))
        .filter { it.isNotEmpty() }

fun Int?.isNullOrZero(): Boolean = this == null || this == 0
