package market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.EnumMapBindAdapter;
import adapters.AdapterItem;
import app.checkout.ui.CheckoutClickListener;
import app.listeners3.ClickHandler;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.jsonModels.SignalType;
import soltator.web.app.R;

/**
 * Market band of preference suggestions. Each row asks about one suggested preference; an answer
 * (yes, no or not sure) is sent as a signal by the click listeners, which mark the item answered
 * (state 1) and flip the row to its thank-you child.
 */
public final class PreferenceController extends AdapterItem<PreferenceController.PreferenceViewHolder> {
    public static final int DEFAULT_INDEX = 0;

    public final FragmentActivity activity;
    public final List<PreferenceItemViewHolder> items = new ArrayList<>();

    public PreferenceController(EnumMapBindAdapter host, FragmentActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public PreferenceViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.market_preference_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        PreferenceItemViewHolder item = items.get(position);
        // A recycled row shows the page of its current item: the question until answered.
        holder.flipper.setDisplayedChild(item.state);
        holder.yes.setOnClickListener(new CheckoutClickListener(3, this, item, holder));
        holder.no.setOnClickListener(new ClickHandler(5, this, item, holder));
        holder.unsure.setOnClickListener(new checkout.CheckoutClickListener(3, this, item, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One suggested preference, the signal its answer sends and whether it was answered (1). */
    public static final class PreferenceItemViewHolder {
        public final UserWinePreference preference;
        public final UserWinePreference target;
        public final SignalType.Name signalType;
        public int state;

        public PreferenceItemViewHolder(UserWinePreference preference, SignalType.Name signalType) {
            this.preference = preference;
            this.target = preference;
            this.signalType = signalType;
        }
    }

    /** The flipper's child 0 asks the question, child 1 thanks for the answer. */
    public static final class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final ViewAnimator flipper;
        public final ViewAnimator viewSwitcher;
        public final View yes;
        public final View no;
        public final View unsure;

        public PreferenceViewHolder(View view) {
            super(view);
            flipper = view.findViewById(R.id.preference_flipper);
            viewSwitcher = flipper;
            yes = view.findViewById(R.id.preference_yes);
            no = view.findViewById(R.id.preference_no);
            unsure = view.findViewById(R.id.preference_unsure);
        }
    }
}
