package localization

/** The app's interface languages: language tag to the language's own name. */
object LanguageConstants {
    @JvmField
    val SUPPORTED_LANGUAGES: Map<String, String> = mapOf(
        "da-DK" to "Dansk",
        "de-DE" to "Deutsch",
        "en-US" to "English",
        "es-ES" to "Español",
        "fr-FR" to "Français",
        "it-IT" to "Italiano",
        "nl-NL" to "Nederlands",
        "pt-BR" to "Português",
        "sv-SE" to "Svenska",
    )
}
