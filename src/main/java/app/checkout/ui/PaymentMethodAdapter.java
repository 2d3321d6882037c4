/*
 * Lists checkout payment methods, and each row shows an icon, a title and a radio button whose
 * check mirrors the method's enabled flag. The selected method is not stored separately:
 * getSelectedPaymentMethod scans the list for the first enabled method. Row clicks go to one
 * MultiClickListener per holder, built with code 7, this adapter and the holder. The nullable
 * public fields hold checkout context assigned from outside.
 */
package app.checkout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.payment.CheckoutPaymentMethod;
import app.ui.clicks.MultiClickListener;
import androidx.core.content.ContextCompat;

import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.PaymentMethodViewHolder> {

    @Nullable
    public Long userId;

    @Nullable public BigDecimal orderTotal;

    @Nullable public String couponCode;
    @Nullable public Coupon coupon;

    @Nullable public CheckoutPaymentMethod.AddressCheckListener selectedListener;

    /** Told about payment progress of the methods this adapter lists; set by the checkout screen. */
    @Nullable public CheckoutPaymentMethod.PaymentCallback paymentCallback;

    @Nullable public AddressFormat addressFormat;

    /**
     * Order here is display order; the list is filled through addPaymentMethod.
     */
    public final ArrayList<CheckoutPaymentMethod> items;


    public final static class PaymentMethodViewHolder extends RecyclerView.ViewHolder {

        /**
         * The Name.
         */
        public final TextView nameView;
        /**
         * The Logo.
         */
        public final ImageView logoView;
        /**
         * The Radio.
         */
        public final RadioButton radioView;

        /**
         * Instantiates a new Payment method view holder.
         *
         * @param itemView the item view
         */
        public PaymentMethodViewHolder(@NonNull final View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.name);
            this.logoView = itemView.findViewById(R.id.logo);
            this.radioView = itemView.findViewById(R.id.radio);
        }

    }

    /**
     * Instantiates a new Payment method adapter.
     */
    public PaymentMethodAdapter() {
        super();

        this.items = new ArrayList<>();
    }


    @Override
    public final int getItemCount() {
        return this.items.size();
    }


    @NonNull
    @Override
    public PaymentMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.payment_method_item, parent, false);
        final PaymentMethodViewHolder holder = new PaymentMethodViewHolder(view);

        // Attached once when the holder is created, so rebinding the holder to another row keeps
        // the same listener.
        holder.itemView.setOnClickListener(new MultiClickListener(7, this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethodViewHolder holder, int position) {
        CheckoutPaymentMethod paymentMethod = this.items.get(position);

        // iconRes and titleRes are resource ids, resolved against the row's context.
        holder.logoView.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), paymentMethod.iconRes));
        holder.nameView.setText(paymentMethod.titleRes);
        // Set on every bind so a recycled row never keeps the previous method's check.
        holder.radioView.setChecked(paymentMethod.enabled);
    }

    /**
     * Add payment method.
     *
     * @param paymentMethod the payment method
     */
    public final void addPaymentMethod(CheckoutPaymentMethod paymentMethod) {
        // Only appends and sends no change notification, so adding after the list is shown needs a
        // notify call from the caller.
        this.items.add(paymentMethod);
    }

    /**
     * Gets selected payment method.
     *
     * @return the selected payment method
     */
    @Nullable
    public final CheckoutPaymentMethod getSelectedPaymentMethod() {
        // Returns the first enabled method in list order, so if two are enabled the earlier one
        // wins; an empty list, or one with none enabled, gives null.
        for (final CheckoutPaymentMethod item : this.items) {
            if (item.enabled) {
                return item;
            }
        }

        return null;
    }

}
