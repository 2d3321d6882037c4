package checkout

/** Presents the checkout's delivery settings; its [Callback] goes on once the form is valid. */
class SettingsPresenter {
    fun interface Callback {
        fun onSuccess()
    }
}
