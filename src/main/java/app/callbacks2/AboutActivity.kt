/*
 * Shows the about screen. onCreate binds the layout by hand, checking each required child and
 * failing with the resource name of the first absent one. It then fills the version line, the
 * footer's user row and a clickable list of volunteer translators, and builds the ghost-mode input
 * dialog. The options menu appears only for stored GHOST or ADMIN roles, and its ghost item opens
 * that dialog. initCache runs only after permission request 17895 is granted, and it needs the
 * viewModel that onCreate sets.
 */
package app.callbacks2

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.viewmodels.ZipExportViewModel
import com.soltator.CoreApplication
import com.soltator.activities.BaseFragmentActivity
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.ViewModelHelper
import com.soltator.jsonModels.UserRole
import com.soltator.views.ViewUtils
import kotlinx.coroutines.launch
import viewbindings.ActivityAboutBinding
import viewbindings.MenuFooterBinding
import soltator.web.app.R

open class AboutActivity : BaseFragmentActivity() {

    /**
     * Created at the end of onCreate and shown from onOptionsItemSelected, so it must be set
     * before any menu item is handled.
     */
    lateinit var ghostModeDialog: AlertDialog

    lateinit var binding: ActivityAboutBinding
    /**
     * Obtained from ViewModelProvider in onCreate, so it survives configuration changes; initCache
     * reads it and so must run after onCreate.
     */
    lateinit var viewModel: ZipExportViewModel

