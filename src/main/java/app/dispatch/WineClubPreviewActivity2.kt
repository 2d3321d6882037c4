package app.dispatch

/**
 * A settings key made by [SettingsStore.Key.create]. Keys are equal when name, type and token are.
 */
data class WineClubPreviewActivity2<T>(
    override val name: String,
    override val valueType: Class<T>,
    override val default: Any?
) : SettingsStore.Key<T>()
