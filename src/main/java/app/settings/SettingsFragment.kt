package app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.api.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import app.callbacks2.ResultObserver
import app.dispatch3.CallbackDispatcher
import app.dispatch3.DispatchListener
import app.holders.CallbackAdapter
import app.listeners.CallbackRouter
import app.ui.ViewActionClickListener
import app.viewmodels.NotificationsViewModel2
import com.soltator.CoreApplication
import com.soltator.activities.BlockedUsersActivity
import com.soltator.camera.ImportPictureActivity
import com.soltator.camera.ImportProfilePictureActivity
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.dialogfragments.SignOutDialogFragment
import com.soltator.dialogfragments.UserDataDialogFragment
import com.soltator.helpers.CountryNames
import com.soltator.helpers.CustomTabLauncher
import com.soltator.helpers.LocationSettings
import com.soltator.helpers.UsStateUtils
import com.soltator.settings.DeleteAccountActivity
import com.soltator.settings.LogoPreference
import com.soltator.settings.PrivacySettingsActivity
import com.soltator.settings.ProfileBackgroundPreference
import com.soltator.settings.SettingsBaseFragment
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.SendSettingsWorker
import com.soltator.workers.UpdateUserBackgroundImageWorker
import com.soltator.views.R

/**
 * The settings screen. A "settings" argument names a section to scroll to once the list is shown
 * (see [PreferenceFragmentTask]).
 */
class SettingsFragment : SettingsBaseFragment() {

    lateinit var analyticsTracker: AnalyticsTracker

    /** Where the notification switches keep their state: the preference manager's store. */
    lateinit var notificationSettings: SharedPreferences

