/*
 * Binds one card for a Vintage inside a multi-type adapter. bindItem first calls bindWineResult,
 * then forces the card size and fills the winery, name, bottle image and region from the Vintage,
 * and sets the click listeners. bindWineResult builds a new nested ClickableAdapter holding a
 * ratings row and at most one extra row. onBindPayloads runs only bindWineResult for partial
 * updates, so the text and size stay as last bound.
 */
package camera.recentscans

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import binding.WineCardBinding
import app.callbacks2.MultiActionClickListener
import app.extensions.underline
import app.feed2.StableMultiAdapter
import app.feed2.StableMultiAdapter.StableItem
import app.feed2.VintageListAdapter
import app.listeners2.ClickDispatcher
import app.locale.LocaleManager
import com.soltator.camera.R
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper
import com.soltator.views.ViewUtils
import com.squareup.picasso.Picasso
import adapters.ClickableAdapter
import adapters.SmartListAdapter
import java.util.Locale
import results.WineResultViewType

class WineResultViewHolder(wineResultAdapter: SmartListAdapter, val showRatings: Boolean, val listener: SmartListAdapter.VintageListener, parent: ViewGroup, val itemHeight: Int) : StableMultiAdapter.MultiViewHolder<StableItem, androidx.viewbinding.ViewBinding>(wineResultAdapter, WineCardBinding.inflate(LayoutInflater.from(parent.context), parent)) {
    /**
     * Taken from the full screen width, not the parent's width; for example, 1080 px gives 864 px.
     */
    val itemWidth: Int
    companion object {
        /**
         * Exposed as a static field for Java callers; nothing in this class reads it.
         */
        @JvmField
        val WINELIST_LAYOUT = R.layout.winelist_result_item
    }
    init {
        val baseWidth = Resources.getSystem().displayMetrics.widthPixels
        // 20% less than device width
        itemWidth = (baseWidth - (baseWidth * 0.2)).toInt()
    }

    override fun onBindPayloads(payloads: List<Any>) {
        for (payload in payloads) {
            // Payloads of other types are ignored. Each matching payload installs a new nested
            // adapter, so with several payloads the last one shows.
            when(payload) {
                is WineResultHeaderData -> {
                    val data = payload
                    this.bindWineResult(data)
                }
            }
        }
    }

