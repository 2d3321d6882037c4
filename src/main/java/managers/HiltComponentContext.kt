package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * The context a Hilt fragment hands out: Hilt's FragmentContextWrapper around the host context,
 * which remembers the fragment and gives views inflated with it a fragment-aware inflater.
 */
typealias HiltComponentContext = ContextWrapper

fun HiltComponentContext(base: Context?, fragment: Fragment): HiltComponentContext =
    FragmentComponentManager.createContextWrapper(base, fragment)

fun HiltComponentContext(inflater: LayoutInflater, fragment: Fragment): HiltComponentContext =
    FragmentComponentManager.createContextWrapper(inflater, fragment)
