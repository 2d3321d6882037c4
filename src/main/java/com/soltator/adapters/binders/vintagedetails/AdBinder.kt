package com.soltator.adapters.binders.vintagedetails

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import adapters.BaseAdapter2
import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * The page's display ad slot, targeted at the vintage. No ad network is served here, so the slot
 * stays empty and takes no row.
 */
class AdBinder(host: BaseAdapter2, private val activity: AppCompatActivity) : VisibleBinder(host) {

    var vintage: Vintage? = null

    override fun getItemCount(): Int = 0

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val container = FrameLayout(activity)
        container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(container)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }
}
