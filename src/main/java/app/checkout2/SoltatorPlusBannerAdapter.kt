/*
 * Shows a one-row upsell card for a subscription plan inside a BaseAdapter2 list. The row appears
 * only while plan is set and hidden is false. Bind fills the renewal, toggle and subtitle text
 * from the plan's subtotal and total, formatted in the plan's currency and the current locale,
 * then wires the link and toggle listeners. pendingToggle asks for one flip of the toggle on the
 * next bind, after which BannerViewHolder recolours the card.
 */
package app.checkout2

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed2.ToggleCheckListener
import app.locale.LocaleManager
import app.ui.clicks.MultiClickListener
import com.google.android.material.card.MaterialCardView
import com.soltator.checkout.R
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.views.TextUtils
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import adapters.AdapterItem
import adapters.BaseAdapter2
import com.soltator.checkout.databinding.SoltatorPlusBannerBinding

/**
 * Adapter for the Soltator Plus upselling banner shown in the checkout list.
 *
 * Visibility logic:
 * - Shown when [plan] is non-null and [hidden] is false.
 */
class SoltatorPlusBannerAdapter(dataBindAdapter: BaseAdapter2, val callBack: BannerCallback) : AdapterItem<RecyclerView.ViewHolder>(dataBindAdapter) {

    /**
     * The plan to show (subtotal, total, currency).
     * Null means there is nothing to show.
     */
    var plan: PlusSubscriptionPlan? = null

    /**
     * When set, the next bind flips the toggle once and updates the banner colours.
     */
    var pendingToggle = false

    /**
     * When true the banner is hidden even though a plan exists.
     */
    var hidden = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val bannerViewHolder = viewHolder as BannerViewHolder
        // With no plan the bind returns early and leaves the holder as it was last bound.
        val plan = plan ?: return
        val binding = bannerViewHolder.binding

        // This is reset on every bind because either price branch below may hide it and holders
        // are reused. For example, with subtotal 9.99 and total null, the renewal line is filled
        // but the subtitle ends INVISIBLE.
        binding.tvSubTitle.visibility = View.VISIBLE
        // Subtotal as the auto-renewal price
        plan.subtotalAmount?.let { subtotal ->
            binding.tvRenewal.text = binding.root.context.resources.getString(
                com.soltator.checkout.R.string.auto_renewal,
                TextUtils.avgPriceFormatter(subtotal.toDouble(), plan.currencyCode, LocaleManager.getInstance().getLocale())
            )
        } ?: run {
            // Without a subtotal the subtitle is hidden too, even when a total exists.
            binding.tvRenewal.text = ""
            binding.tvSubTitle.visibility = View.INVISIBLE
        }

        // Total as the discounted first-month price
        plan.totalAmount?.let { total ->
            val priceText = TextUtils.avgPriceFormatter(total.toDouble(), plan.currencyCode, LocaleManager.getInstance().getLocale())
            // One formatted total feeds both the toggle label and the subtitle.
            binding.plusToggle.text =
                binding.root.context.resources.getString(com.soltator.checkout.R.string.discount_plus, priceText)
            binding.tvSubTitle.text =
                binding.root.context.resources.getString(com.soltator.checkout.R.string.get_your_first_month, priceText)
        } ?: run { binding.tvSubTitle.visibility = View.INVISIBLE }

        // Underline the "Learn more" link
        binding.learnMore.paintFlags = binding.learnMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.learnMore.setOnClickListener(MultiClickListener(8, bannerViewHolder, plan))

        // The listener is attached before the pending flip below, so that flip's isChecked change
        // reaches ToggleCheckListener as a tap would.
        binding.plusToggle.setOnCheckedChangeListener(ToggleCheckListener(1, bannerViewHolder, this))

        // This is a one-shot request: the flag is cleared after use, so later rebinds do not flip
        // again. Starting unchecked, the toggle becomes checked and the card takes plus_bg with a
        // plus_border stroke.
        if (pendingToggle) {
            val newState = !binding.plusToggle.isChecked
            binding.plusToggle.isChecked = newState
            bannerViewHolder.applyBannerColors(newState, binding)
            pendingToggle = false
        }
    }

    /**
     * hidden takes priority, so a set plan with hidden true still yields zero rows.
     */
    override fun getItemCount(): Int = if (hidden || plan == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.soltator_plus_banner, parent, false)
        // Every child view of the layout must be present
        var missingId = R.id.learn_more
        // Each lookup stores its id in missingId first, so the exception names the first child not
        // found. All six children must exist before the binding is built.
        val learnMore = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
        if (learnMore != null) {
            missingId = R.id.plus_logo
            val plusLogo = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (plusLogo != null) {
                missingId = R.id.plus_toggle
                val plusToggle = ViewBindings.findChildViewById<View>(view, missingId) as SwitchCompat?
                if (plusToggle != null) {
                    missingId = R.id.tv_plus_headline
                    val plusHeadline = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                    if (plusHeadline != null) {
                        missingId = R.id.tv_renewal
                        val renewal = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                        if (renewal != null) {
                            missingId = R.id.tv_sub_title
                            val subTitle = ViewBindings.findChildViewById<View>(view, missingId) as TextView?
                            if (subTitle != null) {
                                val binding = SoltatorPlusBannerBinding(view as MaterialCardView, learnMore, plusLogo, plusToggle, plusHeadline, renewal, subTitle)
                                return BannerViewHolder(binding, this)
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Bind hands this holder to the link and toggle listeners, which gives them the binding and
     * the owning adapter.
     */
    class BannerViewHolder(val binding: SoltatorPlusBannerBinding, val adapter: SoltatorPlusBannerAdapter) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Forwards to the static updateCheckedState; the binding is passed in explicitly rather
         * than taken from this holder.
         */
        fun applyBannerColors(isChecked: Boolean, binding: SoltatorPlusBannerBinding) = updateCheckedState(isChecked, binding)

        companion object {
            const val DEFAULT_FLAG = 0

        /**
         * Apply the banner colours for the toggle state.
         */
        @JvmStatic
        fun updateCheckedState(isChecked: Boolean, binding: SoltatorPlusBannerBinding) {
            // Each branch sets both the background and the stroke, so a reused card never mixes
            // the checked and unchecked colours.
            if (isChecked) {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.plus_bg))
                binding.root.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.plus_border))
            } else {
                binding.root.setCardBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.glass_bright))
                binding.root.setStrokeColor(ContextCompat.getColor(binding.root.context, R.color.gray300))
            }
        }
        }
    }

    interface BannerCallback
}
