package com.soltator.activities

import dagger.hilt.android.AndroidEntryPoint

/** Sign in / sign up; the screen lives in [SiSuActivityImpl]. */
@AndroidEntryPoint
class SiSuActivity : Hilt_SiSuActivity()
