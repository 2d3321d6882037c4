/*
 * Shows an offer title and an editor's note in a bottom sheet, with a toolbar that fades in when
 * the sheet expands and fades out when it collapses. onCreate fills the views from intent extras,
 * registers the sheet callback, hides the toolbar at start and requests country data for the
 * stored country and state preferences. The callback records the last handled state in sheetState,
 * so a repeated report of the same state does not restart the fade. The result reaches an
 * EditorNoteBinder through the view model's countryData, which is observed for this activity's
 * lifecycle.
 */
package com.soltator.activities

import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import app.callbacks2.EditorNoteBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.databasemanager.othermodels.Address
import com.soltator.helpers.TextBinder
import com.soltator.helpers.ViewModelHelper
import com.soltator.elbevik.databinding.EditorNoteActivityBinding
import com.soltator.views.ViewUtils
import app.viewmodels.CountryCallback
import app.viewmodels.CountryViewModel
import handlers.WeakHandler
import soltator.web.app.R

class EditorNoteActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate; fadeOutToolbar and the sheet callback both read it, so
     * neither may run before that.
     */
    internal lateinit var binding: EditorNoteActivityBinding
    private val viewModel: CountryViewModel by lazy { ViewModelHelper.getViewModel(this, CountryViewModel::class.java) }
    /**
     * Runs visibility changes as queued messages on the main looper, so they run after the alpha
     * animation has been started.
     */
    private val handler = WeakHandler(Looper.getMainLooper())
    /**
     * The last collapsed or expanded state handled; 0 matches neither BottomSheetBehavior
     * constant, so the first such event always animates.
     */
    private var sheetState: Int = 0

    companion object {
        const val ARG_OFFER_TITLE = "arg_offer_title"
        const val ARG_NOTE = "arg_note"
    }

    private fun fadeOutToolbar() {
        binding.toolbar.animate().alpha(0.0f).start()
        // Setting GONE removes the toolbar from layout, not just from view, after the fade has
        // been started.
        handler.post { binding.toolbar.visibility = View.GONE }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditorNoteActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(binding.toolbar)
        ViewUtils.setActionBarTypeface(this, binding.toolbar)
        binding.offerTitle.text = intent.getStringExtra(ARG_OFFER_TITLE)
        // The note is set only when the extra is present; a missing note leaves the view as
        // inflated.
        intent.getStringExtra(ARG_NOTE)?.let { TextBinder.setText(binding.editorNote, it) }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
        }

        val bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet))

        // The toolbar is shown while the sheet is expanded and hidden while it is collapsed
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Swiping the sheet fully away closes the activity with its exit transition.
                    BottomSheetBehavior.STATE_HIDDEN ->
                        supportFinishAfterTransition()
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        if (sheetState != newState) {
                            fadeOutToolbar()
                        }
                        sheetState = newState
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (sheetState != newState) {
                            binding.toolbar.animate().alpha(1.0f).start()
                            handler.post { binding.toolbar.visibility = View.VISIBLE }
                        }
                        sheetState = newState
                    }
                    else -> {
                    }
                }
            }
        }

        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

        // The toolbar starts hidden without changing sheetState, so the first expanded event still
        // fades it in.
        fadeOutToolbar()

        val countryCode = preferences.getString("pref_key_country", "")
        // A missing state preference is passed on as null; a missing country falls back to an
        // empty string.
        val stateCode = Address.getStateCode(preferences.getString("pref_key_state", null), resources)

        val editorNoteBinder = EditorNoteBinder(this)
        // The observer is registered before the request is enqueued and stops receiving updates
        // once this activity is destroyed.
        viewModel.countryData.observe(this, Observer(editorNoteBinder))
        viewModel.api.getCountryManager(countryCode, countryCode, stateCode).enqueue(CountryCallback(viewModel))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
