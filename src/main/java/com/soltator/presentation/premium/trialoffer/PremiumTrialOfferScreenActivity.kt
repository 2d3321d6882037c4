/*
 * Hilt entry point, with all screen behaviour inherited from PremiumTrialOfferScreenActivityImpl.
 */
package com.soltator.presentation.premium.trialoffer

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PremiumTrialOfferScreenActivity : PremiumTrialOfferScreenActivityImpl()