    /** The app's own preferences (user, profile and wine list state). */
    val sharedPreferences: SharedPreferences
        get() = CoreApplication.getCurrentApp().wineListPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        analyticsTracker = ServiceLocator.get(requireContext(), TrackerProvider::class.java).tracker()
        super.onCreate(savedInstanceState)
        notificationSettings = preferenceManager.sharedPreferences!!
        ViewModelProvider(this)[NotificationsViewModel2::class.java].notificationsLiveData.observe(this, ResultObserver(this, 12))
        // The country picked in the shipping destination's list becomes the user's shopping country;
        // the United States then asks for the state, which is kept by its code.
        childFragmentManager.setFragmentResultListener(SelectCountryAndStateWithSearchDialogFragment.REQUEST_KEY, this) { _, result ->
            if (result.getBoolean(SelectCountryAndStateWithSearchDialogFragment.RESULT_IS_STATE)) {
                LocationSettings().setState(UsStateUtils.getStateCode(resources, result.getString(SelectCountryAndStateWithSearchDialogFragment.RESULT_NAME)!!))
            } else {
                LocationSettings().setCountry(result.getString(SelectCountryAndStateWithSearchDialogFragment.RESULT_CODE))
                // A state belongs to its country: the new country has none chosen yet.
                LocationSettings().setState(null)
                findPreference<Preference>("pref_key_country")?.summary = result.getString(SelectCountryAndStateWithSearchDialogFragment.RESULT_NAME)
                if (result.getString(SelectCountryAndStateWithSearchDialogFragment.RESULT_CODE) == "us") {
                    SelectCountryAndStateWithSearchDialogFragment.newInstance("us", true).show(childFragmentManager, "shipping_state")
                }
            }
            ConnectedWorker.enqueueReplace("queue_settings", SendSettingsWorker::class.java)
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Settings live in the app's wine_list file, which the rest of the app reads; named before
        // the rows are built, so that they show the values kept there.
        preferenceManager.sharedPreferencesName = "wine_list"
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        // The notification types, once loaded, fill pref_key_notifications (ResultObserver empties it first).
        val notificationSection = PreferenceCategory(context).apply {
            key = "notifications"
            setTitle(R.string.push_notification)
        }
        screen.addPreference(notificationSection)
        notificationSection.addPreference(PreferenceCategory(context).apply { key = "pref_key_notifications" })
        notificationSection.addPreference(Preference(context).apply {
            key = "pref_key_rating_reminder_screen"
            title = "Rating reminder"
            fragment = com.soltator.settings.RateReminderSettingsFragment::class.java.name
        })

        // Where the app starts and its theme, as SplashActivity and CoreApplication read them.
        val app = PreferenceCategory(context).apply { key = "app"; title = "App" }
        screen.addPreference(app)
        app.addPreference(ListPreference(context).apply {
            key = "pref_key_app_starts_in"
            title = "App starts in"
            setEntries(R.array.pref_app_starts_in_entries)
            setEntryValues(R.array.pref_app_starts_in_values_new)
            setDefaultValue(context.resources.getStringArray(R.array.pref_app_starts_in_values_new)[1])
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        })
        app.addPreference(ListPreference(context).apply {
            key = "pref_key_dark_mode"
            title = "Theme"
            setEntries(R.array.pref_dark_mode_entries)
            setEntryValues(R.array.pref_dark_mode_entries_values)
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        })

        val social = PreferenceCategory(context).apply { key = "social_networks"; title = "Social networks" }
        screen.addPreference(social)
        social.addPreference(SwitchPreferenceCompat(context).apply {
            key = "prefs_fb_autofollow_friends"
            title = "Follow my Facebook friends automatically"
        })

        val privacy = PreferenceCategory(context).apply { key = "privacy"; title = "Privacy" }
        screen.addPreference(privacy)
        privacy.addPreference(Preference(context).apply {
            key = "pref_key_activity_visibility"
            title = "Who can see my activity"
            intent = Intent(context, PrivacySettingsActivity::class.java)
        })
        privacy.addPreference(Preference(context).apply {
            key = "pref_key_blocked_users"
            title = "Blocked users"
            intent = Intent(context, BlockedUsersActivity::class.java)
        })

        // The bio is edited in the user data dialog, which saves it and sends it to the backend.
        val profile = PreferenceCategory(context).apply { key = "profile"; setTitle(R.string.profile) }
        screen.addPreference(profile)
        profile.addPreference(Preference(context).apply {
            key = "pref_key_bio"
            setTitle(R.string.add_bio)
            setOnPreferenceClickListener {
                UserDataDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("arg_field", "pref_key_bio")
                        putString("arg_value", this@SettingsFragment.sharedPreferences.getString("pref_key_bio", null))
                    }
                }.show(parentFragmentManager, "user_data")
                true
            }
        })
        profile.addPreference(LogoPreference(context).apply {
            key = "pref_key_logo"
            setTitle(R.string.your_profile_photo)
            layoutResource = R.layout.preference_logo
        })
        // The profile background: its button picks a picture in the gallery, which UpdateUserBackgroundImageWorker uploads.
        profile.addPreference(ProfileBackgroundPreference(context, null).apply {
            key = "pref_key_profile_background"
            layoutResource = R.layout.preference_profile_background
            titleRes = R.string.profile_background
            imageUrl = this@SettingsFragment.sharedPreferences.getString("preference_profile_background", null)
            onActionClick = View.OnClickListener {
                val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(Intent.createChooser(pick, getString(R.string.gallery)), ImportPictureActivity.REQUEST_PICTURE)
            }
            onDeleteClick = ViewActionClickListener(this@SettingsFragment, 2)
        })

        // The country the market and the wine pages' prices are for.
        profile.addPreference(Preference(context).apply {
            key = "pref_key_country"
            setTitle(R.string.your_shipping_destination)
            summary = CountryNames.getName(this@SettingsFragment.sharedPreferences.getString("pref_key_country", null))
            setOnPreferenceClickListener {
                SelectCountryAndStateWithSearchDialogFragment.newInstance(this@SettingsFragment.sharedPreferences.getString("pref_key_country", null), false)
                    .show(childFragmentManager, "shipping_destination")
                true
            }
        })

        val legal = PreferenceCategory(context).apply { key = "legal"; title = "Legal" }
        screen.addPreference(legal)
        legal.addPreference(Preference(context).apply {
            key = "pref_legal_terms"
            setTitle(R.string.terms_and_conditions)
            onPreferenceClickListener = DispatchListener(this@SettingsFragment, 0)
        })
        legal.addPreference(Preference(context).apply {
            key = "pref_legal_privacy"
            title = "Privacy policy"
            onPreferenceClickListener = CallbackDispatcher(this@SettingsFragment, 0)
        })
        legal.addPreference(Preference(context).apply {
            key = "pref_legal_content_policy"
            title = "Ranking and content policy"
            onPreferenceClickListener = CallbackAdapter(this@SettingsFragment, 0)
        })

        screen.addPreference(Preference(context).apply {
            key = "pref_share_app"
            title = "Share the app"
            onPreferenceClickListener = CallbackRouter(this@SettingsFragment, 0)
        })
        // Asks first; the settings screen (SignOutCallbacks) signs out on yes.
        screen.addPreference(Preference(context).apply {
            key = "pref_key_sign_out"
            setTitle(R.string.sign_out)
            setOnPreferenceClickListener { SignOutDialogFragment().show(parentFragmentManager, "sign_out"); true }
        })
        screen.addPreference(Preference(context).apply {
            key = "pref_key_delete_account"
            title = "Delete account"
            intent = Intent(context, DeleteAccountActivity::class.java)
        })

        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screenKey = arguments?.getString("settings") ?: return
        val autofollow = preferenceManager.sharedPreferences?.getBoolean("prefs_fb_autofollow_friends", false) ?: false
        view.post(PreferenceFragmentTask(this, screenKey, autofollow))
    }

    /** The profile picture row opens the picture import, which uploads the picked picture, instead of a text dialog. */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is LogoPreference) {
            startActivity(Intent(requireContext(), ImportProfilePictureActivity::class.java))
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    /** The picture picked for the profile background is uploaded under the unique work that the profile observes. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == ImportPictureActivity.REQUEST_PICTURE && resultCode == Activity.RESULT_OK && uri != null) {
            ConnectedWorker.enqueueWork("queue_background_image", Data.Builder().putString("uri", uri.toString()).build(),
                UpdateUserBackgroundImageWorker::class.java, ExistingWorkPolicy.REPLACE)
        }
    }

    /** Scrolls the list to the preference with this key. */
    fun S(key: String) {
        scrollToPreference(key)
    }

    /** Opens a legal or help page in a custom tab, or in the browser when tabs are unavailable. */
    fun updateToolbarTitle(url: String) {
        val activity = activity ?: return
        val launcher = CustomTabLauncher(activity)
        launcher.url = url
        try {
            launcher.openInCustomTab()
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    companion object {
        /** The longest alias a user may choose. */
        @JvmField
        val ALIAS_MAX_LENGTH: Int = 30
    }
}
