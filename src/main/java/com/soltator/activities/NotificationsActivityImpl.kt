/*
 * Notification-center screen: it binds the layout, loads stored user notifications into a grouped
 * list and pages in more as the list scrolls. Loaded notifications go through setNotifications,
 * which groups them and appends the groups to the controller's adapter, then updateViewState picks
 * the list, "no new notifications" or ask-for-permission panel. Every change to the adapter's
 * groups runs inside synchronized on the controller, whether it comes from a loader callback or a
 * menu action. Menu actions mark all unread notifications read or delete them all, writing to both
 * the database and the adapter. On creation the screen also purges old rows and resets the stored
 * unread counter.
 */
package com.soltator.activities

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.k_2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import ui.binding.FlexibleBinding
import app.callbacks2.NotificationsLoadCallback
import app.callbacks2.NotificationsMessageHandler
import app.callbacks2.NotificationsPermissionHandler
import app.callbacks2.NotificationsResultHandler
import app.callbacks2.RefreshListener
import app.callbacks2.ViewState
import com.facebook.d_2
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import com.stripe.android.stripe3ds2.views.a_2
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.NotificationDao
import com.soltator.databasemanager.vivinomodels.NotificationStatus
import com.soltator.databasemanager.vivinomodels.NotificationStatusDao
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.helpers.NotificationHelper
import com.soltator.helpers.PremiumBillingManager
import com.soltator.helpers.ViewModelHelper
import com.soltator.settings.PrivacySettingsActivity
import com.soltator.settings.SettingsActivity
import com.soltator.views.AnimationUtils
import com.soltator.views.IdPagingScrollHelper
import com.soltator.views.PagingScrollHelper
import com.soltator.views.ViewUtils
import com.soltator.views.SoltatorSwipeRefreshLayout
import com.soltator.views.WhitneyButton
import com.soltator.views.databinding.ProgressBarFullscreenBinding
import database.DatabaseHelper
import app.feed2.NotificationsAdapter
import app.feed2.NotificationsController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.tasks.SwitchRunnable
import com.google.common.collect.LinkedListMultimap
import viewbindings.LinearConstraintBinding
import viewbindings.NoNewNotificationsBinding
import viewmodels.NotificationSettingsCallback
import app.viewmodels.NotificationsViewModel
import soltator.web.app.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Also serves as the pager's callback target: loadNextPage receives the page key to fetch next.
 */
open class NotificationsActivityImpl : BaseActivity(), PagingScrollHelper.Callbacks {
    /**
     * Read only by updateViewState to choose the ASK panel over NO_NEW once a load has come back
     * empty.
     */
    var askedForPermission = false
    lateinit var binding: FlexibleBinding
    lateinit var pagingScrollHelper: IdPagingScrollHelper
    var adapter: NotificationsController? = null
    /**
     * Set to true near the end of onCreate, before the first load starts; onResume calls
     * updateViewState only while it is still false.
     */
    var hasInitialized = false
    /**
     * Guards the settings request in updateViewState so it is sent at most once per instance;
     * later empty results show a panel instead.
     */
    var initialLoadTriggered = false
    /**
     * Starts at INITIAL_PAGE and is overwritten by each loadNextPage call.
     */
    var currentPage: Long = INITIAL_PAGE.toLong()
    /**
     * Resolved lazily on first access, so the first read in onCreate creates or fetches the view
     * model.
     */
    val viewModel by lazy {
        ViewModelHelper.getViewModel(
            this, NotificationsViewModel::class.java
        )
    }

    /**
     * Lateinit: it must be assigned before onCreate builds the controller, or reading it there
     * throws.
     */
    lateinit var billingHelper: PremiumBillingManager

    /** The list's pager, once onCreate has made it. */
    val paginator: IdPagingScrollHelper?
        get() = if (::pagingScrollHelper.isInitialized) pagingScrollHelper else null

    /** The key of the page last asked for; 0 is the first page. */
    val fromId: Long
        get() = currentPage

    fun listHelper(): IdPagingScrollHelper = pagingScrollHelper

    fun viewBinding(): FlexibleBinding = binding

