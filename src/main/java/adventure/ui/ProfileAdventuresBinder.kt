/*
 * Builds one profile row that shows the adventures of the profile identified by ownerId in two
 * nested RecyclerViews: the full list through a FilterSelectListener adapter and the in-progress
 * list through a ShareOptions adapter. onCreateViewHolder checks the layout's required children
 * and creates both adapters from the current lists. It also keeps the full-list RecyclerView in
 * recyclerView, so later setProfileAdventures calls can push new data and pick the layout manager
 * again. onBindViewHolder fades between the populated group and the empty-state group, and wires
 * three adventure images to click listeners when the empty group shows. hasExtraItem decides
 * whether the row exists.
 */
package adventure.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.AdapterItem
import adventureadapter.FilterSelectListener
import adventureadapter.ShareOptions
import adventurebinding.ProfileAdventuresBinding
import adventures.AdventureRepository
import app.feed2.StableIdAdapter
import app.clicks.ClickDispatcher2
import app.clicks.ScreenClickListener
import app.clicks.SwitchClickListener
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.FactorialSpanSizeLookup
import com.soltator.wine_adventure.R
import app.ui.ViewActionClickListener
import app.extensions.fadeIn
import app.extensions.fadeOut

/**
 * ownerId is compared with the current user's id to choose the show-all button text, and it is
 * passed to FilterSelectListener. callback must be a ProfileHostFragment, because onBindViewHolder
 * casts it.
 */
