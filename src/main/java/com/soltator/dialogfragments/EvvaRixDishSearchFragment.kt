/*
 * A bottom-sheet style dialog that lets the user search dishes and pick one, with most of its
 * state kept in DishListViewModel. onCreate sets the style, starts the first dish fetch, creates
 * the debounced search and restores a previously chosen dish id from the key-value store.
 * onCreateView then looks up the views, builds the binding and an adapter seeded with that id, and
 * attaches query, click and LiveData observers, most of which are helper classes that receive this
 * fragment. The host context must implement OnDishSelectedListener, which onAttach checks.
 */
package com.soltator.dialogfragments

import app.feed2.DishSearchAdapter
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.soltator.helpers.DebouncedAction
import com.soltator.jsonModels.DishBackend
import com.soltator.jsonModels.DishScoreModel
import com.soltator.views.ShimmerView
import app.api.AnalyticsTracker
import com.soltator.retrofit.ApiClient
import app.api.KeyValueStore
import dagger.hilt.android.AndroidEntryPoint
import app.ui.dishsearch.DishSearchListItem
import javax.inject.Inject
import layouts.LoadingLayoutBinding
import listeners.BottomSheetShowListener
import app.dialogs.DishSearchEmptyStateUpdater
import app.dialogs.DishSearchErrorHandler
import app.dialogs.DishSearchQueryListener
import app.dialogs.DishSearchResultsUpdater
import app.dialogs.EvvaRixSelectionListener
import app.useranalysis.OnboardingId
import onboarding.PromptViewModel
import viewbindings.EvvaRixBinding
import viewbindings.OfflineBinding
import app.viewmodels.DishListViewModel
import viewmodels.DishesCallback
import soltator.web.app.R

@AndroidEntryPoint
class EvvaRixDishSearchFragment : Hilt_EvvaRixDishSearchFragment() {

    /**
     * Built by hand in onCreateView from the looked-up views rather than by an inflate call.
     */
    lateinit var binding: EvvaRixBinding

    /**
     * Null until onCreateView stores the adapter it created, which is the same instance set on the
     * recycler view.
     */
    var adapter: DishSearchAdapter? = null

    var listener: OnDishSelectedListener? = null

    @Inject
    lateinit var kvs: KeyValueStore

    @Inject
    lateinit var tracker: AnalyticsTracker

    val viewModel: DishListViewModel by viewModels()

