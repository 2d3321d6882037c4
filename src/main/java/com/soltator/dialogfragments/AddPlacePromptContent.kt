package com.soltator.dialogfragments

import app.addplace.AddPlaceContent
import androidx.compose.runtime.Composable

class AddPlacePromptContent(
    private val fragment: AddPlacePromptDialogFragment
) {
    @Composable
    operator fun invoke() {
        // Every CTA click goes to the handler, which always dismisses the fragment.
        AddPlaceContent(onClick = AddPlacePromptClickHandler(fragment))
    }
}
