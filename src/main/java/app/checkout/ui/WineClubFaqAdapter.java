/*
 * Lists wine club FAQ titles, one row each. Tapping a row goes to CheckoutClickListener with
 * action 0, which reads this adapter's club id and full FAQ list to open the FAQ screen on the
 * tapped entry.
 */
package app.checkout.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.faq.WineClubFaq;

import com.soltator.checkout.R;

import java.util.ArrayList;
import java.util.List;

public final class WineClubFaqAdapter extends RecyclerView.Adapter<WineClubFaqAdapter.WineClubFaqViewHolder> {

    public final long wineClubId;
    /**
     * Held by reference, not copied, and the whole list is sent with the FAQ screen intent.
     */
    public final List<WineClubFaq> faqs;

    /**
     * Instantiates a new Wine club faq adapter.
     */
    public WineClubFaqAdapter(final ArrayList<WineClubFaq> faqs, long wineClubId) {
        super();

        this.faqs = faqs;
        this.wineClubId = wineClubId;
    }

    @Override
    public final int getItemCount() {
        // faqs must not be null, since its size is read directly.
        return this.faqs.size();
    }

    @NonNull
    @Override
    public final WineClubFaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_wine_club_faq, parent, false);
        final WineClubFaqViewHolder holder = new WineClubFaqViewHolder(view);

        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull WineClubFaqViewHolder holder, int position) {
        final WineClubFaq faq = this.faqs.get(position);

        holder.faqView.setText(faq.title);
        // Replaced on every bind because it captures this row's FAQ. The argument order must match
        // the casts in CheckoutClickListener's action 0.
        holder.itemView.setOnClickListener(new CheckoutClickListener(0, this, faq, holder));
    }


    /**
     * The type Wine club faq view holder.
     */
    public final static class WineClubFaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView faqView;

        /**
         * Instantiates a new Wine club faq view holder.
         *
         * @param itemView the item view
         */
        public WineClubFaqViewHolder(@NonNull final View itemView) {
            super(itemView);
            this.faqView = itemView.findViewById(R.id.wine_club_faq_item);
        }

    }

}