    /**
     * Callback the host must implement, and the dish it receives may be null.
     */
    interface OnDishSelectedListener {
        fun onDishSelected(dish: DishBackend?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host context that does not implement the interface makes attaching throw
        // ClassCastException; otherwise it becomes the listener.
        if (context !is OnDishSelectedListener) throw ClassCastException("activity must implement callbacks")
        listener = context
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // onCancel runs when the dialog is cancelled, for example by back press or an outside tap,
        // and not on dismiss(), so the close button does not log this event.
        tracker.trackEvent(AnalyticsEvent.FOOD_PAIRING_DISH_SEARCH_DISMISS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground)

        // The fetch starts before any view exists, and DishesCallback is handed the view model
        // whose LiveData the views observe from onCreateView.
        viewModel.api.getDishes().enqueue(DishesCallback(viewModel))

        // The lambda reads the query from binding when it runs, not when it is created, so it must
        // not fire before onCreateView assigns binding.
        searchDebouncer = DebouncedAction(600L) { viewModel.searchDishes(binding.searchView.query.toString()) }

        //restores the id of the dish searched earlier in this session
        if (kvs.contains("searched_dish_for_session")) {
            // The stored JSON is parsed as a DishScoreModel and only its dish id is kept; if
            // parsing throws, the exception is swallowed and selectedRecentId stays unchanged.
            kvs.getString("searched_dish_for_session", null)?.let { jsonModel ->
                try {
                    val dishRating: DishScoreModel = ApiClient.GSON.fromJson(jsonModel, DishScoreModel::class.java)
                    viewModel.selectedRecentId = dishRating.dish.id
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Declared after onCreate but assigned there, so it is null before onCreate runs.
     */
    var searchDebouncer: DebouncedAction? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetShowListener(this))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_food_pairing_dish_search, null, false)

        // id of the view looked up last, reported when it is missing
        var missingId = R.id.btn_done
        // The do-while(false) body runs once, and any missing view breaks out to the throw below.
        // missingId always holds the id tried last, so a missing close_button is reported as
        // close_button.
        bind@ do {
            val doneButton = ViewBindings.findChildViewById<View>(rootView, R.id.btn_done) as MaterialButton? ?: break@bind
            missingId = R.id.close_button
            val closeButton = ViewBindings.findChildViewById<View>(rootView, R.id.close_button) as ImageButton? ?: break@bind
            missingId = R.id.empty_dish_search
            val emptyDishSearchView = ViewBindings.findChildViewById<View>(rootView, R.id.empty_dish_search) ?: break@bind
            val emptyDishSearch = OfflineBinding.bind(emptyDishSearchView)
            missingId = R.id.iv_drag
            // iv_drag, ll_cta and tv_title are only checked for presence and are not passed into
            // the binding.
            ViewBindings.findChildViewById<View>(rootView, R.id.iv_drag) as ImageView? ?: break@bind
            missingId = R.id.ll_cta
            ViewBindings.findChildViewById<View>(rootView, R.id.ll_cta) as LinearLayout? ?: break@bind
            missingId = R.id.loading_layout
            val loadingView = ViewBindings.findChildViewById<View>(rootView, R.id.loading_layout) ?: break@bind
            // The cast throws ClassCastException if loading_layout is not a ShimmerView, and the
            // same view fills both ShimmerView arguments of LoadingLayoutBinding.
            val shimmerView = loadingView as ShimmerView
            val loadingLayout = LoadingLayoutBinding(shimmerView, shimmerView, 3)
            missingId = R.id.rv_dishes
            val dishesRecyclerView = ViewBindings.findChildViewById<View>(rootView, R.id.rv_dishes) as RecyclerView? ?: break@bind
            missingId = R.id.search
            val searchView = ViewBindings.findChildViewById<View>(rootView, R.id.search) as SearchView? ?: break@bind
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<View>(rootView, R.id.tv_title) as TextView? ?: break@bind

            binding = EvvaRixBinding(
                rootView as MaterialCardView,
                doneButton,
                closeButton,
                emptyDishSearch,
                loadingLayout,
                dishesRecyclerView,
                searchView
            )

            binding.dishesRecyclerView.layoutManager = LinearLayoutManager(activity)
            // With no item animator, list updates redraw immediately without change animations.
            binding.dishesRecyclerView.itemAnimator = null

            // The adapter starts with the id restored in onCreate, or with the view model's
            // existing value if nothing was stored.
            val adapter = DishSearchAdapter(viewModel.selectedRecentId)

            //bind to adapter
            adapter.selectionListener = EvvaRixSelectionListener(adapter, this)

            this.adapter = adapter
            binding.dishesRecyclerView.adapter = adapter

            //query updates
            val queryListener: SearchView.OnQueryTextListener = DishSearchQueryListener(this)
            binding.searchView.setOnQueryTextListener(queryListener)


            (binding.emptyDishSearch.secondView as Button).setOnClickListener {
                // The retry button in the empty state reruns the same fetch that onCreate started.
                viewModel.api.getDishes().enqueue(DishesCallback(viewModel))
            }

            //submits the dish
            binding.doneButton.setOnClickListener(DishSearchDoneClickListener(this))

            binding.closeButton.setOnClickListener { dismiss() }

            //update for dishes
            viewModel.dishSections.observe(this, DishSearchResultsUpdater(this))

            //empty state control
            viewModel.loading.observe(this, DishSearchEmptyStateUpdater(this))

            //shows errors
            viewModel.messages.observe(this, DishSearchErrorHandler(this))

            //analytics
            tracker.trackEvent(AnalyticsEvent.FOOD_PAIRING_DISH_SEARCH_SHOW, "Source", "PDP")

            // First access creates the lazily delegated view model declared at the bottom of the
            // class, and the PERFECT_PAIRINGS prompt is marked shown every time the view is
            // created.
            perfectPairingViewModel.promptUseCase.markPromptShown(OnboardingId.PERFECT_PAIRINGS)

            return binding.root
        } while (false)

        // Reached only through a break, and getResourceName gives the full resource name of the
        // missing id.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    val dishes = ArrayList<DishSearchListItem>()

    companion object

    /**
     * Created on first access and scoped to this fragment.
     */
    val perfectPairingViewModel: PromptViewModel by viewModels()
}
