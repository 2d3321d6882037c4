/*
 * Turns a FragmentProvider into a supplier of ViewModelStoreOwner by casting the object it
 * returns.
 */
package com.soltator.dialogfragments

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreOwnerProvider(provider: FragmentProvider) :
    Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
    private val provider: () -> Any? = provider

    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the provided object is not a ViewModelStoreOwner.
        return provider.invoke() as ViewModelStoreOwner
    }
}
