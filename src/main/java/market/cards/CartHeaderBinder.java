/*
 * Shows a cart screen header that cycles between info panels inside a ViewAnimator. load has
 * nothing to fetch and reports success at once. Each bind clears the animator, then may add up to
 * two panels. The first is a "bottles added" panel, added when the launching intent carries a
 * positive count. The second is a merchant panel, added when the cart has a merchant that is not
 * hidden. When both panels are present, a switch is scheduled after five seconds.
 */
package market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import adapters.StableIdAdapter;

import app.market.bands.AbstractVintageBinder;
import app.ui.tasks.SwitchRunnable;

import callbacks.ResultCallback2;

import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;

public final class CartHeaderBinder extends AbstractVintageBinder {

    /**
     * Read on every bind, so a new cart assigned here shows at the next bind.
     */
    public CartBackend cart;

    public CartHeaderBinder(StableIdAdapter adapter, AppCompatActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public final void load(ResultCallback2 callback) throws IOException {
        // Reports success at once, since all the data comes from the cart passed to the
        // constructor.
        attach(callback);
        notifySuccess();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // Clears the panels from an earlier bind, so a rebound holder does not stack duplicates.
        headerViewHolder.cartInfoAnimator.removeAllViews();

        // Number of bottles just added to the cart, passed in the launching intent
        int numNewBottlesInCart = 0;
        if (activity.getIntent() != null) {
            numNewBottlesInCart = activity.getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
        }
        // A missing extra defaults to 0, so the panel appears only when a positive count was
        // passed.
        if (numNewBottlesInCart > 0) {
            ConstraintLayout layout = (ConstraintLayout) View.inflate(activity, R.layout.item_bottles_added, null);
            TextView bottlesAddedMessage = layout.findViewById(R.id.bottles_added);
            int numBottles = 0;
            if (activity.getIntent() != null) {
                numBottles = activity.getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
            }
            // getQuantityString picks the plural form from the count and formats the same count
            // into the text. For example, 2 selects the plural form with "2" filled in.
            bottlesAddedMessage.setText(activity.getResources().getQuantityString(R.plurals.bottles_added_to_cart, numBottles, numBottles));
            InactiveCircleAnimationView spinner = layout.findViewById(R.id.inactive_spinner);
            // The spinner is shown and tinted with the cash colour before the panel is added.
            spinner.show();
            spinner.setForegroundTintList(ContextCompat.getColorStateList(activity, R.color.cash));
            headerViewHolder.cartInfoAnimator.addView(layout);
        }

        // Add the merchant + total number of items in cart view
        if (cart.merchant != null && !cart.merchant.hidden) {
            ConstraintLayout layout = (ConstraintLayout) View.inflate(activity, R.layout.item_merchant_and_total, null);
            ImageView merchantImage = layout.findViewById(R.id.merchant_logo);
            TextView merchantName = layout.findViewById(R.id.merchant_name);
            TextView totalNumberWinesInCart = layout.findViewById(R.id.cart_items_total);

            // Merchant logo, or the placeholder when there is none
            if (cart.merchant.image != null && cart.merchant.image.variations != null && cart.merchant.image.variations.medium_square != null) {
                // The square placeholder shows while the logo loads and if loading fails. fit and
                // centerCrop scale the image to the ImageView, then the profile transformation is
                // applied.
                RequestCreator requestCreator = Picasso.get().load(cart.merchant.image.variations.medium_square);
                requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
                requestCreator.error(R.drawable.thumbnail_placeholder_square);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.profileImageTransformation);
                requestCreator.into(merchantImage, null);
            } else {
                // With no logo URL, the placeholder itself goes through Picasso with the same
                // scaling and transformation, so both branches look alike.
                RequestCreator requestCreator = Picasso.get().load(R.drawable.thumbnail_placeholder_square);
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.centerCrop();
                requestCreator.transform(PicassoHelper.profileImageTransformation);
                requestCreator.into(merchantImage, null);
            }

            merchantName.setText(cart.merchant.getName());
            // The plural form and the number both come from total_bottle_count. For example, 1
            // gives the singular text.
            totalNumberWinesInCart.setText(activity.getResources().getQuantityString(R.plurals.wines_in_cart, cart.total_bottle_count, cart.total_bottle_count));

            headerViewHolder.cartInfoAnimator.addView(layout);
        }

        // Start rotating
        if (headerViewHolder.cartInfoAnimator.getChildCount() > 1) {
            // Only two or more panels are worth switching between, so a single panel or none
            // schedules nothing. The SwitchRunnable runs once after 5000 ms on the animator's
            // thread.
            headerViewHolder.cartInfoAnimator.postDelayed(new SwitchRunnable(headerViewHolder.cartInfoAnimator, 22), 5000L);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upselling_header, parent, false);
        return new HeaderViewHolder(view);
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the panels added in onBindViewHolder and switches between them.
         */
        public final ViewAnimator cartInfoAnimator;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            cartInfoAnimator = itemView.findViewById(R.id.cart_info);
            SpannableTextView freeShippingMessageTextView = itemView.findViewById(R.id.free_shipping_message);
        }
    }
}
