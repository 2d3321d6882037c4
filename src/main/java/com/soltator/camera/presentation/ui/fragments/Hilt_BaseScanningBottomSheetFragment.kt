package com.soltator.camera.presentation.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.camera.BottomSheetVisitor
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ov.g_2
import ov.j_2
import rv.c_2

/**
 * Shared setup for this bottom sheet: the wrapped context, a lazily built g_2, and a one-time
 * visit.
 */
abstract class Hilt_BaseScanningBottomSheetFragment : BottomSheetDialogFragment(),
    c_2 {
    var componentContext: j_2? = null
    var hasBaseContext = false
    /**
     * Volatile together with componentLock gives double-checked creation: g_2 is built at most
     * once.
     */
    @Volatile
    var componentManager: g_2? = null
    val componentLock = Any()
    var injected = false

    fun inject() {
        if (componentContext == null) {
            componentContext = j_2(super.getContext(), this)
            hasBaseContext = lv.a_2.a(super.getContext())
        }
    }

    override fun getContext(): Context? {
        // With neither a host context nor a recorded base context there is nothing to wrap, so
        // null is returned.
        if (super.getContext() == null && !hasBaseContext) {
            return null
        }
        inject()
        return componentContext
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return nv.a_2.b(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    override fun i1(): Any {
        if (componentManager == null) {
            synchronized(
                componentLock
            ) {
                if (componentManager == null) {
                    componentManager = g_2(this)
                }
            }
        }
        return componentManager!!.i1()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject()
        // Both onAttach overloads run on attach; the injected flag makes the visit happen only
        // once.
        if (!injected) {
            injected = true
            (i1() as BottomSheetVisitor).visitScanningBottomSheet(
                this as BaseScanningBottomSheetFragment
            )
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated here get a j_2 built around the original inflater, the same wrapper type
        // getContext returns.
        return original.cloneInContext(
            j_2(original, this)
        )
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext =
            this.componentContext
        // The check passes only if no wrapper exists yet or g_2.d of the existing one equals this
        // activity.
        kotlin.jvm.internal.m_2.g(
(
                componentContext == null || g_2.d(componentContext) == activity
                ),
"onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        )
        inject()
        if (!injected) {
            injected = true
            (i1() as BottomSheetVisitor).visitScanningBottomSheet(
                this as BaseScanningBottomSheetFragment
            )
        }
    }
}
