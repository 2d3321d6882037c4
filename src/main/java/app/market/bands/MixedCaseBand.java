/*
 * Supplies a single adapter row that shows the bottles of a wine club subscription's previous
 * mixed case, along with buttons whose state depends on the box's shipping status. The adapter
 * asks getItemCount, which yields a row only once subscriptionInfo, its boxPrevious and
 * mixedCase.contents are all set, so those fields must be filled before the row appears.
 * onCreateViewHolder inflates and checks the layout, builds a MixedCaseBinding and attaches click
 * listeners that hold this band. onBindViewHolder then pushes the case bottles and status text
 * into that binding. The highlighted flag chooses between two view types.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.listeners4.MultiActionClickListener;
import app.market.WineCardHelper;
import adapters.AdapterItem;
import adapters.BaseAdapter2;
import app.ui.binding.MixedCaseBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import adapters.WineClubSubscriptionPresenter;

public final class MixedCaseBand extends AdapterItem {
    /**
     * Created empty and final, so its contents stay null, and the row stays hidden, until
     * something fills them in.
     */
    public final MixedCase mixedCase = new MixedCase();
    public final FragmentActivity activity;
    /**
     * Declared as the presenter listener interface, but the constructor only accepts a
     * WineClubSubscriptionManagementActivity2, which onBindViewHolder casts back to in order to
     * call hasShipments.
     */
    public final WineClubSubscriptionPresenter.WineClubSubscriptionListener listener;

    /**
     * Passed together with the bottle entries to MixedCaseBottlesView.setBottles, and SIX unless
     * changed.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    public String subtitle;
    public long boxId;
    /** The club the subscription belongs to. */
    public long clubId;
    public WineClubSubscriptionInfo subscriptionInfo;
    public boolean highlighted;

    public MixedCaseBand(
            BaseAdapter2 adapter,
            WineClubSubscriptionManagementActivity2 activity,
            WineClubSubscriptionManagementActivity2 listener) {
        super(adapter);
        this.activity = activity;
        this.listener = listener;
    }

    private static final int DEFAULT_VIEW_TYPE = 0;
    private static final int HIGHLIGHTED_VIEW_TYPE = 1;

    @Override
    public final int getItemViewType() {
        // Two view types: 1 when highlighted, otherwise 0, so changing highlighted changes the
        // type reported for the next bind.
        return highlighted ? HIGHLIGHTED_VIEW_TYPE : DEFAULT_VIEW_TYPE;
    }

    /** One row, once there is a subscription with a previous box whose case (from its order) is known. */
    @Override
    public final int getItemCount() {
        // Returns 0 or 1. onBindViewHolder reads subscriptionInfo.boxPrevious without a null test
        // and relies on this check having allowed the row.
        return subscriptionInfo != null && subscriptionInfo.boxPrevious != null && mixedCase.contents != null ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        // Every child view is required; the first one missing is reported by its resource name.
        int id = R.id.background;
        // id is reassigned before each lookup, so that when a check fails it still holds the
        // missing view's ID for the exception built below.
        if ((ShapeableImageView) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.bottom_mask;
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.card_view;
                if ((CardView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.go_to_my_orders;
                    Button goToMyOrders = (Button) ViewBindings.findChildViewById(view, id);
                    if (goToMyOrders != null) {
                        id = R.id.message;
                        TextView message = (TextView) ViewBindings.findChildViewById(view, id);
                        if (message != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewBindings.findChildViewById(view,
                                    id);
                            if (mixedCaseView != null) {
                                id = R.id.title;
                                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                if (title != null) {
                                    id = R.id.top_button_barrier;
                                    if ((Barrier) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.track_your_order;
                                        TextView trackYourOrder = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (trackYourOrder != null) {
                                            id = R.id.whats_in_the_case;
                                            Button whatsInTheCase = (Button) ViewBindings.findChildViewById(view, id);
                                            if (whatsInTheCase != null) {
                                                // Only the seven views passed here are kept. The
                                                // background, bottom mask, card view and barrier are
                                                // checked for presence but not stored.
                                                MixedCaseBinding binding = new MixedCaseBinding((ConstraintLayout) view,
                                                        goToMyOrders, message, mixedCaseView, title, trackYourOrder,
                                                        whatsInTheCase);
                                                MixedCaseViewHolder holder = new MixedCaseViewHolder(binding);
                                                // Each of the three buttons gets a listener built
                                                // from this band and an integer argument, and what a
                                                // click does is decided inside those listener
                                                // classes.
                                                binding.whatsInTheCase.setOnClickListener(
                                                        new com.google.android.material.textfield.c_2(this, 29));
                                                binding.trackYourOrder.setOnClickListener(new MultiActionClickListener(this, 7));
                                                binding.goToMyOrders.setOnClickListener(
                                                        new com.google.android.material.textfield.j_2(this, 26));
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the last id tried into
        // its resource name, so a layout lacking the title view reports the title's ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int viewType) {
        MixedCaseBinding binding = ((MixedCaseViewHolder) holder).binding;
        // The bottles are redrawn on every bind from mixedCase, converted by
        // WineCardHelper.toBottleEntries, at the current bottleQuantity.
        binding.mixedCaseView.setBottles(WineCardHelper.toBottleEntries(mixedCase), bottleQuantity);

        // Only the SHIPPED status changes the texts and the button visibility. For any other
        // status, this method leaves them as the layout or an earlier bind set them.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            binding.title.setText(R.string.on_their_way_to_you);
            binding.message.setText(R.string.box_status_on_their_way_to_you_message);

            // Exactly one of the two buttons ends up visible: tracking when the activity reports
            // shipments, otherwise the case-contents button.
            if (((WineClubSubscriptionManagementActivity2) listener).hasShipments()) {
                binding.whatsInTheCase.setVisibility(View.GONE);
                binding.trackYourOrder.setVisibility(View.VISIBLE);
            } else {
                binding.whatsInTheCase.setVisibility(View.VISIBLE);
                binding.trackYourOrder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the child views without looking them up again.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final MixedCaseBinding binding;

        public MixedCaseViewHolder(MixedCaseBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