    fun showNotifications(list: List<UserNotification>?, cleared: Boolean) = setNotifications(this, list, cleared)

    /**
     * Records the requested page, then has the view model load it on the IO dispatcher. The load
     * runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    override fun loadNextPage(page: Long) {
        currentPage = page
        (binding.notifications as RecyclerView).post(SwitchRunnable(this, 12))
        val notificationsViewModel = viewModel
        // Runs on the loaded batch before it is delivered, so NotificationHelper can prepare each
        // notification with this activity's resources.
        val transform: (List<UserNotification>) -> List<UserNotification> = { notifications ->
            val result = NotificationHelper.prepareNotifications(resources, notifications)
            result.toString()
            result
        }
        notificationsViewModel.viewModelScope.launch(Dispatchers.IO) {
            notificationsViewModel.loadNextPage(page, transform)
        }
    }

    /**
     * Order matters: the binding and pager must exist before the observers, scroll listener and
     * controller that use them, and the controller must exist before the first load calls
     * setNotifications.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_notifications, null, false)
        // Each required child is looked up by ID, and a missing one throws a NullPointerException
        // that names the resource. The layout therefore fails fast instead of failing later on a
        // cast.
        val askView = ViewBindings.findChildViewById<View>(view, R.id.ask_notifications)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ask_notifications)
            )
        val askLayout = askView as LinearLayout
        val enableButton = ViewBindings.findChildViewById<View>(askView, R.id.enable_notifications) as WhitneyButton?
            ?: throw NullPointerException(
                "Missing required view with ID: " + askView.resources.getResourceName(R.id.enable_notifications)
            )
        // The ask-permission panel: its root layout doubles as the view field, and the enable
        // button is the field later read back as divider.
        val askBinding = LinearConstraintBinding(askLayout, askLayout, enableButton, 0)
        val noNewView = ViewBindings.findChildViewById<View>(view, R.id.no_new_notifications)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.no_new_notifications)
            )
        val settingsButton = ViewBindings.findChildViewById<View>(noNewView, R.id.btn_notification_settings) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + noNewView.resources.getResourceName(R.id.btn_notification_settings)
            )
        val noNewScrollView = noNewView as ScrollView
        val noNewBinding = NoNewNotificationsBinding(noNewScrollView, settingsButton, noNewScrollView)
        val notificationsList = ViewBindings.findChildViewById<View>(view, R.id.notifications) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.notifications)
            )
        val progressView = ViewBindings.findChildViewById<View>(view, R.id.progress)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress)
            )
        val progressBinding = ProgressBarFullscreenBinding.bind(progressView)
        val swipeRefreshLayout = ViewBindings.findChildViewById<View>(view, R.id.swipeRefreshLayout) as SoltatorSwipeRefreshLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.swipeRefreshLayout)
            )
        val rootLayout = view as FrameLayout
        // content holds the ask panel and header holds the no-new panel; showState and the click
        // handlers below read these fields back by casting.
        binding = FlexibleBinding(
            rootLayout, askBinding, noNewBinding, notificationsList, progressBinding,
            swipeRefreshLayout, rootLayout, 2
        )
        // Gets the saved state so the pager can restore its position; onSaveInstanceState writes
        // it back.
        pagingScrollHelper = IdPagingScrollHelper(this, savedInstanceState)
        val viewBinding = binding
        setContentView(viewBinding.rootLayout as FrameLayout)

        // Both observers are tied to this activity's lifecycle, so LiveData stops delivering to
        // them once the activity is destroyed.
        val notificationsObserver = Observer(NotificationsPermissionHandler(this))
        viewModel.notificationsLive.observe(this, notificationsObserver)

        val catObserver = Observer(NotificationsResultHandler(this))
        viewModel.userNotificationsLive.observe(this, catObserver)

        val notificationsView = viewBinding.notifications as RecyclerView
        // Lets the pager watch scrolling and call loadNextPage when it wants another page.
        notificationsView.addOnScrollListener(pagingScrollHelper)

        (viewBinding.swipeRefreshLayout as SoltatorSwipeRefreshLayout).setOnRefreshListener(
            RefreshListener(this)
        )
        if (supportActionBar != null) {
            ViewUtils.setActionBarTypeface(this)
        }
        // Opening a notification shows the full-screen progress overlay, and the next list update
        // hides it again.
        val groupListener = object : NotificationsAdapter.NotificationGroupListener {
            override fun onNotificationsUpdated() {
                AnimationUtils.hideView((viewBinding.progress as ProgressBarFullscreenBinding).progressBarContainer)
            }

            override fun onNotificationOpened() {
                AnimationUtils.showView((viewBinding.progress as ProgressBarFullscreenBinding).progressBarContainer)
            }
        }
        // Gets the billing helper's current loading flag once, at construction time.
        val controller = NotificationsController(this, groupListener, billingHelper.isLoading())
        adapter = controller
        notificationsView.adapter = controller
        // Purge notifications older than 180 days and reset the unread counter
        CoroutineScope(Dispatchers.IO).launch {
            // 180 days equals 15,552,000,000 ms before the current time. Rows in both notification
            // tables created before that instant are deleted.
            val cutoff = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(180L))
            DatabaseHelper.getDaoSession().getNotificationDao().queryBuilder()
                .where(NotificationDao.Properties.Created.lt(cutoff)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
            DatabaseHelper.getUserNotificationDao2().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.lt(cutoff)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
            // The visit time and the zeroed unread count are written with two separate apply
            // calls; each call edits the shared preferences on its own.
            CoreApplication.instance.getWineListPreferences().edit()
                .putLong("last_visit_to_notifications", System.currentTimeMillis()).apply()
            CoreApplication.instance.getWineListPreferences().edit()
                .putInt("unread_notifications", 0).apply()
            // The adapter is redrawn on the main thread, because RecyclerView changes must not
            // happen on the IO thread that ran the deletes.
            withContext(Dispatchers.Main) {
                (viewBinding.notifications as RecyclerView).adapter?.notifyDataSetChanged()
            }
        }
        ((viewBinding.content as LinearConstraintBinding).divider as WhitneyButton).setOnClickListener(
            d_2(this, 8)
        )
        // A missing "arg_source" extra is sent to analytics as an empty string.
        val source = intent?.getStringExtra("arg_source") ?: ""
        tracker.trackEvent(
            AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW,
            "Source",
            source
        )
        (viewBinding.progress as ProgressBarFullscreenBinding).progressBarContainer.post(k_2(viewBinding, 17))
        // Set before the first load begins, so a resume during that load does not call
        // updateViewState.
        hasInitialized = true
        // The lambda feeds the loaded notifications to setNotifications with cleared=false, which
        // appends them to the existing groups.
        NotificationsViewModel.loadUserNotifications(
            NotificationsLoadCallback(viewBinding, this)
        ) { myNotifications: List<UserNotification> ->
            setNotifications(this, myNotifications, false)
        }
        (binding.header as NoNewNotificationsBinding).button.setOnClickListener(
            a_2(this, 8)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.notifications, menu)
        return true
    }

    /**
     * Each handled item returns true at the end; unknown items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> supportFinishAfterTransition()
            R.id.action_privacy_settings -> startActivity(
                Intent(
                    this, PrivacySettingsActivity::class.java
                )
            )

            R.id.action_markread -> {
                val controller = adapter
                if (controller != null) {
                    // Joins each notification with its status row by Id and keeps those whose Read
                    // flag is false.
                    val queryBuilder = DatabaseHelper.getUserNotificationDao2().queryBuilder()
                    queryBuilder.join(
                        UserNotificationDao.Properties.Id, NotificationStatus::class.java,
                        NotificationStatusDao.Properties.Id
                    ).where(NotificationStatusDao.Properties.Read.eq(false))
                    val unread = queryBuilder.list()
                    // endTransaction is in finally, so the transaction is closed even if an update
                    // throws. setTransactionSuccessful is reached only after every status has been
                    // written.
                    DatabaseHelper.beginTransaction()
                    try {
                        for (notification in unread) {
                            notification.notificationStatus.setRead(true)
                            notification.notificationStatus.update()
                            // Each entity is detached from the DAO once its status has been
                            // written.
                            DatabaseHelper.getUserNotificationDao2().detach(notification)
                        }
                        DatabaseHelper.setTransactionSuccessful()
                    } finally {
                        DatabaseHelper.endTransaction()
                    }
                    // Takes the same controller lock as setNotifications and action_remove, so
                    // marking rows read cannot interleave with a group insert or clear.
                    synchronized(controller) {
                        controller.notificationsAdapter.markRead(unread)
                    }
                }
                tracker.trackEvent(AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ)
            }

            R.id.action_settings -> {
                startActivity(Intent(this, SettingsActivity::class.java))
                tracker.trackEvent(AnalyticsEvent.NOTIFICATION_CENTER_BUTTON_SETTINGS)
            }

            // The adapter is emptied first and notified of how many groups it removed; the
            // database deletes come after.
            R.id.action_remove -> {
                val controller = adapter
                if (controller != null) {
                    synchronized(controller) {
                        val notificationsAdapter = controller.notificationsAdapter
                        val size: Int = notificationsAdapter.groups.size
                        notificationsAdapter.groups.clear()
                        notificationsAdapter.notifyCleared(size)
                    }
                }
                // Both notification tables are emptied.
                DatabaseHelper.getDaoSession().getNotificationDao().deleteAll()
                DatabaseHelper.getUserNotificationDao2().deleteAll()
                DatabaseHelper.getUserNotificationDao2().loadAll().isEmpty()
                // Reloads after the deletes, so the list and panels reflect whatever the store now
                // holds; updateViewState then picks the panel.
                NotificationsViewModel.loadUserNotifications(
                    NotificationsMessageHandler()
                ) { it: List<UserNotification> ->
                    setNotifications(this, it, false)
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Runs the same unread query as mark-all-read, so the action is shown only when at least one
     * unread notification exists.
     */
    public override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.action_markread)
        val queryBuilder = DatabaseHelper.getUserNotificationDao2().queryBuilder()
        queryBuilder.join(
            UserNotificationDao.Properties.Id, NotificationStatus::class.java,
            NotificationStatusDao.Properties.Id
        ).where(NotificationStatusDao.Properties.Read.eq(false))
        // For example, a count of 3 shows the item and a count of 0 hides it.
        item.isVisible = queryBuilder.count() != 0L
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Re-evaluates which panel to show only when hasInitialized is still false.
     */
    public override fun onResume() {
        super.onResume()
        if (!hasInitialized) {
            updateViewState()
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the pager's state so the IdPagingScrollHelper built in onCreate can restore it.
        pagingScrollHelper.onSaveInstanceState(outState)
    }

    /**
     * Hides the overlay that onNotificationOpened may have shown, so it is not still up when the
     * screen returns.
     */
    public override fun onStop() {
        super.onStop()
        AnimationUtils.hideView((binding.progress as ProgressBarFullscreenBinding).progressBarContainer)
    }

    /**
     * An empty controller triggers the settings request once; after that, an empty controller
     * shows ASK if askedForPermission is set and NO_NEW otherwise. A null controller or one with
     * items shows LIST.
     */
    fun updateViewState() {
        if (adapter != null && (adapter as NotificationsController).itemCount == 0) {
            // The settings request is sent asynchronously, and NotificationSettingsCallback
            // receives the result on the view model.
            if (!initialLoadTriggered) {
                initialLoadTriggered = true
                val notificationsViewModel = viewModel
                notificationsViewModel.soltatorApi.getUserNotificationsSettings(CoreApplication.getCurrentUserId())
                    ?.enqueue(NotificationSettingsCallback(notificationsViewModel))
            } else {
                if (askedForPermission) {
                    showState(ViewState.ASK)
                } else {
                    showState(ViewState.NO_NEW)
                }
            }
        } else {
            // This branch is also taken while adapter is still null.
            showState(ViewState.LIST)
        }
    }

    /**
     * Exactly one of the three panels is made visible, and a null state hides all three.
     */
    fun showState(viewState: ViewState?) {
        val viewBinding = binding
        setViewVisible(viewBinding.notifications as RecyclerView, ViewState.LIST == viewState)
        setViewVisible(
            (viewBinding.header as NoNewNotificationsBinding).noNewNotificationsView,
            ViewState.NO_NEW == viewState
        )
        setViewVisible(
            (viewBinding.content as LinearConstraintBinding).askNotificationsView as LinearLayout,
            ViewState.ASK == viewState
        )
        // The empty-state screen is sent to analytics as a second show event with an extra "Empty
        // state" pair.
        if (ViewState.NO_NEW == viewState) {
            val source = intent?.getStringExtra("arg_source") ?: ""
            tracker.trackEvent(
                AnalyticsEvent.NOTIFICATION_CENTER_SCREEN_SHOW,
                "Empty state", "True", "Source", source
            )
        }
    }

    companion object {
        /**
         * The key used for the first page; currentPage starts here.
         */
        const val INITIAL_PAGE: Int = 0

        @JvmStatic
        fun setViewVisible(viewGroup: ViewGroup, visible: Boolean) {
            // Hidden views are GONE, so they also give up their layout space.
            viewGroup.visibility = (if (visible) View.VISIBLE else View.GONE)
        }

        /**
         * A null list skips grouping and only re-evaluates the panels. A non-null list is grouped,
         * optionally replaces the adapter's groups, and is appended to them.
         */
        @JvmStatic
        fun setNotifications(
            notificationsActivityImpl: NotificationsActivityImpl,
            list: List<UserNotification>?,
            cleared: Boolean
        ) {
            if (list != null) {
                // LinkedListMultimap keeps keys in the order they first appear, so groups keep the
                // order of the input list.
                val groups = LinkedListMultimap.create<Map<Long, Any?>, UserNotification>()
                for (notification in list) {
                    // The key is a one-entry map from the activity_id (or the notification's own
                    // id when parameters are missing or activity_id ≤ 0) to the parameters'
                    // activity. For example, ids 5 and 6 with activity_id 42 and equal activity
                    // values share key {42=…}. Id 7 with no parameters gets {7=null}, which gives
                    // the groups [[5,6],[7]].
                    groups.put(
                        mapOf(
                            Pair(
                                (if (notification.notificationParameters == null || notification.notificationParameters.activity_id <= 0L) notification.id else notification.notificationParameters.activity_id)!!,
                                notification.notificationParameters?.activity
                            )

                        ), notification
                    )
                }
                // One inner list per distinct key, in first-seen order.
                val groupedList: MutableList<List<UserNotification>> = mutableListOf()
                val keySet = groups.keySet()
                if (keySet != null) {
                    for (map in keySet) {
                        groupedList.add(groups.get(map))
                    }
                }
                // cleared=true drops the existing groups, notifies the removal, and reattaches the
                // controller to the RecyclerView before the new groups go in.
                if (cleared) {
                    notificationsActivityImpl.adapter?.let {
                        synchronized(it) {
                            val notificationsAdapter = it.notificationsAdapter
                            val size: Int = notificationsAdapter.groups.size
                            notificationsAdapter.groups.clear()
                            notificationsAdapter.notifyCleared(size)
                        }
                    }
                    (notificationsActivityImpl.binding.notifications as RecyclerView).adapter =
                        notificationsActivityImpl.adapter
                }
                // Appends after the current groups. For example, 3 existing groups plus 2 new ones
                // gives notifyGroupsInserted(3, 2).
                notificationsActivityImpl.adapter?.let {
                    synchronized(it) {
                        val notificationsAdapter2 = it.notificationsAdapter
                        val size2: Int = notificationsAdapter2.groups.size
                        notificationsAdapter2.groups.addAll(groupedList)
                        notificationsAdapter2.notifyGroupsInserted(size2, groupedList.size)
                    }
                }
                // Shows the list first; the updateViewState call below can still switch to ASK or
                // NO_NEW if the controller is empty.
                notificationsActivityImpl.showState(ViewState.LIST)
            }
            // Runs for null lists too, so the panel choice always matches the controller's current
            // item count.
            notificationsActivityImpl.updateViewState()
        }
    }
}
