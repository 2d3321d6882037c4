package market;

import androidx.fragment.app.FragmentActivity;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBand;
import app.useranalysis.SectionType2;

/**
 * The band at the top of the market home. It is not loaded with the other sections; it shows only
 * when the host inserts its section.
 */
public final class TopBand extends BaseBand<Object> {
    public final FragmentActivity activity;

    public TopBand(EnumMapBindAdapter adapterContext, FragmentActivity activity) {
        super(adapterContext, false);
        this.activity = activity;
    }

    @Override
    public String getBandType() {
        return "Top band";
    }

    @Override
    public SectionType2 getBandSource() {
        return SectionType2.TOP_BAND;
    }
}
