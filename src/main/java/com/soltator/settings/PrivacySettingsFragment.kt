package com.soltator.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import app.listeners.CallbackDispatcher
import app.settings.PrivacyPrefChangeListener
import com.soltator.databasemanager.othermodels.UserVisibility

/**
 * Three options, used like radio buttons, for who sees the user's activity: everyone, the
 * people the user allows, or nobody. The choice is stored as the ordinal of [UserVisibility]
 * under "pref_key_activity_visibility"; a change is sent to the server.
 */
class PrivacySettingsFragment : PreferenceFragmentCompat() {

    companion object {
        const val KEY_VISIBILITY = "pref_key_activity_visibility"
    }

    private lateinit var visibleToAll: CheckBoxPreference
    private lateinit var visibleToAuthorized: CheckBoxPreference
    private lateinit var visibleToNone: CheckBoxPreference
    private lateinit var prefs: SharedPreferences
    private lateinit var changeListener: PrivacyPrefChangeListener

    fun getVisibleToAllPreference(): CheckBoxPreference = visibleToAll

    fun getVisibleToAuthorizedPreference(): CheckBoxPreference = visibleToAuthorized

    fun getVisibleToNonePreference(): CheckBoxPreference = visibleToNone

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        prefs = context.getSharedPreferences("wine_list", android.content.Context.MODE_PRIVATE)
        val screen = preferenceManager.createPreferenceScreen(context)
        val clickListener = CallbackDispatcher(0, this, prefs)
        visibleToAll = visibilityOption(screen.context, "pref_visible_to_all", "Everyone", clickListener)
        visibleToAuthorized = visibilityOption(screen.context, "pref_visible_to_authorized", "People I allow", clickListener)
        visibleToNone = visibilityOption(screen.context, "pref_visible_to_none", "Nobody", clickListener)
        screen.addPreference(visibleToAll)
        screen.addPreference(visibleToAuthorized)
        screen.addPreference(visibleToNone)
        preferenceScreen = screen
        changeListener = PrivacyPrefChangeListener(this)
        applyActivityVisibility()
    }

    private fun visibilityOption(
        context: android.content.Context,
        key: String,
        title: String,
        listener: CallbackDispatcher,
    ) = CheckBoxPreference(context).apply {
        this.key = key
        this.title = title
        // The options only mirror the stored visibility; they keep no value of their own.
        isPersistent = false
        onPreferenceClickListener = listener
    }

    /** Checks the option that matches the stored visibility (everyone when none is stored). */
    fun applyActivityVisibility() {
        val ordinal = prefs.getInt(KEY_VISIBILITY, UserVisibility.all.ordinal)
        val visibility = UserVisibility.values().getOrElse(ordinal) { UserVisibility.all }
        visibleToAll.isChecked = visibility == UserVisibility.all
        visibleToAuthorized.isChecked = visibility == UserVisibility.authorized
        visibleToNone.isChecked = visibility == UserVisibility.none
    }

    override fun onResume() {
        super.onResume()
        prefs.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun onPause() {
        prefs.unregisterOnSharedPreferenceChangeListener(changeListener)
        super.onPause()
    }
}
