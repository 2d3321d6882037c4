/*
 * Binds the mixed-case band made for one wine preference: each row is one case from the band's
 * items, shown with its bottles, a free-shipping group and the preference's name. Click handling
 * is set once per created holder through MixedCasesClickListener. Positions turns adapter
 * positions into case indexes by removing the band's header rows. The two static helpers turn the
 * preference's object type into analytics strings.
 */
package market;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import adapters.EnumMapBindAdapter;
import app.market.WineCardHelper;
import app.market.bands.BaseBandAdapter;
import app.useranalysis.SectionType2;

import soltator.web.app.R;

/**
 * Band of mixed cases made for one wine preference (a style, region or grape of the user). Its
 * items are the cases, each wrapped in a MixedCasesViewHolder.
 */
public final class MixedCasesAdapter extends BaseBandAdapter<MixedCasesAdapter.MixedCasesViewHolder, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final UserWinePreferenceBackend preference;
    /** Maps a holder's adapter position to the index of its case. */
    public final Positions positions = new Positions();

    public MixedCasesAdapter(EnumMapBindAdapter adapterContext, FragmentActivity activity, UserWinePreferenceBackend preference) {
        super(adapterContext);
        this.activity = activity;
        this.preference = preference;
    }

    /** Analytics label of the preference kind: "Style", "Region" or "Grape". */
    public static String getTypeLabel(ObjectTypeId type) {
        // A null type gives null in both helpers instead of throwing.
        if (type == null) {
            return null;
        }
        String name = type.name();
        // The first letter keeps the enum's case and the rest is lowercased with Locale.US, so the
        // result does not depend on the device language; a constant named REGION gives "R" +
        // "egion", that is "Region".
        return name.charAt(0) + name.substring(1).toLowerCase(java.util.Locale.US);
    }

    /** Analytics key of the preference id: "style_id", "region_id" or "grape_id". */
    public static String getTypeValue(ObjectTypeId type) {
        // For example a constant named GRAPE gives "grape_id".
        return type == null ? null : type.name().toLowerCase(java.util.Locale.US) + "_id";
    }

    @Override
    public String getBandType() {
        return "Mixed case";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.MIXED_CASES;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        WineCardHelper.MixedCaseViewHolder holder = new WineCardHelper.MixedCaseViewHolder(inflateCard(parent, R.layout.market_merchandizing_mixed_case));
        // One listener serves both the what's-in-the-case button and the card; the card view may
        // be absent from the layout, hence the null check.
        MixedCasesClickListener listener = new MixedCasesClickListener(this, holder);
        holder.whatsInCaseButton.setOnClickListener(listener);
        if (holder.clickableCard != null) {
            holder.clickableCard.setOnClickListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WineCardHelper.MixedCaseViewHolder holder = (WineCardHelper.MixedCaseViewHolder) viewHolder;
        MixedCase mixedCase = getItem3(position).mixedCase;
        holder.bottlesView.setBottles(WineCardHelper.toBottleEntries(mixedCase));
        // Set both ways because holders are recycled: a case without free shipping must hide a
        // group left visible by an earlier case.
        holder.shippingIncludedGroup.setVisibility(mixedCase.qualifyFreeShipping ? View.VISIBLE : View.GONE);
        if (holder.styleName != null) {
            // Every row shows the same name, that of the band's preference.
            holder.styleName.setText(WineCardHelper.getObjectName(this.preference));
        }
    }

    public final class Positions {
        public int toIndex(int adapterPosition) {
            // With one header row, adapter position 3 maps to case index 2.
            return adapterPosition - getHeaderCount();
        }
    }

    /** One case of the band. */
    public static final class MixedCasesViewHolder {
        public final MixedCase mixedCase;

        public MixedCasesViewHolder(MixedCase mixedCase) {
            this.mixedCase = mixedCase;
        }
    }
}
