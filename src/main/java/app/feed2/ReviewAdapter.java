/*
 * Drives a short review-details list made of a place row, a price row, an optional delete row and
 * three optional social-sharing rows. getItemCount, getItemViewType and getSocialPlatformRow fix
 * the row layout from two flags, showSocialRows and showDeleteRow. onCreateViewHolder builds one
 * of three holder kinds for the type numbers returned. onBindViewHolder fills rows from the place,
 * price, recommendedPlaceIds and socialChecked fields, loading names through database DAOs.
 * Callers set these public fields directly; within this class only setSocialChecked notifies the
 * RecyclerView of a change.
 */
package app.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.ClickDispatcher;
import database.DatabaseHelper;
import app.callbacks.PriceFormatter;
import listeners.HolderClickListener;
import app.ui3.MultiClickListener;
import app.callbacks4.ReviewStateListener;

import com.google.android.material.textfield.j_2;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.views.SpannableTextView;
import com.soltator.views.databinding.ItemDeleteReviewBinding;
import com.soltator.views.databinding.ItemPlacePriceBinding;
import com.soltator.views.databinding.ItemSocialMediaBinding;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import soltator.web.app.R;

public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * True only while onBindViewHolder fills a social row, from the start of that bind until the
     * switch has been set; if no platform matches the position it stays true.
     */
    public boolean bindingSocial;
    public final ReviewActionListener listener;
    public Place place;
    public Price price;
    /**
     * Only the first two ids are ever shown; the empty default lets binding test isEmpty without a
     * null check.
     */
    public List<Long> recommendedPlaceIds = Collections.emptyList();
    public boolean showDeleteRow;
    public boolean showSocialRows = true;
    /**
     * Raw map from SocialPlatform to Boolean; every read in this class treats an absent key as
     * unchecked.
     */
    public final HashMap socialChecked = new HashMap();
    /**
     * Applied only to the Facebook row's switch.
     */
    public boolean socialPostEnabled = true;
    public final ReviewStateListener viewer;

    public static final class PlaceViewHolder extends RecyclerView.ViewHolder {
        public final ItemPlacePriceBinding binding;

        public PlaceViewHolder(ItemPlacePriceBinding itemPlacePriceBinding) {
            super(itemPlacePriceBinding.getRoot());
            this.binding = itemPlacePriceBinding;
        }
    }

    public static final class SocialViewHolder extends RecyclerView.ViewHolder {
        public final ItemSocialMediaBinding binding;

        public SocialViewHolder(ItemSocialMediaBinding itemSocialMediaBinding) {
            super(itemSocialMediaBinding.getRoot());
            this.binding = itemSocialMediaBinding;
        }
    }

    public static final class DeleteReviewViewHolder extends RecyclerView.ViewHolder {
        public DeleteReviewViewHolder(ItemDeleteReviewBinding itemDeleteReviewBinding) {
            super(itemDeleteReviewBinding.getRoot());
        }
    }

    /**
     * Declaration order matters: ordinals 0, 1 and 2 are the first, second and third social rows
     * in getSocialPlatformRow and setSocialChecked, so reordering the constants reorders the rows.
     */
    public enum SocialPlatform {
        FACEBOOK(R.string.share_on_facebook, R.drawable.ic_facebook_24, "Share on Facebook"),
        TWITTER(R.string.share_on_twitter, R.drawable.ic_twitter_selected_24dp, "Share on Twitter"),
        INSTAGRAM(R.string.share_on_instagram, R.drawable.ic_instagram_selected_24dp, "Share on Instagram");
        
        public final int iconRes;
        public final String label;
        public final int textRes;

        private SocialPlatform(int i, int i2, String str) {
            this.textRes = i;
            this.iconRes = i2;
            this.label = str;
        }
    }

    public ReviewAdapter(ReviewStateListener reviewStateListener, ReviewActionListener remove) {
        this.viewer = reviewStateListener;
        this.listener = remove;
    }

    @Override
    public final int getItemCount() {
        // Two base rows for place and price, three more for the social platforms, and one more for
        // delete. The count is 2, 3, 5 or 6 depending on the flags; for example, both flags true
        // gives 6.
        int i = 2;
        if (this.showSocialRows) {
            i = 5;
        }
        if (this.showDeleteRow) {
            return i + 1;
        }
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is a place or price row, 1 the delete row and 2 a social row, matching the cases
        // in onCreateViewHolder. The delete row, when shown, is always position 2, and every other
        // position from 2 on is social; for example, with delete on, position 3 is type 2
        // (Facebook).
        if (i <= 1) {
            return 0;
        }
        if (!this.showDeleteRow || i != 2) {
            return 2;
        }
        return 1;
    }

    public final SocialPlatform getSocialPlatformAt(int i) {
        // Checks each platform's row in turn. With showDeleteRow true, position 4 matches Twitter
        // (3 + 1), while positions 0 to 2 match none and give null.
        SocialPlatform socialPlatform = SocialPlatform.FACEBOOK;
        if (getSocialPlatformRow(socialPlatform) == i) {
            return socialPlatform;
        }
        SocialPlatform socialPlatform2 = SocialPlatform.TWITTER;
        if (getSocialPlatformRow(socialPlatform2) == i) {
            return socialPlatform2;
        }
        SocialPlatform socialPlatform3 = SocialPlatform.INSTAGRAM;
        if (getSocialPlatformRow(socialPlatform3) == i) {
            return socialPlatform3;
        }
        return null;
    }

    // Social rows follow the place and price rows, shifted by one when the delete row is shown.
    public final int getSocialPlatformRow(SocialPlatform socialPlatform) {
        // Any ordinal other than 0 to 2 yields -1; for example, Instagram is row 4, or 5 when the
        // delete row is shown.
        int ordinal = socialPlatform.ordinal();
        if (ordinal == 0) {
            int i = 0 + 2;
            if (this.showDeleteRow) {
                return i + 1;
            }
            return i;
        } else if (ordinal == 1) {
            int i2 = 0 + 3;
            if (this.showDeleteRow) {
                return i2 + 1;
            }
            return i2;
        } else if (ordinal != 2) {
            return -1;
        } else {
            int i3 = 0 + 4;
            if (this.showDeleteRow) {
                return i3 + 1;
            }
            return i3;
        }
    }

    public final void setSocialChecked(SocialPlatform socialPlatform, boolean z) {
        // Returns without effect when the value is unchanged, so setting false for a platform
        // never stored leaves the map untouched and triggers no redraw.
        boolean current = socialChecked.containsKey(socialPlatform) ? ((Boolean) socialChecked.get(socialPlatform)).booleanValue() : false;
        if (current != z) {
            this.socialChecked.put(socialPlatform, Boolean.valueOf(z));
            // The row index repeats the getSocialPlatformRow mapping: Twitter with the delete row
            // shown is 3 + 1 = 4, and only that row is rebound.
            int ordinal = socialPlatform.ordinal();
            int i = 2;
            if (ordinal == 1) {
                i = 3;
            } else if (ordinal == 2) {
                i = 4;
            }
            if (this.showDeleteRow) {
                i++;
            }
            notifyItemChanged(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            PlaceViewHolder placeHolder = (PlaceViewHolder) viewHolder;
            // Position 0 is the place row. With no place it shows the add-place prompt and up to
            // two recommendation buttons, named from the place DAO. With only one id, the second
            // button is set INVISIBLE rather than GONE, so it keeps its space.
            if (i == 0) {
                if (this.place == null) {
                    placeHolder.binding.icon.setImageResource(R.drawable.ic_location_24dp);
                    ItemPlacePriceBinding itemPlacePriceBinding = placeHolder.binding;
                    itemPlacePriceBinding.information.setText(R.string.review_add_place);
                    itemPlacePriceBinding.remove.setVisibility(View.GONE);
                    if (!this.recommendedPlaceIds.isEmpty()) {
                        itemPlacePriceBinding.recommendationsScrollview.setVisibility(View.VISIBLE);
                        itemPlacePriceBinding.recommendation1.setText(DatabaseHelper.getPlaceDao2().load(this.recommendedPlaceIds.get(0)).getName());
                        itemPlacePriceBinding.recommendation1.setVisibility(View.VISIBLE);
                        if (this.recommendedPlaceIds.size() > 1) {
                            itemPlacePriceBinding.recommendation2.setText(DatabaseHelper.getPlaceDao2().load(this.recommendedPlaceIds.get(1)).getName());
                            itemPlacePriceBinding.recommendation2.setVisibility(View.VISIBLE);
                            return;
                        }
                        itemPlacePriceBinding.recommendation2.setVisibility(View.INVISIBLE);
                        return;
                    }
                    itemPlacePriceBinding.recommendationsScrollview.setVisibility(View.GONE);
                    return;
                }
                // With a place chosen, the remove button shows and both recommendation buttons are
                // hidden; this branch changes only the buttons, not recommendationsScrollview.
                placeHolder.binding.icon.setImageResource(R.drawable.ic_location_fill_24);
                ItemPlacePriceBinding itemPlacePriceBinding2 = placeHolder.binding;
                itemPlacePriceBinding2.information.setText(this.place.getName());
                itemPlacePriceBinding2.remove.setVisibility(View.VISIBLE);
                itemPlacePriceBinding2.recommendation1.setVisibility(View.GONE);
                itemPlacePriceBinding2.recommendation2.setVisibility(View.GONE);
            } else if (i == 1) {
                placeHolder.binding.recommendationsScrollview.setVisibility(View.GONE);
                ItemPlacePriceBinding itemPlacePriceBinding3 = placeHolder.binding;
                if (this.price == null) {
                    itemPlacePriceBinding3.icon.setImageResource(R.drawable.ic_payment_24);
                    itemPlacePriceBinding3.information.setText(R.string.review_add_price);
                    itemPlacePriceBinding3.remove.setVisibility(View.GONE);
                    return;
                }
                itemPlacePriceBinding3.icon.setImageResource(R.drawable.ic_payment_fill_24);
                // The text combines the formatted amount and currency, the bottle quantity and the
                // bottle type name from the volume DAO, plus the location name when one is set;
                // both format strings take these arguments in this order.
                String formattedPrice = PriceFormatter.formatPrice(this.price.getAmount(), this.price.getCurrency());
                String name = DatabaseHelper.getVolumeDao2().load(this.price.getBottle_type_id()).getName();
                if (this.price.getLocal_location() != null) {
                    SpannableTextView information = itemPlacePriceBinding3.information;
                    information.setText(information.getContext().getString(R.string.decimal_review_place_with_location, formattedPrice,
                            Integer.valueOf(this.price.getBottle_quantity()), name, this.price.getLocal_location().getName()));
                } else {
                    SpannableTextView information = itemPlacePriceBinding3.information;
                    information.setText(information.getContext().getString(R.string.decimal_review_place, formattedPrice,
                            Integer.valueOf(this.price.getBottle_quantity()), name));
                }
                itemPlacePriceBinding3.remove.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == 2) {
            this.bindingSocial = true;
            SocialViewHolder socialHolder = (SocialViewHolder) viewHolder;
            SocialPlatform socialPlatformAt = getSocialPlatformAt(i);
            if (socialPlatformAt != null) {
                if (socialPlatformAt == SocialPlatform.FACEBOOK) {
                    socialHolder.binding.postSwitch.setEnabled(this.socialPostEnabled);
                }
                socialHolder.binding.socialMediaImage.setImageResource(socialPlatformAt.iconRes);
                ItemSocialMediaBinding itemSocialMediaBinding = socialHolder.binding;
                itemSocialMediaBinding.sharOnSocialMedia.setText(socialPlatformAt.textRes);
                // The switch state is set from the map on every bind, because a recycled view may
                // still show another row's state.
                itemSocialMediaBinding.postSwitch.setChecked(this.socialChecked.containsKey(socialPlatformAt) ? ((Boolean) this.socialChecked.get(socialPlatformAt)).booleanValue() : false);
                this.bindingSocial = false;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Listeners are attached once per created holder, not on each bind; they receive the
        // adapter or the holder itself rather than a fixed position.
        if (i == 0) {
            PlaceViewHolder placeHolder = new PlaceViewHolder(ItemPlacePriceBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            holder = placeHolder;
            holder.itemView.setOnClickListener(new MultiClickListener(4, this, holder));
            ItemPlacePriceBinding itemPlacePriceBinding = placeHolder.binding;
            itemPlacePriceBinding.remove.setOnClickListener(new ClickDispatcher(this, viewGroup, holder, 2));
            itemPlacePriceBinding.recommendation1.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 12));
            itemPlacePriceBinding.recommendation2.setOnClickListener(new j_2(this, 8));
        } else if (i == 1) {
            DeleteReviewViewHolder deleteReviewHolder = new DeleteReviewViewHolder(ItemDeleteReviewBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            holder = deleteReviewHolder;
            holder.itemView.setOnClickListener(new com.facebook.login.widget.d_2(this, 8));
        } else {
            SocialViewHolder socialHolder = new SocialViewHolder(ItemSocialMediaBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            holder = socialHolder;
            ItemSocialMediaBinding itemSocialMediaBinding = socialHolder.binding;
            itemSocialMediaBinding.getRoot().setOnClickListener(new HolderClickListener(holder, 11));
            itemSocialMediaBinding.postSwitch.setOnCheckedChangeListener(new ToggleCheckListener(0, this, holder));
        }
        return holder;
    }

    public interface ReviewActionListener {
    }
}
