package managers

import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The fragment component manager of the Hilt_* fragment bases: it builds the fragment's component
 * from its host activity's component on first use.
 */
typealias HiltComponentManager = FragmentComponentManager
