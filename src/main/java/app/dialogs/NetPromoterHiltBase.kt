package app.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.soltator.dialogfragments.NetPromoterDialogFragment
import com.soltator.dialogfragments.NetPromoterDialogFragment2

abstract class Hilt_NetPromoterDialogFragment : NetPromoterDialogFragment2(), rv.c_2 {@Volatile var componentManager: ov.g_2? = null;val componentLock: Any = Object()
var componentContext: ov.j_2? = null;var injected = false
var contextReady = false
fun ensureContext() {if (componentContext == null){ componentContext = ov.j_2(super.getContext(), this)
        contextReady = lv.a_2.a(super.getContext())}}
override fun getContext(): Context? {if (super.getContext() == null && !contextReady) {return null}
    ensureContext()
    return componentContext}
override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {return nv.a_2.b(this, super.getDefaultViewModelProviderFactory())}
// Lazily creates the component manager with double-checked locking
override fun i1(): Any? {if (componentManager == null){synchronized(componentLock){if (componentManager == null){componentManager = ov.g_2(this)}}}
    return componentManager!!.i1()}
override fun onAttach(context: Context) {super.onAttach(context)
    ensureContext()
    if (!injected) { injected = true
        (i1() as NetPromoterInjector).inject(this as NetPromoterDialogFragment)}}
override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {val inflater = super.onGetLayoutInflater(savedInstanceState)
    return inflater.cloneInContext(ov.j_2(inflater, this))}
override fun onAttach(attachee: Activity) {super.onAttach(attachee)
    val contextUnwrapped = componentContext
    kotlin.jvm.internal.m_2.g(contextUnwrapped == null || ov.g_2.d(contextUnwrapped) === attachee, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
    ensureContext()
    if (!injected) {injected = true
        (i1() as NetPromoterInjector).inject(this as NetPromoterDialogFragment)}}}
