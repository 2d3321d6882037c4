package app.presenters

/** The settings screen: its view draws whatever state the presenter holds. */
class SettingsScreen {
    fun interface SettingsView {
        fun render(state: Any?)
    }
}
