package app.presenters

/** Holds the settings screen's current state; each change is rendered by the view. */
class SettingsPresenter {
    @Volatile
    var state: Any? = null
}
