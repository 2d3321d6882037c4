package com.soltator.settings

import app.settings.HiltSettingsFragment

/**
 * The injected settings fragment: the component injects it through [HiltSettingsFragment].
 * The preference screens themselves are built by app.settings.SettingsFragment.
 */
abstract class SettingsBaseFragment : HiltSettingsFragment()
