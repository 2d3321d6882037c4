package com.soltator.checkout.fragments

/** Applies the outcome of a plus cancellation to the sheet, under the name the sheet's actions use. */
typealias CancellationResultHandler = CancellationResultAction
