package app.camera

import com.soltator.camera.presentation.ui.fragments.RecentScansFragment

/**
 * In offer mode the header controls of the recent scans sheet are disabled and faded out, so the
 * scan button and the bottom list stay hidden as well.
 */
fun RecentScansFragment.shouldHideScanControls(): Boolean = shouldShowOffer

/** The sheet's state decides the premium header: shown when collapsed, hidden otherwise. */
fun RecentScansFragment.setSheetState(state: Int) = updatePremiumVisibility(state)
