/*
 * Binds chapter rows that offer a voucher code, showing either a success state or an invitation to
 * apply it. onCreateViewHolder underlines the call-to-action once per holder. onBindViewHolder
 * records a show event through the VoucherCodeStore and hands off to bindVoucher. bindVoucher asks
 * the same store whether the code passes isVoucherCode and styles the card to match. In the apply
 * state, the row's container gets a ScrollVoucherClickListener built from this binder, the voucher
 * and the holder.
 */
package adventure.binders

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.clicks.ScrollVoucherClickListener
import app.ixtarel.SelneNiaChapterAdapter
import com.google.android.material.card.MaterialCardView
import com.soltator.helpers.ScanSource
import com.soltator.helpers.TextBinder
import com.soltator.helpers.VoucherCodeStore
import com.soltator.models.VoucherCode
import com.soltator.wine_adventure.R
import androidx.core.content.ContextCompat

/**
 * tracker both logs the show event and decides which state bindVoucher shows.
 */
class VoucherCodeBinder(
    adapter: SelneNiaChapterAdapter,
    context: Context,
    fragmentManager: FragmentManager,
    scanSource: ScanSource,
    private val tracker: VoucherCodeStore
) : BaseBinder<RecyclerView.ViewHolder>(adapter, context, fragmentManager, scanSource) {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val holder = VoucherCodeViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.voucher_code_binder_item,
                    parent,
                    false
                )
        )
        // OR keeps the existing paint flags. Doing this once at creation is enough, because
        // binding never changes paintFlags.
        holder.cta.paintFlags = holder.cta.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as VoucherCode
        // Fires on every bind, so a row scrolled out and back in is reported again.
        tracker.trackVoucherEventWithDefaults(AnalyticsTracker.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_SHOW, item)
        bindVoucher(holder as VoucherCodeViewHolder, item)
    }

    /**
     * Both branches set the card colour, icon, title, cta visibility and click listener, so a
     * recycled holder never keeps the previous voucher's state.
     */
    fun bindVoucher(holder: VoucherCodeViewHolder, voucher: VoucherCode) {
        val voucherCode = voucher.voucherCode
        if (tracker.isVoucherCode(voucherCode)) {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.green300))
            holder.icon.setImageResource(R.drawable.checkmark_fill_24)
            TextBinder.setText(holder.title, voucher.bodySuccess)
            holder.cta.visibility = View.GONE
            // Clears any listener left from an earlier apply-state bind of this holder.
            holder.clickableContainer.setOnClickListener(null)
        } else {
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue300))
            holder.icon.setImageResource(R.drawable.price_tag_fill_24)
            TextBinder.setText(holder.title, voucher.bodyApply)
            holder.cta.text = voucher.ctaCopy
            // Made visible again in case this holder was last bound in the success state, which
            // hides it.
            holder.cta.visibility = View.VISIBLE
            holder.clickableContainer.setOnClickListener(
                ScrollVoucherClickListener(
                    1,
                    this,
                    voucher,
                    holder
                )
            )
        }
    }

    /**
     * Views are looked up once at creation; voucher_code_binder_item must contain all five ids, or
     * assigning null to a non-null property throws.
     */
    class VoucherCodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: MaterialCardView = view.findViewById(R.id.material_card_view)
        val icon: ImageView = view.findViewById(R.id.image_view)
        val title: TextView = view.findViewById(R.id.title)
        val cta: TextView = view.findViewById(R.id.cta)
        val clickableContainer: View = view.findViewById(R.id.clickable_container)
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
