/*
 * Adapts a locally stored Vintage, with an optional price, to VintageDialog. Names, ratings and
 * wine come from the vintage's local wine, winery and statistics; region, country and label image
 * are taken from VintageHelper. loadDetails reports at once, with no request, because the data is
 * already local.
 */
package app.search2;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Set;

import vintagedialog.VintageDialog;

public final class VintageItem implements VintageDialog {
	public final Vintage vintage;
	public final PriceAvailabilityResponse.Price price;

	public VintageItem(Vintage vintage, PriceAvailabilityResponse.Price price) {
		this.vintage = vintage;
		this.price = price;
	}

	@Override
	public String getYear() {
		return vintage.getYear();
	}

	@Override
	public boolean isMatched() {
		return false;
	}

	@Override
	public boolean isSponsored() {
		return false;
	}

	@Override
	public long getWineId() {
		return vintage.getWine_id();
	}

	@Override
	public long getId() {
		return vintage.getId();
	}

	@Override
	public String getWineryName() {
		// Null-safe chain through local wine and local winery; either one missing gives null.
		return vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
				? vintage.getLocal_wine().getLocal_winery().getName()
				: null;
	}

	@Override
	public Uri getImageUri() {
		return VintageHelper.getLabelUri(vintage);
	}

	@Override
	public Float getRatingsAverage() {
		// A missing statistics object or a missing average both give null.
		return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_average() != null
				? vintage.getLocal_statistics().getRatings_average()
				: null;
	}

	@Override
	public Integer getRatingsCount() {
		return vintage.getLocal_statistics() != null && vintage.getLocal_statistics().getRatings_count() != null
				? vintage.getLocal_statistics().getRatings_count()
				: null;
	}

	@Override
	public PriceAvailabilityResponse.Price getPrice() {
		return price;
	}

	@Override
	public PriceAvailability getPriceAvailability() {
		// The vintage is refreshed before its price availability is read, so the value reflects
		// the stored state rather than what was loaded with the object.
		vintage.refresh();
		return vintage.getPriceAvailability();
	}

	@Override
	public String getRegionName() {
		return VintageHelper.getRegionName(vintage);
	}

	@Override
	public String getCountryCode() {
		return VintageHelper.getWineCountry(vintage);
	}

	@Override
	public DecisionResponse getDecision() {
		return null;
	}

	@Override
	public Set<String> getTags() {
		return null;
	}

	@Override
	public com.soltator.databasemanager.vivinomodels.Wine getWine() {
		return vintage.getLocal_wine();
	}

	@Override
	public void loadDetails(VintageDialogListener listener) {
		// Reports completion at once with false.
		listener.onLoaded(false);
	}
}
