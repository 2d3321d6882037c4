/*
 * Binds a region sponsorship card in a list. onCreateViewHolder inflates the card layout and
 * collects its child views into a CardBinding. onBindViewHolder fills that binding from the
 * mutable sponsorship, vintage and items properties, so they must be set before a bind takes
 * effect. When items are present, the card shows a stories carousel that is built once per holder;
 * otherwise it shows the sponsorship image, if there is one. The read-more button and the whole
 * card both run the same RegionSponsorshipAction.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker
import app.api.ServiceLocator
import app.api.TrackerProvider
import adapters.BaseAdapter2
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setOnSingleClickListener
import app.feed2.StableMultiAdapter
import app.feed2.WinerySponsorshipAdapter
import app.ui.binding.CardBinding
import app.wine.DomainItem
import app.wine.ui.RelatedStoryViewHolder
import com.google.android.material.button.MaterialButton
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.RegionSponsorshipBackend
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Picasso
import soltator.web.app.R
import com.soltator.wine_adventure.R as SelneNiaR

class RegionStoriesBinder(dataBindAdapter: BaseAdapter2, activity: AppCompatActivity) :
    BaseRegionBinder(dataBindAdapter) {

    val activity: FragmentActivity = activity

    /**
     * This drives the whole bind: while it is null, onBindViewHolder leaves the holder's views
     * exactly as they were.
     */
    var sponsorship: RegionSponsorshipBackend? = null

    /**
     * Only read for the vintage_id analytics parameter when a holder's carousel is first built.
     */
    var vintage: Vintage? = null

    /**
     * A non-empty list switches the card to carousel mode, and each entry becomes one story row
     * paired with its index.
     */
    var items: List<DomainItem>? = null

    /**
     * Resolved once at construction through the service locator, using the activity.
     */
    val tracker =
        ServiceLocator.get(activity, TrackerProvider::class.java)
            .tracker()

    class RegionStoriesViewHolder(val binding: CardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder here returns only RegionStoriesViewHolder;
        // any other holder type would throw ClassCastException.
        val vh = holder as RegionStoriesViewHolder
        sponsorship?.let { sponsorship ->
            val hasItems = (items != null && !items.isNullOrEmpty())
            vh.binding.apply {
                if (hasItems) {
                    /** show the stories carousel instead of the region image **/
                    regionBackgroundImage.fadeOut(false)

                    // If regionId is null, the carousel stays hidden and the image has already
                    // been faded out, so the card shows neither.
                    sponsorship.regionId?.let { regionId ->
                        val longValue: Long = regionId.toLong()
                        recyclerView.fadeIn(false)
                        // The adapter is built only on a holder's first carousel bind. Later binds
                        // of the same holder keep the existing adapter and its items, and the show
                        // event is sent only with that first build.
                        if(recyclerView.adapter == null) {
                            tracker.trackEvent(
                                AnalyticsTracker.AnalyticsEvent.ENTITY_STORIES_CAROUSEL_SHOW,
                                "region_id",
                                sponsorship.regionId,
                                "vintage_id",
                                vintage?.id,
                                "from",
                                "pdp meet the region"
                            )
                            // The source label passed here is the same string sent as the from
                            // parameter of the event above.
                            val stableMultiAdapter: StableMultiAdapter = WinerySponsorshipAdapter(
                                longValue,
                                null,
                                null,
                                "pdp meet the region"
                            )
                            items?.forEachIndexed { index, domainItem ->
                                stableMultiAdapter.addItem(
                                    viewType = RelatedStoryViewHolder.layoutId,
                                    model = RelatedStoryViewHolder.Model2(index, domainItem)
                                )
                            }
                            recyclerView.adapter = stableMultiAdapter
                        }
                    }
                }
                else {
                    /** no stories: show the region image if it has one **/
                    recyclerView.fadeOut(false)
                    // A null image, null variations or null medium-variation URI falls through to
                    // the elvis branch, which hides the image view.
                    sponsorship.image?.variations?.let { VintageHelper.getMediumVariationUri(it) }?.let { uri ->
                        regionBackgroundImage.fadeIn(false)
                        // Each call configures the same request. fit defers loading until the
                        // image view has been measured, then centerCrop fills it and the corner
                        // transformation rounds the result.
                        val requestCreator = Picasso.get().load(uri)
                        requestCreator.transform(PicassoHelper.transformationCornerRadiusSixteen)
                        requestCreator.fit()
                        requestCreator.centerCrop()
                        requestCreator.into(regionBackgroundImage, null)
                    } ?: regionBackgroundImage.fadeOut(false)
                }

                // A null partner name hides the label instead of formatting the string with a
                // missing argument.
                sponsorship.partnerName?.let {
                    partnershipWith.fadeIn(false)
                    partnershipWith.text = root.resources.getString(R.string.in_partnership_with_x, it)
                } ?: partnershipWith.fadeOut(false)

                extract.text = sponsorship.extract
                // A new action is created on every bind with the current sponsorship, and the same
                // instance serves both the read-more button and the card root.
                val action = RegionSponsorshipAction(
                    sponsorship,
                    this@RegionStoriesBinder
                )
                readMore.setOnSingleClickListener {
                    action()
                }
                root.setOnSingleClickListener(ViewClickAction(action))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(SelneNiaR.layout.region_stories_binder, parent, false)
        /** look up each child view; the last id tried names the missing one **/
        var id = SelneNiaR.id.extract
        // The lookups are nested so each one runs only after the previous view was found, and id
        // is reassigned before every lookup.
        val extract = ViewBindings.findChildViewById<View>(view, id) as TextView?
        if (extract != null) {
            id = SelneNiaR.id.meet_the_region
            val meetTheRegion = ViewBindings.findChildViewById<View>(view, id) as TextView?
            if (meetTheRegion != null) {
                id = SelneNiaR.id.partnership_with
                val partnershipWith = ViewBindings.findChildViewById<View>(view, id) as TextView?
                if (partnershipWith != null) {
                    id = SelneNiaR.id.read_more
                    val readMore = ViewBindings.findChildViewById<View>(view, id) as MaterialButton?
                    if (readMore != null) {
                        id = SelneNiaR.id.recycler_view
                        val recyclerView = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                        if (recyclerView != null) {
                            id = SelneNiaR.id.region_background_image
                            val regionBackgroundImage = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                            if (regionBackgroundImage != null) {
                                // The root is cast to CardView, so the layout's top-level view
                                // must be a CardView or this throws ClassCastException.
                                val binding = CardBinding(
                                    view as CardView,
                                    extract,
                                    meetTheRegion,
                                    partnershipWith,
                                    readMore,
                                    recyclerView,
                                    regionBackgroundImage
                                )
                                return RegionStoriesViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id tried into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
