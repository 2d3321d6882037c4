/*
 * Composes the add-place content and maps its events onto the click handler: AddPlaceClicked
 * becomes the primary action, and every other event becomes the secondary one, which closes the
 * prompt.
 */
package com.soltator.dialogfragments

import app.addplace.AddPlaceContent
import app.cta.CtaEvent
import placeevent.AddPlaceEvent
import androidx.compose.runtime.Composable

class AddPlacePromptContent(
    private val fragment: AddPlacePromptDialogFragment
) {
    @Composable
    operator fun invoke() {
        val handler = AddPlacePromptClickHandler(fragment)
        AddPlaceContent(onEvent = {
            handler(if (it == AddPlaceEvent.AddPlaceClicked) CtaEvent.PrimaryCTAClicked else CtaEvent.SecondaryCTAClicked)
        })
    }
}
