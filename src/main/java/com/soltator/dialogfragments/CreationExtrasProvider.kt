/*
 * Supplies the CreationExtras for building a view model, read from a store owner that is resolved
 * lazily on first use.
 */
package com.soltator.dialogfragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class CreationExtrasProvider(private val ownerSupplier: Lazy<ViewModelStoreOwner>) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = ownerSupplier.value
        // An owner with no default factory gives CreationExtras.Empty, so the caller gets no
        // default extras instead of failing.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else CreationExtras.Empty
    }
}
