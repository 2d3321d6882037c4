package checkout.viewmodels

import app.callbacks.ComposeFlagUtils

// Only reads ComposeFlagUtils.flag; performs no other action.
internal val EmptyActionLambda: () -> Unit = {
    ComposeFlagUtils.flag
}
