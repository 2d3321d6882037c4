package com.soltator.fragments.sisu

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import handlers.WeakHandler
import app.api.AnalyticsTracker
import app.viewmodels.SiSuViewModel

/**
 * Base fragment for SiSU onboarding screens
 */
@AndroidEntryPoint
abstract class SisuBaseFragment() : Hilt_SisuBaseFragment() {

    /**
     * Read by subclasses and by SheetHelper; reading it before it is assigned throws.
     */
    lateinit var tracker: AnalyticsTracker
    lateinit var sharedPreferences: SharedPreferences

    // Scoped to the host activity, so every SiSU screen shares one instance
    val viewModel: SiSuViewModel by activityViewModels()

    var callbacks: WeakHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh handler is created on every onCreate.
        callbacks = WeakHandler()
    }

    /**
     * Registers observers and listeners before the view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subclasses must set their binding before calling this, since both setup methods may read
        // it.
        setupObservers()
        setupListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Generic catch-all for SISU fragments observers.
     */
    open fun setupObservers(){}

    /**
     * Set listener(s) for the fragment, generally to monitor and send events on click.
     */
    abstract fun setupListeners()

}
