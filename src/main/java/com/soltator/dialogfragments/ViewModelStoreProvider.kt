/*
 * Returns the ViewModelStore of an owner that the Lazy resolves on the first call and reuses on
 * every later call.
 */
package com.soltator.dialogfragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val ownerSupplier: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerSupplier.value.viewModelStore
    }
}
