/*
 * Base screen for secondary super-app activities. Every subclass reports the same cart source,
 * closes on system back or the toolbar home button, and shows fragments in one container.
 * setupToolbar is a static helper that a subclass calls after its layout is set. It makes the
 * toolbar the action bar and gives the title and back icon the smoke colour. onPrepareOptionsMenu
 * keeps only the cart and notification items, tinting their icons, and hides every other item.
 * addFragment pushes fragments onto the back stack with a slide animation.
 */
package com.soltator.activities.home

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.soltator.helpers.BuyingOptionsSource
import com.soltator.views.ViewUtils

import androidx.core.content.ContextCompat

import soltator.web.app.R

abstract class BaseSuperAppOtherActivity : Hilt_BaseSuperAppOtherActivity() {
    companion object {
        @JvmStatic
        fun setupToolbar(activity: BaseSuperAppOtherActivity, toolbar: Toolbar, titleRes: Int) {
            // Must run before the title is set, because supportActionBar stays null until a
            // toolbar is installed, and the safe call would then skip the title silently.
            activity.setSupportActionBar(toolbar)

            activity.supportActionBar?.title = activity.getString(titleRes)

            toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.context, R.color.smoke))
            toolbar.setNavigationIcon(R.drawable.ic_back)
            ViewUtils.setSmokeColorFilter(activity, toolbar.navigationIcon)
            ViewUtils.setActionBarTypeface(activity, toolbar)
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.glass_bright)
        }
    }

    /**
     * Final, so every subclass reports SUPER_APP_HOME, the same source HomeActivity returns.
     */
    final override fun getCartPresenter(): BuyingOptionsSource {
        return BuyingOptionsSource.SUPER_APP_HOME
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this activity as lifecycle owner, so the callback is removed on destroy.
        // The isFinishing check keeps repeated back presses from calling finish again.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isFinishing) finish()
                }
            },
        )
    }

    /**
     * android.R.id.home is the toolbar navigation icon installed by setupToolbar, so tapping it
     * closes the screen just like system back.
     */
    final override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            if (!isFinishing) finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    final override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                val actionView = menuItem.actionView

                val itemId = menuItem.itemId
                if (itemId == R.id.action_menu_shopping_cart) {
                    // The !! requires the cart item to have an action view in the menu layout, or
                    // this throws. The tint goes on the inner ImageView because the action view
                    // replaces the item's own icon.
                    actionView!!.findViewById<ImageView>(R.id.shopping_cart_icon)?.imageTintList =
                        ContextCompat.getColorStateList(this, R.color.smoke)
                } else if (itemId == R.id.action_notifications) {
                    actionView!!.findViewById<ImageView>(R.id.notification_navigation_icon)?.imageTintList =
                        ContextCompat.getColorStateList(this, R.color.smoke)
                } else {
                    // Any item other than cart and notifications ends up hidden, whatever a
                    // subclass inflated.
                    val menuItem = menu.findItem(menuItem.itemId)
                    menuItem.isVisible = false
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    fun addFragment(
        fragment: Fragment,
        tag: String,
    ) {
        // Enter and exit animations slide the new fragment in. The two zeros leave popping
        // unanimated. The tag names both the fragment and its back stack entry. commit is
        // asynchronous, so the fragment is not attached when this method returns.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                0,
                0,
            ).setReorderingAllowed(true)
            .add(R.id.fragment_container_view, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
