package com.soltator.activities

import dagger.hilt.android.AndroidEntryPoint

/** The premium sign-up screen; its behaviour lives in [PremiumSiSuActivityImpl]. */
@AndroidEntryPoint
class PremiumSiSuActivity : Hilt_PremiumSiSuActivity()
