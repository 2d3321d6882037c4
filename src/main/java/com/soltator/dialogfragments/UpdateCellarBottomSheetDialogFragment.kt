/*
 * Shows a bottom sheet for editing how many bottles of one vintage the user keeps, with a note, a
 * drinking window and a history of earlier changes. onCreate loads the vintage and user vintage
 * through the view model's DAO session, seeds the count, name and image states, then calls
 * saveVintage. It does this only when the view model holds neither record yet. onCreateView wires
 * the controls to view model methods or helper listener objects, and onViewCreated collects the
 * view model's flows for the life of the view. onStart hooks the sheet's behavior and reads the
 * history on the IO dispatcher.
 */
package com.soltator.dialogfragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AnalyticsTracker
import app.dialogs.CellarBottomSheetCallback
import app.dialogs.CellarDismissClickListener
import app.dialogs.CellarQuantityTextWatcher
import app.dialogs.DrinkingWindowClickListener
import app.dialogs.UpdateCellarDrinkingWindowCollector
import app.dialogs.UpdateCellarEditorActionListener
import app.dialogs.UpdateCellarImageCollector
import app.dialogs.UpdateCellarNoteCollector
import app.dialogs.UpdateCellarQuantityCollector
import app.dialogs.UpdateCellarSubtitleCollector
import app.dialogs.UpdateCellarWindowSuspendLambda
import app.feed2.CellarEntryAdapter
import app.viewmodels.CellarViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.soltator.models.DrinkingWindowDisplayModel
import com.soltator.databasemanager.vivinomodels.UserCellarDao
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.VintageHelper
import com.soltator.views.R
import com.soltator.views.databinding.UpdateCellarBottomSheetBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sheet for changing how many bottles of a vintage are in the user's cellar, with a note, the
 * drinking window and the history of earlier changes. Arguments: "VINTAGE_ID" and, when the user
 * has it already, "LOCAL_USER_VINTAGE_ID".
 */
