/*
 * Collects optional launch settings and turns them into an Intent that opens HomeLauncherActivity.
 * Callers set the fields or call the setters in any order and then call build; any value still
 * null is left out, so the activity receives only the extras that were actually set.
 */
package com.soltator.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.soltator.activities.home.HomeLauncherActivity
import com.soltator.models.Band

class HomeLauncherIntentBuilder(val context: Context) {

    var extras: Bundle? = null
    private var flags: Int? = null
    var source: BuyingOptionsSource? = null
    internal var from: String? = null
    private var showTab: Int? = null
    var band: Band? = null
    var selectedTab: Int? = null
    private var data: Uri? = null

    /**
     * The caller's extras bundle is copied in first, so a named key set below with the same name
     * replaces the bundle's value.
     */
    fun build(): Intent {
        val intent = Intent(context, HomeLauncherActivity::class.java)
        extras?.let(intent::putExtras)
        flags?.let(intent::addFlags)
        source?.let { intent.putExtra("source", it.name) }
        from?.let { intent.putExtra("from", it) }
        showTab?.let { intent.putExtra("show_tab", it) }
        band?.let { intent.putExtra("takeover band", it) }
        selectedTab?.let { intent.putExtra("selected_tab", it) }
        data?.let(intent::setData)
        return intent
    }

    fun setFlags(flags: Int) { this.flags = flags }
    fun setShowTab(tab: Int) { showTab = tab }
    fun setFrom(from: String?) { this.from = from }
    fun setData(data: Uri) { this.data = data }
}
