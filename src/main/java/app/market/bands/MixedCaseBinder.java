/*
 * A single-row list item that draws a mixed case of bottles once ready is set. It inflates the
 * preview box layout and checks that each required child view exists. It then wraps the root,
 * button and bottle view in a MixedCaseBinding held by MixedCaseViewHolder. Each bind renders the
 * current mixedCase as bottle entries at the current quantity, so a change to either shows on the
 * next bind.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.clicks.SwitchClickListener;
import app.market.WineCardHelper;
import app.ui.binding.MixedCaseBinding;

import adapters.WineClubSubscriptionPresenter;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

public final class MixedCaseBinder extends AdapterItem<RecyclerView.ViewHolder> {
    /**
     * Defaults to SIX and is passed along with the entries on every bind.
     */
    public MixedCaseBottlesView.BottleQuantity quantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * Final, so every bind draws this same MixedCase instance; only its contents can differ
     * between binds.
     */
    public final MixedCase mixedCase = new MixedCase();
    public final WineClubSubscriptionPresenter.WineClubSubscriptionListener listener;
    /**
     * False by default, so the item contributes no row until it is set to true.
     */
    public boolean ready;

    public MixedCaseBinder(BaseAdapter2 context, WineClubSubscriptionManagementActivity2 listener2) {
        super(context);
        this.listener = listener2;
    }

    /**
     * Casts the holder to MixedCaseViewHolder, so only holders from onCreateViewHolder may be
     * passed; position is not used.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MixedCaseViewHolder) holder).binding.mixedCaseView.setBottles(WineCardHelper.toBottleEntries(this.mixedCase), this.quantity);
    }

    @Override
    public final int getItemCount() {
        // Zero rows until ready, then exactly one.
        return this.ready ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated without attaching to parent, as RecyclerView requires for item views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_box_ready_binder, parent, false);
        // Every required child is checked in turn; the id of the first missing one is reported
        int missingId = R.id.background;
        // missingId is set before each lookup, so when a check fails it still names that view: if
        // card_view were absent, the exception would report card_view.
        if ((ShapeableImageView) ViewBindings.findChildViewById(view, missingId) != null) {
            missingId = R.id.being_prepared;
            if ((TextView) ViewBindings.findChildViewById(view, missingId) != null) {
                missingId = R.id.bottom_mask;
                if ((ImageView) ViewBindings.findChildViewById(view, missingId) != null) {
                    missingId = R.id.card_view;
                    if ((CardView) ViewBindings.findChildViewById(view, missingId) != null) {
                        missingId = R.id.go_to_your_orders;
                        Button button = (Button) ViewBindings.findChildViewById(view, missingId);
                        if (button != null) {
                            missingId = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewBindings.findChildViewById(view, missingId);
                            if (mixedCaseView != null) {
                                missingId = R.id.we_will_notify_you_header;
                                if ((TextView) ViewBindings.findChildViewById(view, missingId) != null) {
                                    missingId = R.id.your_club_delivery_heading;
                                    if ((TextView) ViewBindings.findChildViewById(view, missingId) != null) {
                                        // Only the root, button and bottle view are kept; the
                                        // other children are checked for presence but not stored.
                                        MixedCaseViewHolder mixedCaseViewHolder = new MixedCaseViewHolder(new MixedCaseBinding((ConstraintLayout) view, button, mixedCaseView));
                                        // The button's listener is built with this binder and 3.
                                        mixedCaseViewHolder.binding.button.setOnClickListener(new SwitchClickListener(this, 3));
                                        return mixedCaseViewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the bottle view without looking it up again.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final MixedCaseBinding binding;

        public MixedCaseViewHolder(MixedCaseBinding binding2) {
            super(binding2.root);
            this.binding = binding2;
        }
    }

}