    /**
     * Observes the view model's file data with this activity as lifecycle owner. It then runs
     * loadZipLog on the IO dispatcher inside viewModelScope, so the disk work stays off the main
     * thread and is cancelled when the view model is cleared. Each call registers a fresh
     * observer.
     */
    fun initCache() {
        with(viewModel) {
            file.observe(
                this@AboutActivity,
                FileObserver(this@AboutActivity, 0)
            )
            // Both values are read on the main thread before the launch, so the coroutine only
            // uses these two values.
            val context = baseContext
            val cacheDir = this@AboutActivity.cacheDir
            viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                loadZipLog(context, cacheDir)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is attached only later by setContentView, after
        // every required view has been found.
        val view = layoutInflater.inflate(R.layout.activity_about, null, false)
        // parent and id of the first required view that is missing
        var missingParent: View = view
        var missingId = R.id.branch
        // Before each lookup, missingId is set to the view being looked up, so an early return
        // leaves it naming the failing view; missingParent is the footer while footer children are
        // checked. For example, with no footer_user_name the error names footer_user_name. branch,
        // debug_info, footer_membership and server are only checked for presence and are not kept.
        val aboutBinding: ActivityAboutBinding? = run bind@{
            if (ViewBindings.findChildViewById<View>(view, R.id.branch) as TextView? == null) return@bind null
            missingId = R.id.debug_info
            if (ViewBindings.findChildViewById<View>(view, R.id.debug_info) as LinearLayout? == null) return@bind null
            missingId = R.id.menu_footer
            val footerView = ViewBindings.findChildViewById<View>(view, R.id.menu_footer) as View? ?: return@bind null
            missingParent = footerView
            missingId = R.id.footer_logged_in
            val loggedInLayout = ViewBindings.findChildViewById<View>(footerView, R.id.footer_logged_in) as LinearLayout? ?: return@bind null
            missingId = R.id.footer_membership
            if (ViewBindings.findChildViewById<View>(footerView, R.id.footer_membership) as TextView? == null) return@bind null
            missingId = R.id.footer_user_name
            val userNameText = ViewBindings.findChildViewById<View>(footerView, R.id.footer_user_name) as TextView? ?: return@bind null
            missingId = R.id.footer_version
            val footerVersionText = ViewBindings.findChildViewById<View>(footerView, R.id.footer_version) as TextView? ?: return@bind null
            missingId = R.id.membership_container
            val membershipContainer = ViewBindings.findChildViewById<View>(footerView, R.id.membership_container) as LinearLayout?
                ?: return@bind null
            val menuFooter = MenuFooterBinding(
                footerView as LinearLayout, loggedInLayout, userNameText,
                footerVersionText, membershipContainer
            )
            // The root is cast to ScrollView; another root type throws ClassCastException instead
            // of the missing-view error below.
            val root = view as ScrollView
            missingParent = view
            missingId = R.id.sendLogTxt
            val sendLogButton = ViewBindings.findChildViewById<View>(view, R.id.sendLogTxt) as Button? ?: return@bind null
            missingId = R.id.server
            if (ViewBindings.findChildViewById<View>(view, R.id.server) as TextView? == null) return@bind null
            missingId = R.id.translator_placeholder
            val translatorPlaceholder = ViewBindings.findChildViewById<View>(view, R.id.translator_placeholder) as LinearLayout?
                ?: return@bind null
            missingId = R.id.txtVersion
            val versionText = ViewBindings.findChildViewById<View>(view, R.id.txtVersion) as TextView? ?: return@bind null
            ActivityAboutBinding(root, menuFooter, sendLogButton, translatorPlaceholder, versionText)
        }
        if (aboutBinding == null) {
            throw NullPointerException(
                "Missing required view with ID: " + missingParent.resources.getResourceName(missingId)
            )
        }
        binding = aboutBinding
        setContentView(view)
        // The version format string gets the fixed version. " (Early Beta)" is added only when the
        // remote early_beta value is exactly "on", so null or any other value adds nothing.
        binding.versionText.text =
            String.format(
                resources.getString(R.string.version),
                "2024.28.0"
            ) + if ("on" == com.soltator.helpers.RemoteConfigHelper.getRemoteString(ConfigKey.early_beta.toString())) " (Early Beta)" else ""
        binding.menuFooter.versionText.text = "2024.28.0"
        // The membership row is always hidden on this screen.
        binding.menuFooter.membershipContainer.visibility = View.GONE
        // profile_modified defaults to true when never stored. In that case the footer shows
        // prefs_email, or user_name when the email is null or empty. When it is false the name is
        // null and the logged-in row is hidden.
        val email: String? = if (CoreApplication.getGlobalSharedPreferences().getBoolean("profile_modified", true)) {
            var name = CoreApplication.getGlobalSharedPreferences().getString("prefs_email", null)
            if (TextUtils.isEmpty(name)) {
                name = CoreApplication.getGlobalSharedPreferences().getString("user_name", null)
            }
            name
        } else null
        if (TextUtils.isEmpty(email)) {
            binding.menuFooter.loggedInLayout.visibility = View.GONE
        } else {
            binding.menuFooter.userNameText.text = email
            binding.menuFooter.loggedInLayout.visibility = View.VISIBLE
        }
        // Names and ids come from two resource arrays. The loop runs over the names only, and each
        // listener gets the whole ids array plus its position k.
        val translators: Array<String> = resources.getStringArray(R.array.volunteer_translator_names)
        val translatorIdsArray: IntArray = resources.getIntArray(R.array.volunteer_translator_ids)
        binding.translatorPlaceholder.removeAllViews()
        // One LayoutParams object is shared by every translator TextView, with a 10-pixel top
        // margin, since setMargins takes pixels.
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 10, 0, 0)
        val n = translators.size
        for (k in 0 until n) {
            val t: TextView = TextView(this@AboutActivity)
            t.layoutParams = layoutParams
            t.text = translators[k]
            t.setTextColor(ContextCompat.getColor(this@AboutActivity, R.color.ruby_bold))
            t.textSize = 11f
            t.setOnClickListener(IndexedClickListener(this@AboutActivity, translatorIdsArray, k))
            binding.translatorPlaceholder.addView(t)
        }
        // supportActionBar is null when no action bar is present, and the up button setup is then
        // skipped.
        val actionBar: ActionBar? = supportActionBar
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            ViewUtils.setActionBarTypeface(this)
        }
        ViewModelHelper.getInstance()
        viewModel = ViewModelProvider(this@AboutActivity).get(
            ZipExportViewModel::class.java
        )
        binding.sendLogButton.setOnClickListener(
            com.google.android.material.textfield.c_2(this, 4)
        )
        // The dialog's EditText is handed to GhostModeClickListener, which is attached to the OK
        // button.
        var dialog: AlertDialog.Builder = AlertDialog.Builder(this@AboutActivity)
        dialog.setTitle(R.string.ghost_mode)
        val dialogView: View = View.inflate(this@AboutActivity, R.layout.dialog_input, null)
        val input: EditText = dialogView.findViewById(R.id.input)
        dialog.setView(dialogView)
        dialog.setPositiveButton(android.R.string.ok, GhostModeClickListener(this@AboutActivity, input)).create()
        ghostModeDialog = dialog.create()
    }

    /**
     * Returning false keeps the menu from being shown. It therefore appears only when the stored
     * role set holds GHOST or ADMIN by name; with no stored set it stays hidden.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.about_menu, menu)
        val userRoles: Set<String>? = CoreApplication.getGlobalSharedPreferences().getStringSet("prefs_user_roles", null)
        return userRoles != null && (userRoles.contains(UserRole.Role.GHOST.name) || userRoles.contains(UserRole.Role.ADMIN.name))
    }

    /**
     * Back is consumed on key down so the default handling does not run; the activity closes on
     * key up instead.
     */
    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    final override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation)
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Every item returns true, matched or not. The isShowing check keeps a second tap from showing
     * the dialog again while it is open.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()
        if (id == R.id.action_ghost) {
            if (!ghostModeDialog.isShowing()) {
                ghostModeDialog.show()
            }
        } else if (id == android.R.id.home) {
            finish()
            overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation)
        }
        return true
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 17895 is handled, and only when the first result is a grant; an empty
        // result array, as from a cancelled request, does nothing.
        if (requestCode == 17895) {
            if (grantResults.size > ZERO && grantResults[ZERO] == PackageManager.PERMISSION_GRANTED) {
                initCache()
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
