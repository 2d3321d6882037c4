/*
 * Runs the launch screen: it binds a SplashViewModel whose screen-state, progress, login and
 * navigation streams drive the views, schedules start-up workers and reacts to EventBus events. A
 * SettingsLoadedEvent normalises the locale and calls proceedToMain, which runs at most once per
 * activity. startLoginFlow queues DownloadUserWineDataWorker, and when UserWineDataDownloadedEvent
 * arrives for a signed-in user, launchMainActivities starts the home screen, the camera above it
 * if chosen, and finishes. A NotOnlineEvent raises a retry dialog, and finishReceiver closes the
 * screen when its local broadcast arrives.
 */
package com.soltator.activities

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.y0_2
import app.callbacks2.SplashDialogClickListener
import app.callbacks2.SplashLoginObserver
import app.callbacks2.SplashStateObserver
import app.callbacks2.SplashVoidObserver
import app.events.UserWineDataDownloadedEvent
import app.events.NotOnlineEvent
import app.events.SettingsLoadedEvent
import app.di2.SingleThreadExecutor
import app.jobs.LoginStartedEvent
import app.market.MarketSettingsLoader
import app.viewmodels.SplashViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.greenrobot.eventbus.Subscribe
import com.soltator.CoreApplication
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.helpers.CartCounter
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.FriendAutoFollow
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.ViewModelHelper
import com.soltator.retrofit.ApiClient
import com.soltator.workers.CheckOfflineLabelsWorker
import com.soltator.workers.DownloadUserWineDataWorker
import com.soltator.workers.IntegrityCheckWorker
import com.soltator.workers.LoadServerDataWorker
import com.soltator.workers.UpdateSecurityProviderWorker
import app.network.NetworkUtils
import org.greenrobot.eventbus.ThreadMode
import viewbindings.SplashBinding
import soltator.web.app.R
import java.util.ArrayList
import java.util.Objects

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    companion object {
        /** What startsInIndex answers when no home tab is chosen. */
        const val NO_START_INDEX = -1
        /** Version of the splash flow that the login observers were written against. */
        const val STABLE = 0
    }

    lateinit var binding: SplashBinding
    lateinit var splashViewModel: SplashViewModel
    /**
     * While true, startSiSuActivity does nothing.
     */
    @JvmField var loginRequired = false
    /**
     * Guards proceedToMain so that a repeated SettingsLoadedEvent cannot start navigation twice.
     */
    @JvmField var navigationStarted = false
    /**
     * Dismissed in onPause if it is showing.
     */
    @JvmField var progressDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Maps the stored start choice to a home tab index; the default choice is
     * appStartsInValues[1], which gives 1.
     */
    val startsInIndex: Int
        get() {
            // When p_2.isTweakOnStrict reports true for superapp_home_v1, no tab is chosen.
            if (kotlin.jvm.internal.p_2.isTweakOnStrict(analysisLogger, ConfigKey.superapp_home_v1)) {
                return -1
            }
            val appStartsInValues = resources.getStringArray(R.array.pref_app_starts_in_values_new)
            val selectedValue = preferences.getString("pref_key_app_starts_in",
                    appStartsInValues[1])

            // Only indexes 1 to 4 count as tabs; index 0 is the camera choice handled in
            // buildStartIntents, so it yields -1 here. The loop reads up to index 4, so the array
            // needs five entries unless an earlier one matches.
            for (i in 1..4) {
                if (selectedValue!!.equals(appStartsInValues[i])) {
                    return i
                }
            }
            return -1
        }

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ViewModelHelper.getInstance()
        splashViewModel = ViewModelHelper.getViewModel(this, SplashViewModel::class.java)

        // Each stream is observed with this activity as lifecycle owner; progress visibility goes
        // straight to progressIndicator.setVisibility.
        splashViewModel.screenState().observe(this, SplashStateObserver(this))
        splashViewModel.progressVisibility().observe(this, binding.progressIndicator::setVisibility)
        splashViewModel.loginState().observe(this, SplashLoginObserver(this))
        splashViewModel.navigationEvents().observe(this, SplashVoidObserver(this))

        // A count of 0 or more schedules the integrity check and stores 0; a negative count is
        // raised by one instead, e.g. -2 is stored as -1 and no check is scheduled.
        val checkNo = keyValueStore.getInt("Integrity_check", 0)
        if (checkNo >= 0) {
            IntegrityCheckWorker.scheduleCheck(this)
            keyValueStore.putObject(0, "Integrity_check")
        } else {
            keyValueStore.putObject(checkNo + 1, "Integrity_check")
        }

        // On first launch the dark-mode setting defaults to the first entry of
        // pref_dark_mode_entries_values.
        if (!keyValueStore.contains("pref_key_dark_mode")) {
            keyValueStore.putObject(resources.getStringArray(R.array.pref_dark_mode_entries_values)[0],
                    "pref_key_dark_mode")
        }

        UpdateSecurityProviderWorker.scheduleUpdate(this)

        // A stored skip of the notification prompt is passed on to the view model on every
        // creation.
        if (keyValueStore.isFlagSet("user_skipped_to_enable_notification")) {
            splashViewModel.onNotificationPromptSkipped()
        }
    }

    /**
     * The receiver is unregistered before super.onDestroy.
     */
    override fun onDestroy() {
        unregisterFinishReceiver()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SettingsLoadedEvent) {
        val localeCodeIso639 = CoreApplication.instance.getWineListPreferences().getString("localeCode", "en")!!
        // Underscore locale codes are rewritten with a dash, e.g. "pt_BR" becomes "pt-BR", stored
        // under localeCode and given to ApiClient; codes without an underscore are passed on
        // unchanged.
        if (localeCodeIso639.contains("_")) {
            val localeCodeIso639Dash = localeCodeIso639.replace("_", "-")
            preferences.edit().putString("localeCode", localeCodeIso639Dash).apply()
            ApiClient.setLocale(applicationContext, localeCodeIso639Dash)
        } else {
            ApiClient.setLocale(applicationContext, localeCodeIso639)
        }
        proceedToMain()
    }

    override fun onPause() {
        super.onPause()
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * The launching intent is handed to the view model on every start, not only the first.
     */
    public override fun onStart() {
        super.onStart()
        splashViewModel.handleIntent(intent)
    }

    /**
     * Each time the screen stops, server data loading is queued and friend auto-follow runs for
     * the current user.
     */
    public override fun onStop() {
        super.onStop()
        LoadServerDataWorker.enqueue(this)
        FriendAutoFollow.autoFollowFriends(CoreApplication.getCurrentUserId(), api, keyValueStore)
    }

    /**
     * Builds the intents to start: the home screen, then the camera if the app starts in it.
     */
    fun buildStartIntents(): ArrayList<Intent> {
        val result = ArrayList<Intent>()
        val intent = HomeLauncherIntentBuilder(this)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        // The home intent is told which tab to show only when startsInIndex finds one.
        if (startsInIndex != -1) {
            intent.setShowTab(startsInIndex)
        }

        // Only the two success markers are copied from the launching intent here;
        // launchMainActivities later copies any data onto the first intent anyway.
        if (getIntent().data != null && (getIntent().data!!.toString().equals("MERGE_USERS_SUCCESS")
                        || getIntent().data!!.toString().equals("GUEST_USER_SIGNUP_SUCCESS"))) {
            intent.setData(getIntent().data!!)
        }

        result.add(intent.build())

        // The camera opens on launch only when the stored start choice equals appStartsInValues[0]
        // and p_2.isTweakOnStrict is false for superapp_home_v1.
        val startsInCamera = if (kotlin.jvm.internal.p_2.isTweakOnStrict(analysisLogger, ConfigKey.superapp_home_v1)) {
            false
        } else {
            val appStartsInValues = resources.getStringArray(R.array.pref_app_starts_in_values_new)
            preferences.getString("pref_key_app_starts_in", appStartsInValues[1]) ==
                    appStartsInValues[0]
        }

        // The camera intent goes after the home intent, so it is started last and lands on top.
        if (startsInCamera) {
            val cameraIntent = Intent(this, SmartCameraScannerActivity::class.java)
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            result.add(cameraIntent)
        }
        return result
    }

    /**
     * Collects the suffix of every preference key that begins with "uuid", e.g. "uuid1234" gives
     * "1234".
     */
    fun getUuidsFromPrefs(): ArrayList<String> {
        val uuids = ArrayList<String>()

        for ((key, value) in preferences.getAll().entries) {
            key as String
            Objects.toString(value)
            if (key.indexOf("uuid") == 0) uuids.add(key.substring(4))
        }

        return uuids
    }

    fun proceedToMain() {
        if (navigationStarted) {
            return
        }
        navigationStarted = true

        // With force_upgrade set, offline labels, market settings and the cart count are
        // refreshed, registration_step is set to 4 and the view model proceeds; otherwise
        // y0_2(this, 12) runs on a new SingleThreadExecutor.
        if (preferences.getBoolean("force_upgrade", false)) {
            CheckOfflineLabelsWorker.enqueue()
            MarketSettingsLoader.refresh()
            CartCounter.refresh()
            splashViewModel.preferences.edit().putInt("registration_step", 4).apply()
            splashViewModel.proceed(false)
        } else {
            SingleThreadExecutor().execute(y0_2(this, 12))
        }
    }

    /**
     * Applies the stored locale, falling back to "en", before showing any login text.
     */
    fun startLoginFlow() {
        ApiClient.setLocale(applicationContext, CoreApplication.instance.getWineListPreferences().getString("localeCode", "en"))

        binding.contentContainer.visibility = View.VISIBLE
        // Child 0 of stateFlipper is the progress view and child 1 the error view with a retry
        // button.
        binding.stateFlipper.displayedChild = 0
        if (NetworkUtils.isNetworkAvailable()) {
            binding.errorLayout.btnRetry.setOnClickListener(null)
            binding.titleText.text = getString(R.string.logging_in)
            binding.statusText.text = getString(R.string.requesting_your_wine_library)
            binding.statusText.text = getString(androidx.appcompat.widget.l_2.d(1))
            org.greenrobot.eventbus.EventBus.getDefault().post(LoginStartedEvent())

            // If the download worker is already queued, the main screens are opened at once
            // instead of waiting for UserWineDataDownloadedEvent.
            if (!DownloadUserWineDataWorker.isQueued()) {
                DownloadUserWineDataWorker.enqueue(this)
            } else {
                launchMainActivities()
            }
        } else {
            // Offline, the error view is shown and its retry button gets a_2(this, 7) as listener.
            binding.stateFlipper.displayedChild = 1
            binding.errorLayout.btnRetry.setOnClickListener(com.stripe.android.paymentsheet.ui.a_2(this, 7))
        }
    }

    fun launchMainActivities() {
        val tasks = buildStartIntents()

        val data = intent.data
        // Any data on the launching intent replaces the data on the home intent.
        if (data != null) tasks[0].setData(data)

        // force_upgrade is cleared before the next screens start.
        keyValueStore.putObject(false, "force_upgrade")

        // Activities start in list order and the splash then finishes, so Back from home does not
        // return to it.
        tasks.forEach { startActivity(it) }

        finish()
    }

    /**
     * The launching intent's data, if any, is passed on to SiSuActivity.
     */
    fun startSiSuActivity() {
        if (!loginRequired) {
            val loginIntent = Intent(this, SiSuActivity::class.java)
            val data = intent.data
            if (data != null) loginIntent.setData(data)
            startActivity(loginIntent)
        }
    }

    fun unregisterFinishReceiver() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver!!)
        }
        // Set to null after unregistering, so a later call, such as the one in onDestroy, does
        // nothing.
        finishReceiver = null
    }

    @JvmField var finishReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NotOnlineEvent) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setTitle(R.string.not_online_title)
        builder.setMessage(R.string.unable_to_load_content)

        val dialogBuilder = builder.setPositiveButton(R.string.action_retry,
                com.stripe.android.camera.f_2(this, 3))
                .setNegativeButton(R.string.cancel_request, SplashDialogClickListener(this, 0))
        dialogBuilder.create()
        dialogBuilder.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserWineDataDownloadedEvent) {
        // A user id of 0 or less keeps the splash open and only changes the status text.
        if (CoreApplication.getCurrentUserId() > 0L) {
            launchMainActivities()
        } else {
            binding.statusText.text = getString(androidx.appcompat.widget.l_2.d(2))
        }
    }
}