    override fun bindItem(item: StableItem) {
        // Throws ClassCastException if the adapter hands this holder any other item type.
        val data = item as WineResultHeaderData
        bindWineResult(data)
        val binding = (binding as WineCardBinding)

        // Override the item size set in the layout xml
        (binding.root.layoutParams)?.apply {
            if (this is RecyclerView.LayoutParams) {
                width = itemWidth
                height = itemHeight
            }
        }

        (data.modelData)?.apply model@{
            when (this) {
                is Vintage -> {
                    val wineName = this.local_wine?.name
                    val wineryName = this.local_wine?.local_winery?.name
                    binding.wineryName.apply {
                        if (!wineryName.isNullOrEmpty()) {
                            text = wineryName
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    binding.wineName.apply {
                        if (!wineName.isNullOrEmpty()) {
                            val year = this@model.year
                            // With name "Reserva" and year "2015" the text is "Reserva 2015". An
                            // empty name hides the row even when a year exists.
                            text = if(year.isNotEmpty()) {
                                "$wineName $year"
                            } else {
                                wineName
                            }
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                    // A local bottle URI is loaded through Picasso with a placeholder. Otherwise
                    // the image is picked by wine type, and a missing or UNKNOWN type falls back
                    // to the generic bottle.
                    val uri = VintageHelper.getLocalBottleUri(this)
                    if(uri != null) {
                        Picasso.get().load(uri).placeholder(R.drawable.bottle_placeholder).into(binding.wineImage, null)
                    } else {
                        binding.wineImage.setImageResource(
                            if (this.local_wine?.type_id != null && this.local_wine.type_id != WineType.UNKNOWN) {
                                VintageListAdapter.getBottleImage(this.local_wine.type_id)
                            } else {
                                R.drawable.bottle_generic_1
                            }
                        )
                    }

                    // The label becomes "region, country", with the country named in the app's
                    // locale. For example, region "Rioja" and code "ES" give "Rioja, Spain" in
                    // English. If only one part is present, it is shown alone.
                    val countryCode = this.local_wine?.local_region?.country
                    var locationCountry = ""
                    if (!countryCode.isNullOrEmpty()) {
                        locationCountry = Locale("", countryCode).getDisplayCountry(LocaleManager.getInstance().getLocale())
                    }
                    this.local_wine?.local_region?.name?.apply {
                        if (this.isNotEmpty()) {
                            locationCountry = if (locationCountry.isNotEmpty()) "$this, $locationCountry" else this
                        }
                    }
                    binding.region.apply {
                        if (locationCountry.isNotEmpty()) {
                            text = locationCountry
                            // A null code is replaced by "00"; an empty code is passed as it is.
                            val drawable: Drawable? = ViewUtils.getCountryFlagDrawable(context, countryCode ?: "00")
                            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    binding.editWineOrYear.apply {
                        underline()
                        setOnClickListener(VintageClickListener(this@WineResultViewHolder, this@model))
                    }
                    // The root and the recycler get different listener classes with action ids 1
                    // and 2, each given this holder, the Vintage and the binding.
                    binding.root.setOnClickListener(MultiActionClickListener(1, this@WineResultViewHolder, this@model, binding))
                    binding.recycler.setOnClickListener(ClickDispatcher(2, this@WineResultViewHolder, this@model, binding))
                }
            }
        }
    }

    /**
     * A new adapter is created on every call, so no nested state carries over between binds.
     */
    fun bindWineResult(data: WineResultHeaderData) {
        val binding = (binding as WineCardBinding)
        val items = ArrayList<WineResultHeaderData>()

        // Configure recycler view
        val adapter = ClickableAdapter(itemWidth, showRatings, object : ClickableAdapter.OnClickListener {
            override fun onClick() {
                // Assumes modelData is a Vintage when the click arrives. The position is read at
                // click time, so it reflects any moves since the bind.
                val vintage = data.modelData as Vintage
                val image = (binding as WineCardBinding).wineImage
                listener.onVintageImageClicked(vintage, image, absoluteAdapterPosition)
            }
        })
        val itemAnimator = DefaultItemAnimator()
        // With change animations off, change updates rebind rows in place without a cross-fade.
        itemAnimator.supportsChangeAnimations = false
        binding.recycler.itemAnimator = itemAnimator
        binding.recycler.adapter = adapter

        // Build list of items to show
        items.add(WineResultHeaderData(data.modelData, WineResultViewType.VIEW_TYPE_RATINGS))
        // The ratings row is always first. scrollOffset > 0 adds a MY_RATINGS row; otherwise
        // scrollPosition > 0 adds a MATCH_FOR_YOU row. For example, offset 0 and position 3 give
        // two rows, and both 0 give one row.
        if ((data.scrollOffset) > 0) {
            items.add(WineResultHeaderData(data.scrollOffset, WineResultViewType.VIEW_TYPE_MY_RATINGS))
        } else if ((data.scrollPosition) > 0) {
            items.add(WineResultHeaderData(data.scrollPosition, WineResultViewType.VIEW_TYPE_MATCH_FOR_YOU))
        }

        // Reset adapter
        val count = adapter.itemCount
        adapter.clearItems()
        // The removal notice is sent only when the adapter held rows, which avoids an empty range
        // notification.
        if (count > 0) {
            adapter.notifyItemRangeRemoved(0, count)
        }

        // Add to adapter
        adapter.addItems(WineResultHeaderViewHolder.layoutRes, items)
        // Announces the 1 or 2 rows just added, starting at index 0.
        adapter.notifyItemRangeInserted(0, items.size)
    }
}
