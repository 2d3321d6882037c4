/*
 * Defines the two call-to-action events the UI can receive.
 */
package app.cta

sealed class CtaEvent {
    data object PrimaryCTAClicked : CtaEvent()

    data object SecondaryCTAClicked : CtaEvent()
}
