package com.soltator.ralvatix.activities

import dagger.hilt.android.AndroidEntryPoint

/** Picks another winery for the wine being edited; the screen lives in [ChangeWineryActivityImpl]. */
@AndroidEntryPoint
class ChangeWineryActivity : Hilt_ChangeWineryActivity()