class ProfileAdventuresBinder(
    dataBindAdapter: StableIdAdapter,
    activity: FragmentActivity,
    val callback: ProfileCallback,
    val ownerId: Long
) :
    AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {
    /**
     * Stays null until onCreateViewHolder runs. setProfileAdventures and updateLayoutManager use
     * safe calls, so they work before any view exists.
     */
    var profileAdapter: FilterSelectListener? = null
    /**
     * Assigned in onCreateViewHolder. While it is null, updateLayoutManager changes nothing.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Created in onCreateViewHolder with the inProgressAdventures list current at that moment.
     */
    var inProgressAdapter: ShareOptions? = null
    /**
     * getItemCount returns 1 when this is true and 0 otherwise.
     */
    var hasExtraItem = false
    /** Whether the profile's user is premium; the profile host keeps it current. */
    var isPremium = false
    val activity: Activity = activity
    /**
     * The setter is renamed because the property's own setter would have the same JVM signature as
     * setProfileAdventures(List) below, and the two would clash.
     */
    @set:JvmName("assignProfileAdventures")
    var profileAdventures: List<UserAdventure> = ArrayList()
    /**
     * Read when the view holder is created, to feed inProgressAdapter, and on every bind, to
     * decide between the populated and empty states. Assigning it later does not reach
     * inProgressAdapter.
     */
    var inProgressAdventures: List<UserAdventure> = ArrayList()

    /**
     * Stores the list, hands it to profileAdapter when one exists, refreshes that adapter, then
     * picks the layout manager again.
     */
    fun setProfileAdventures(profileItemAdventures: List<UserAdventure>) {
        profileAdventures = profileItemAdventures
        profileAdapter?.let {
            it.adventures = profileItemAdventures
            it.notifyDataSetChanged()
        }
        // This must come after the adapter update, because updateLayoutManager reads
        // profileAdapter.itemCount and would otherwise choose the layout from the old count.
        updateLayoutManager()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.binder_profile_adventure, parent, false)
        // Views are looked up one by one; missingId holds the id of the first one not found
        var missingId = R.id.adventures_in_progress_group
        val adventuresInProgressGroup = ViewBindings.findChildViewById<View>(view, missingId) as Group?
        if (adventuresInProgressGroup != null) {
            missingId = R.id.barrier
            // Only the presence of this view is checked; the Barrier is not passed into the
            // binding. The same holds for guideline3, iv_soltator_premium, title and tv_sub_title
            // below.
            if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) != null) {
                missingId = R.id.btn_show_all
                val btnShowAll = ViewBindings.findChildViewById<View>(view, missingId) as Button?
                if (btnShowAll != null) {
                    missingId = R.id.divider_1
                    val divider1: View? = ViewBindings.findChildViewById(view, missingId)
                    if (divider1 != null) {
                        missingId = R.id.guideline3
                        if ((ViewBindings.findChildViewById<View>(view, missingId) as Barrier?) != null) {
                            missingId = R.id.iv_france101_adventure
                            val ivFrance101Adventure = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                            if (ivFrance101Adventure != null) {
                                missingId = R.id.iv_italy101_adventure
                                val ivItaly101Adventure = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                                if (ivItaly101Adventure != null) {
                                    missingId = R.id.iv_old_and_new_adventure
                                    val ivOldAndNewAdventure =
                                        ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
                                    if (ivOldAndNewAdventure != null) {
                                        missingId = R.id.iv_soltator_premium
                                        if ((ViewBindings.findChildViewById<View>(view, missingId) as ImageView?) != null) {
                                            missingId = R.id.no_adventures_in_progress_group
                                            val noAdventuresInProgressGroup =
                                                ViewBindings.findChildViewById<View>(view, missingId) as Group?
                                            if (noAdventuresInProgressGroup != null) {
                                                missingId = R.id.profile_active_adventures_recycler_view
                                                val profileActiveAdventuresRecyclerView =
                                                    ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                                                if (profileActiveAdventuresRecyclerView != null) {
                                                    missingId = R.id.profile_adventures_recycler_view
                                                    val profileAdventuresRecyclerView =
                                                        ViewBindings.findChildViewById<View>(view, missingId) as RecyclerView?
                                                    if (profileAdventuresRecyclerView != null) {
                                                        missingId = R.id.title
                                                        if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) != null) {
                                                            missingId = R.id.tv_sub_title
                                                            if ((ViewBindings.findChildViewById<View>(view, missingId) as TextView?) != null) {
                                                                val viewBinding = ProfileAdventuresBinding(
                                                                    view as ConstraintLayout,
                                                                    adventuresInProgressGroup,
                                                                    btnShowAll,
                                                                    divider1,
                                                                    ivFrance101Adventure,
                                                                    ivItaly101Adventure,
                                                                    ivOldAndNewAdventure,
                                                                    noAdventuresInProgressGroup,
                                                                    profileActiveAdventuresRecyclerView,
                                                                    profileAdventuresRecyclerView
                                                                )
                                                                val adventuresViewHolder =
                                                                    ProfileAdventuresViewHolder(viewBinding)

                                                                // This listener is installed once, when the holder
                                                                // is created, not on each bind.
                                                                adventuresViewHolder.binding.btnShowAll.setOnClickListener(
                                                                    SwitchClickListener(this, 8))
                                                                // When the profile belongs to someone other than the
                                                                // current user, the button gets this text. Otherwise
                                                                // it keeps the text from the layout.
                                                                if (CoreApplication.getCurrentUserId() != ownerId) {
                                                                    adventuresViewHolder.binding.btnShowAll.setText(R.string.wine_adventure_go_to_your_adventure)
                                                                }
                                                                // A new adapter is created each time a holder is
                                                                // created, and it replaces any earlier
                                                                // profileAdapter. It is filled with
                                                                // profileAdventures as they stand now.
                                                                val filterSelectListener = FilterSelectListener(activity, ownerId)
                                                                profileAdapter = filterSelectListener
                                                                filterSelectListener.adventures = profileAdventures
                                                                filterSelectListener.notifyDataSetChanged()
                                                                // recyclerView is assigned before
                                                                // updateLayoutManager so that the call has a target.
                                                                // The layout manager is then set before the adapter
                                                                // is attached.
                                                                recyclerView = viewBinding.profileAdventuresRecyclerView
                                                                updateLayoutManager()
                                                                viewBinding.profileAdventuresRecyclerView.adapter = profileAdapter

                                                                // The in-progress adapter receives the current
                                                                // inProgressAdventures and is attached to the second
                                                                // RecyclerView.
                                                                val progressedAdventuresAdapter = ShareOptions(activity)
                                                                inProgressAdapter = progressedAdventuresAdapter
                                                                progressedAdventuresAdapter.adventures = inProgressAdventures
                                                                progressedAdventuresAdapter.notifyDataSetChanged()
                                                                viewBinding.profileActiveAdventuresRecyclerView.adapter = inProgressAdapter

                                                                return adventuresViewHolder
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown for the first of the fourteen lookups that returns null. getResourceName puts
        // that view's resource name into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast assumes the holder was created by this binder.
        val viewHolder = holder as ProfileAdventuresViewHolder

        // The empty-state group is faded out first, and the branch below then sets the final
        // state.
        viewHolder.binding.noAdventuresInProgressGroup.fadeOut(false)
        // Premium status comes from the host fragment's premiumHelper; a null helper counts as not
        // premium. In every branch the populated group shows when at least one of the two lists is
        // non-empty. With both lists empty, the empty-state group shows.
        if ((callback as ProfileHostFragment).premiumHelper?.isPremium() == true) {
            viewHolder.updateVisibility(!profileAdventures.isEmpty() || !inProgressAdventures.isEmpty())
        } else if (!profileAdventures.isEmpty() || !inProgressAdventures.isEmpty()) {
            viewHolder.updateVisibility(true)
        } else {
            viewHolder.updateVisibility(false)
            viewHolder.setClickListeners()
        }
    }

    /**
     * The row exists only while hasExtraItem is true.
     */
    override fun getItemCount(): Int = if (hasExtraItem) 1 else 0

    /**
     * More than 4 items gives a horizontal list; 4 or fewer gives a grid. For example, 5 items
     * scroll sideways, while 4 sit in a grid. The grid takes its span count from
     * AdventureRepository.factorial.factorial and passes the same item count to
     * FactorialSpanSizeLookup. A new layout manager is created on every call. With no adapter yet, the
     * count is 0, so the grid is chosen.
     */
    fun updateLayoutManager() {
        // The adapter's own item count decides the layout, not profileAdventures.size. With no
        // adapter the count is 0.
        val profileAdapterItemCount = profileAdapter?.itemCount ?: 0
        if (profileAdapterItemCount > 4) {
            recyclerView?.run {
                layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            }
        } else {
            recyclerView?.layoutManager = GridLayoutManager(activity, AdventureRepository.factorial.factorial).apply {
                // The lookup gets the item count at the moment of the call, so it must be rebuilt
                // whenever the count changes. setProfileAdventures does this by calling
                // updateLayoutManager.
                spanSizeLookup = FactorialSpanSizeLookup(AdventureRepository.factorial, profileAdapter?.itemCount ?: 0)
            }
        }
    }

    /**
     * This interface declares no members. onBindViewHolder casts the callback to
     * ProfileHostFragment, so any other implementation throws ClassCastException there.
     */
    interface ProfileCallback

    /**
     * The holder is an inner class so its click listeners can receive the enclosing binder.
     */
    inner class ProfileAdventuresViewHolder(val binding: ProfileAdventuresBinding) : RecyclerView.ViewHolder(binding.root) {

        private val viewType = 0

        /**
         * true shows adventuresInProgressGroup and hides the empty-state group. false installs the
         * image click listeners first, then shows the empty-state group and hides the populated
         * one.
         */
        fun updateVisibility(isViewable: Boolean) {
            if (isViewable) {
                binding.noAdventuresInProgressGroup.fadeOut(false)
                binding.adventuresInProgressGroup.fadeIn(false)
            } else {
                setClickListeners()
                binding.noAdventuresInProgressGroup.fadeIn(false)
                binding.adventuresInProgressGroup.fadeOut(false)
            }
        }

        /**
         * Each of the three adventure images gets a different listener class, built with this
         * binder and an int. A View holds a single OnClickListener, so calling this again replaces
         * the earlier listeners.
         */
        fun setClickListeners() {
            binding.ivFrance101Adventure.setOnClickListener(
                ClickDispatcher2(
                    this@ProfileAdventuresBinder, 11))
            binding.ivItaly101Adventure.setOnClickListener(
                ScreenClickListener(this@ProfileAdventuresBinder, 7))
            binding.ivOldAndNewAdventure.setOnClickListener(
                ViewActionClickListener(this@ProfileAdventuresBinder, 4))
        }
    }

}
