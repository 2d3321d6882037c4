/*
 * Shows a subscription's box as a single card. Creating a holder inflates the card and wires its
 * buttons to click listeners that hold this adapter. Every bind resets the title colours, hides
 * every element and then calls the subclass's bindActions, which shows only what applies to the
 * subscription, often through styleAndSetText. Because each bind starts from everything hidden, a
 * recycled holder keeps nothing from an earlier state.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WineClubSubscriptionPresenter;
import adapters.AdapterItem;
import adapters.BaseAdapter2;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubPreviewActivity2;
import androidx.core.content.ContextCompat;

/**
 * Subclasses supply only bindActions; the item count, holder creation and the reset done on bind
 * are final.
 */
public abstract class BoxAdapter extends AdapterItem {
    public final AppCompatActivity activity;
    public final WineClubSubscriptionPresenter.WineClubSubscriptionListener listener;
    /**
     * Unlike the other fields it is not final, so the subscription shown can be replaced after
     * construction.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    public final WineClub wineClub;

    /**
     * Looks up every child view once, when the holder is created, so binds reuse the cached
     * references.
     */
    public static final class BoxViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View contactSupport;
        /** contactSupport under the name of its view id (contact_soltator). */
        public final View contactSoltator;
        public final View editDeliveryAddress;
        public final View editPaymentDetails;
        public final View goToOrders;
        public final TextView message;
        public final View seeNewSelection;
        public final View skipDelivery;
        public final TextView title;
        public final View unskipDelivery;
        public final TextView youHaveUntil;

        public BoxViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.single_image_view);
            this.title = (TextView) view.findViewById(R.id.title);
            this.message = (TextView) view.findViewById(R.id.message);
            this.youHaveUntil = (TextView) view.findViewById(R.id.you_have_until);
            this.goToOrders = view.findViewById(R.id.go_to_my_orders);
            this.skipDelivery = view.findViewById(R.id.skip_this_delivery);
            this.unskipDelivery = view.findViewById(R.id.unskip_this_delivery);
            this.contactSupport = view.findViewById(R.id.contact_soltator);
            this.contactSoltator = this.contactSupport;
            this.seeNewSelection = view.findViewById(R.id.see_your_new_selection);
            this.editPaymentDetails = view.findViewById(R.id.edit_payment_details);
            this.editDeliveryAddress = view.findViewById(R.id.edit_delivery_address);
        }
    }

    /**
     * The only place elements become visible again: anything this method does not show stays
     * hidden after the bind.
     */
    public abstract void bindActions(BoxViewHolder boxViewHolder);

    /**
     * Both activity and listener take a WineClubPreviewActivity2; ClickHandler type 0 casts the
     * stored listener back to that class, so it must be one.
     */
    public BoxAdapter(BaseAdapter2 parentAdapter, WineClubPreviewActivity2 activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubPreviewActivity2 listener) {
        super(parentAdapter);
        this.activity = activity;
        this.wineClub = wineClub;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // Always one row: the box card.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        BoxViewHolder boxViewHolder = new BoxViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.binder_your_box, viewGroup, false));
        // ClickHandler type 0 opens the order history through this adapter's listener.
        boxViewHolder.goToOrders.setOnClickListener(new ClickHandler(this, 0));
        boxViewHolder.contactSupport.setOnClickListener(new com.facebook.d_2(this, 21));
        boxViewHolder.skipDelivery.setOnClickListener(new com.google.android.material.datepicker.p_2(this, 29));
        boxViewHolder.unskipDelivery.setOnClickListener(new ViewClickListener(this, 0));
        return boxViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BoxViewHolder boxViewHolder = (BoxViewHolder) viewHolder;
        // The default title colours are restored on every bind, so colours set by styleAndSetText
        // during an earlier bind do not carry over to a recycled holder.
        int grapevineBright = R.color.grapevine_bright;
        int grapevineBold = R.color.grapevine_bold;
        boxViewHolder.title.setBackgroundResource(grapevineBright);
        boxViewHolder.title.setTextColor(ContextCompat.getColor(this.activity, grapevineBold));
        // Every element starts hidden.
        boxViewHolder.title.setVisibility(View.GONE);
        boxViewHolder.image.setVisibility(View.GONE);
        boxViewHolder.message.setVisibility(View.GONE);
        boxViewHolder.youHaveUntil.setVisibility(View.GONE);
        boxViewHolder.goToOrders.setVisibility(View.GONE);
        boxViewHolder.skipDelivery.setVisibility(View.GONE);
        boxViewHolder.unskipDelivery.setVisibility(View.GONE);
        boxViewHolder.seeNewSelection.setVisibility(View.GONE);
        boxViewHolder.contactSupport.setVisibility(View.GONE);
        boxViewHolder.editPaymentDetails.setVisibility(View.GONE);
        boxViewHolder.editDeliveryAddress.setVisibility(View.GONE);
        // Runs last, so whatever it shows wins over the hidden state set above.
        bindActions(boxViewHolder);
    }

    /**
     * Arguments are resource ids. Only title and message are made visible; all
     * other elements stay as bindActions leaves them.
     */
    public final void styleAndSetText(BoxViewHolder boxViewHolder, int titleResId, int backgroundResId, int textColorResId, int messageResId) {
        // Colours are resolved against the activity. The text ids go to setText as string resource
        // ids, not literal text.
        boxViewHolder.title.setBackgroundResource(backgroundResId);
        boxViewHolder.title.setTextColor(ContextCompat.getColor(this.activity, textColorResId));
        boxViewHolder.title.setText(titleResId);
        boxViewHolder.message.setText(messageResId);
        boxViewHolder.title.setVisibility(View.VISIBLE);
        boxViewHolder.message.setVisibility(View.VISIBLE);
    }
}
