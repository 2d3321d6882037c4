package checkout.viewmodels

/**
 * The wine club intro screen's view model, under the name the checkout code uses for it.
 */
typealias WineClubIntermediateViewModel = viewmodels.WineClubViewModel
