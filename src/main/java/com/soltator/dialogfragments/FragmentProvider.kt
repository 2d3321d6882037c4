/*
 * A zero-argument function that returns the fragment it was built with, typed as Any?.
 */
package com.soltator.dialogfragments

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return fragment
    }
}
