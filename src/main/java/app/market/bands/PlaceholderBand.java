/*
 * Adds nothing to WineClubPreferenceBand; the no-argument constructor passes a null adapter, a
 * null activity and source id 0.
 */
package app.market.bands;

public final class PlaceholderBand extends WineClubPreferenceBand {
    protected PlaceholderBand() {
        super(null, null, 0L);
    }

    public PlaceholderBand(adapters.BaseAdapter2 adapter, androidx.fragment.app.FragmentActivity activity, long sourceId) {
        super(adapter, activity, sourceId);
    }
}
