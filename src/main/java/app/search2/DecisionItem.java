/*
 * Adapts a DecisionResponse to VintageDialog. Only getId and getDecision return the constructor's
 * values; every other getter returns false, null or -1.
 */
package app.search2;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.util.Set;

import vintagedialog.VintageDialog;

public final class DecisionItem implements VintageDialog {
	public final long wineId;
	public final DecisionResponse decision;

	public DecisionItem(long wineId, DecisionResponse decision) {
		this.wineId = wineId;
		this.decision = decision;
	}

	@Override
	public boolean isSponsored() {
		return false;
	}

	@Override
	public long getWineId() {
		// Always -1, while the wine id passed to the constructor is returned by getId.
		return -1L;
	}

	@Override
	public long getId() {
		return this.wineId;
	}

	@Override
	public Float getRatingsAverage() {
		return null;
	}

	@Override
	public Integer getRatingsCount() {
		return null;
	}

	@Override
	public String getYear() {
		return null;
	}

	@Override
	public boolean isMatched() {
		return false;
	}

	@Override
	public String getWineryName() {
		return null;
	}

	@Override
	public Uri getImageUri() {
		return null;
	}

	@Override
	public PriceAvailabilityResponse.Price getPrice() {
		return null;
	}

	@Override
	public PriceAvailability getPriceAvailability() {
		return null;
	}

	@Override
	public String getRegionName() {
		return null;
	}

	@Override
	public String getCountryCode() {
		return null;
	}

	@Override
	public DecisionResponse getDecision() {
		return this.decision;
	}

	@Override
	public Set<String> getTags() {
		return null;
	}

	@Override
	public Wine getWine() {
		return null;
	}

	/**
	 * Does nothing, so the listener is never called back.
	 */
	@Override
	public void loadDetails(VintageDialogListener listener) {
	}
}
