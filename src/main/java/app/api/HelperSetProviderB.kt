/*
 * Exposes one accessor, helperSet, returning an InterstitialAdManager.
 */
package app.api

import com.soltator.helpers.InterstitialAdManager

interface HelperSetProviderB {
    fun helperSet(): InterstitialAdManager
}