class UpdateCellarBottomSheetDialogFragment : Hilt_UpdateCellarBottomSheetDialogFragment(),
    AddNoteBottomSheetDialogFragment.NoteListener {

    /** Told when a change of the cellar count has been saved. */
    interface UpdateCellarListener {
        fun onCellarUpdated(wineId: Long)
    }

    /** Observer that hands every value to a function. */
    class FunctionDelegateObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        /**
         * Passes each value unchanged to the wrapped function, so a plain lambda can serve where
         * an androidx Observer is required.
         */
        override fun onChanged(value: T) {
            function(value)
        }
    }

    companion object {
        /** Disabled step buttons stay visible at half opacity. */
        @JvmStatic
        fun setButtonEnabled(button: ImageButton, enabled: Boolean) {
            // Both properties change together; setting only isEnabled would leave a disabled
            // button looking active.
            button.isEnabled = enabled
            button.alpha = if (enabled) 1f else 0.5f
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UpdateCellarBottomSheetBinding
    /**
     * viewModels() scopes the view model to this fragment, so its state outlives a configuration
     * change.
     */
    val viewModel: CellarViewModel by viewModels()

    /** Injected. */
    lateinit var analyticsTracker: AnalyticsTracker
    /** Injected. */
    lateinit var shareOptions: AnalysisLogger

    val dialogHelper = DialogHelper()
    val adapter = CellarEntryAdapter()
    /**
     * Assigned only in onStart, and only when the dialog has the design_bottom_sheet view; reading
     * it before then throws.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    /**
     * lazy yields one callback instance for the fragment's life, which lets onStart remove that
     * same instance before adding it.
     */
    private val sheetCallback by lazy { CellarBottomSheetCallback(this) }

    /** The host activity or parent fragment, when it wants to hear about saved changes. */
    var cellarDialogFragmentCallback: UpdateCellarListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first, then the host context; if neither implements the
        // listener, the field stays null.
        cellarDialogFragmentCallback = parentFragment as? UpdateCellarListener ?: context as? UpdateCellarListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is built, because onCreateDialog passes the resulting theme
        // to BottomSheetDialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)
        val daoSession = viewModel.daoSession
        // getLong returns 0 for a missing key, so takeIf turns an absent key into null instead.
        // For example, with no LOCAL_USER_VINTAGE_ID argument, userVintageId is null and no user
        // vintage is loaded.
        val vintageId = arguments?.takeIf { it.containsKey("VINTAGE_ID") }?.getLong("VINTAGE_ID")
        val userVintageId = arguments?.takeIf { it.containsKey("LOCAL_USER_VINTAGE_ID") }?.getLong("LOCAL_USER_VINTAGE_ID")
        // After a configuration change the view model already holds the records, so the arguments
        // are not read again and its current count and states are kept.
        if (viewModel.vintage == null && viewModel.userVintage == null) {
            viewModel.userVintage = userVintageId?.let { daoSession.userVintageDao.load(it) }
            // An explicit VINTAGE_ID wins. Otherwise the user vintage's vintage_id is used, and if
            // both are absent the vintage stays null.
            viewModel.vintage = (vintageId ?: viewModel.userVintage?.vintage_id)?.let { daoSession.vintageDao.load(it) }
            // A vintage not yet in the cellar starts at a count of 0.
            viewModel.cellarCount = viewModel.userVintage?.cellar_count ?: 0
            viewModel.countState.value = viewModel.cellarCount
            // With no vintage, the name and image states keep whatever values they held; the image
            // is set only when a label URI exists.
            viewModel.vintage?.let { vintage ->
                viewModel.nameState.value = VintageHelper.getWineNameWithYear(vintage) ?: ""
                VintageHelper.getLabelUri(vintage)?.let { viewModel.imageState.value = it }
            }
            // Runs once per view model, after all the states are seeded.
            viewModel.saveVintage()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    /**
     * Inflated with no parent, because the dialog hosts the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UpdateCellarBottomSheetBinding.inflate(inflater)
        // true adds one bottle and false removes one, through the same view model method.
        binding.layoutQuantity.btnPlus.setOnClickListener { viewModel.addOrReduceCount(true) }
        binding.layoutQuantity.btnMinus.setOnClickListener { viewModel.addOrReduceCount(false) }
        binding.layoutQuantity.etQuantity.addTextChangedListener(CellarQuantityTextWatcher(this))
        binding.layoutQuantity.etQuantity.setOnEditorActionListener(UpdateCellarEditorActionListener(this))
        binding.layoutQuantity.etQuantity.setOnClickListener(app.ui3.ClickDispatcher(this, 20))
        binding.tvNote.setOnClickListener(app.ui2.DispatchingClickListener(this, 16))
        binding.btnAddDrinkingWindow.setOnClickListener(CellarDismissClickListener(this))
        binding.layoutDrinkingWindowContainer.setOnClickListener(DrinkingWindowClickListener(this))
        binding.btnUpdateCellar.setOnClickListener(UpdateCellarClickListener(this))
        // The save button starts disabled each time the view is created.
        binding.btnUpdateCellar.isEnabled = false
        binding.cellarEntriesLayout.rvEntries.layoutManager = LinearLayoutManager(inflater.context)
        binding.cellarEntriesLayout.rvEntries.adapter = adapter
        // The history section starts hidden each time the view is created.
        binding.cellarEntriesLayout.clRoot.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Coroutines in the view's lifecycle scope are cancelled when the view is destroyed, so a
        // recreated view does not leave old collectors writing into a stale binding.
        val scope = viewLifecycleOwner.lifecycleScope
        // Each emitted value builds a fresh helper bound to this fragment and invokes it with that
        // value.
        scope.launch { viewModel.countFlow.collect { UpdateCellarQuantityCollector(this@UpdateCellarBottomSheetDialogFragment).invoke(it) } }
        scope.launch { viewModel.noteFlow.collect { UpdateCellarNoteCollector(this@UpdateCellarBottomSheetDialogFragment).invoke(it) } }
        scope.launch { viewModel.nameFlow.collect { UpdateCellarSubtitleCollector(this@UpdateCellarBottomSheetDialogFragment).invoke(it) } }
        scope.launch { viewModel.imageFlow.collect { UpdateCellarImageCollector(this@UpdateCellarBottomSheetDialogFragment).invoke(it) } }
        scope.launch {
            viewModel.ratingFlow.collect {
                // A value that is not a DrinkingWindowDisplayModel reaches the helper as null.
                UpdateCellarDrinkingWindowCollector(this@UpdateCellarBottomSheetDialogFragment).invoke(it as? DrinkingWindowDisplayModel)
            }
        }
        scope.launch {
            viewModel.eventFlow.collect {
                // A value that is not a Boolean reaches the helper as null.
                UpdateCellarWindowSuspendLambda(this@UpdateCellarBottomSheetDialogFragment).invoke(it as? Boolean)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // If the dialog or its sheet view is missing, onStart stops here: no callback is attached
        // and no history loads.
        val sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        bottomSheetBehavior = BottomSheetBehavior.from(sheet)
        // onStart runs on every return to the foreground; without the removal, the callback would
        // be registered once per start.
        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback)
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        loadHistory()
    }

    /** The earlier changes of this vintage's cellar count, newest first. */
    private fun loadHistory() {
        // The user vintage's vintage_id is preferred over the vintage's id. For example, a user
        // vintage with vintage_id 42 queries rows whose Local_cellar_id is 42. With neither
        // record, nothing loads.
        val cellarId = viewModel.userVintage?.vintage_id ?: viewModel.vintage?.id ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // The query runs on the IO dispatcher; the entries are then handed on in the lifecycle
            // scope's main-thread context.
            val entries = withContext(Dispatchers.IO) {
                viewModel.daoSession.userCellarDao.queryBuilder()
                    .where(UserCellarDao.Properties.Local_cellar_id.eq(cellarId))
                    .orderDesc(UserCellarDao.Properties.Created_at)
                    .list()
            }
            UpdateCellarObserversLambda(this@UpdateCellarBottomSheetDialogFragment).invoke(entries)
        }
    }

    /** Opens the drinking window editor for this vintage. */
    fun onDrinkingWindowClicked() {
        val editor = AddDrinkingWindowDialogFragment()
        editor.arguments = Bundle().apply {
            // Only ids that exist are put, so the editor sees missing keys rather than zeros.
            viewModel.vintage?.id?.let { putLong("VINTAGE_ID", it) }
            viewModel.userVintage?.local_id?.let { putLong("LOCAL_USER_VINTAGE_ID", it) }
        }
        // As a child of this sheet, the editor is destroyed along with it.
        editor.show(childFragmentManager, "AddDrinkingWindowDialogFragment")
    }

    /** The note goes with the next cellar change. */
    override fun onNoteSaved(note: String) {
        // The note is kept in both the view model's wineName field and its noteState.
        viewModel.wineName = note
        viewModel.noteState.value = note
    }

    /** Closing the note editor keeps the note as it was. */
    override fun onCancel() {
    }
}
