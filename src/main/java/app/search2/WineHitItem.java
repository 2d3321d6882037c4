/*
 * Adapts one search hit, a WineRecord, together with the query that found it, to VintageDialog.
 * The query's year, via findVintage, picks one of the wine's vintages. Ids, ratings and price
 * availability come from that vintage when there is one, and from the wine otherwise. Image,
 * region and country come from the wine with fallbacks. loadDetails either answers from the local
 * database or asks the screen behind the loader to fetch vintage details.
 */
package app.search2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.retrofit.ApiClient;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.helpers.VintageHelper;
import com.soltator.jsonModels.DecisionResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.AnimationUtils;

import java.util.Set;

import database.DatabaseHelper;
import searchui.SearchFragment;
import searchui.VintageDetailsCallback;
import app.dispatch3.WineHitDetailsLoader;
import vintagedialog.VintageDialog;
import ixnonor.IxnoNorCallback;
import ixnonor.IxnoNorResultsHandler;

public final class WineHitItem implements VintageDialog {
	public final AlgoliaSearch.WineRecord wineHit;
	public final String query;
	/**
	 * The constructor accepts only a WineHitDetailsLoader; loadDetails casts it back to that type.
	 */
	public final AlgoliaSearch.Source2 loader;

	public WineHitItem(AlgoliaSearch.WineRecord wineHit, String query, WineHitDetailsLoader loader) {
		this.wineHit = wineHit;
		this.query = query;
		this.loader = loader;
	}

	@Override
	public boolean isSponsored() {
		// True exactly when the query contains a year, as read by extractYear.
		final String year = AlgoliaSearch.extractYear(query);
		return year != null;
	}

	@Override
	public Float getRatingsAverage() {
		// With a query year, ratings come from the chosen vintage, which may be the non-vintage
		// when no year matches. Without a year, they come from the wine's own statistics.
		if (this.isSponsored()) {
			VintageBackend vintage = this.findVintage();
			if (vintage != null && vintage.statistics != null) {
				return vintage.statistics.getRatings_average();
			}
		} else {
			if (this.wineHit.wine.statistics != null && this.wineHit.wine.statistics.getRatings_average() != null) {
				return this.wineHit.wine.statistics.getRatings_average();
			}
		}
		return null;
	}

	@Override
	public Integer getRatingsCount() {
		if (this.isSponsored()) {
			VintageBackend vintage = this.findVintage();
			if (vintage != null && vintage.statistics != null) {
				return vintage.statistics.getRatings_count();
			}
		} else {
			if (this.wineHit.wine.statistics != null && this.wineHit.wine.statistics.getRatings_count() != null) {
				return this.wineHit.wine.statistics.getRatings_count();
			}
		}
		return null;
	}

	@Override
	public String getYear() {
		// The year comes from the query, not from any vintage, so it can be set even when the wine
		// has no such vintage.
		return AlgoliaSearch.extractYear(this.query);
	}

	@Override
	public boolean isMatched() {
		// Only an exact year match counts. For "rioja 2015" with only a non-vintage, this returns
		// false, while findVintage still returns the non-vintage.
		String year = AlgoliaSearch.extractYear(this.query);
		if (year != null && this.wineHit.wine.vintages != null) {
			for (VintageBackend vintage : this.wineHit.wine.vintages) {
				if (year.equals(vintage.getYear())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public long getWineId() {
		VintageBackend sVinatge = this.findVintage();
		return sVinatge != null ? sVinatge.getWine_id() : this.wineHit.wine.getId();
	}

	@Override
	public long getId() {
		VintageBackend sVinatge = this.findVintage();
		// The id can be either a vintage id or, when no vintage is chosen, the wine id; callers
		// receive either kind.
		return sVinatge != null ? sVinatge.getId() : this.wineHit.wine.getId();
	}

	@Override
	public String getWineryName() {
		return this.wineHit.wine.winery != null ? this.wineHit.wine.winery.getName() : null;
	}

	@Override
	public Uri getImageUri() {
		Uri imageUri = null;
		if (this.wineHit.wine != null) {
			// With enough memory, the order is label_medium, label_large, medium, large; otherwise
			// large before medium in both pairs. For example, only medium and large set gives
			// medium here and large in the other branch.
			if (VintageHelper.getHasEnoughMemory()) {
				if (this.wineHit.wine.image != null && this.wineHit.wine.image.variations != null) {
					imageUri = this.wineHit.wine.image.variations.label_medium != null
							? this.wineHit.wine.image.variations.label_medium
							: this.wineHit.wine.image.variations.label_large;

					if (imageUri == null) {
						imageUri = this.wineHit.wine.image.variations.medium != null
								? this.wineHit.wine.image.variations.medium
								: this.wineHit.wine.image.variations.large;
					}
				}
			} else if ((this.wineHit.wine.image != null) && (this.wineHit.wine.image.variations != null)) {
				imageUri = this.wineHit.wine.image.variations.label_large != null
						? this.wineHit.wine.image.variations.label_large
						: this.wineHit.wine.image.variations.label_medium;

				if (imageUri == null) {
					imageUri = this.wineHit.wine.image.variations.large != null
							? this.wineHit.wine.image.variations.large
							: this.wineHit.wine.image.variations.medium;
				}
			}
		}
		return imageUri;
	}

	@Override
	public PriceAvailabilityResponse.Price getPrice() {
		return null;
	}

	@Override
	public PriceAvailability getPriceAvailability() {
		VintageBackend vintage = this.findVintage();
		// Read from the local database by the chosen vintage's id; it is null without a chosen
		// vintage.
		return vintage != null ? DatabaseHelper.getPriceAvailabilityDao2().load(vintage.getId()) : null;
	}

	@Override
	public String getRegionName() {
		String regionName = null;
		if (this.wineHit.wine != null) {
			// Fallback order: the wine's region name, then a non-empty light_winery region, then
			// the winery region's name, which may itself be null.
			if (this.wineHit.wine.region != null && this.wineHit.wine.region.getName() != null) {
				regionName = this.wineHit.wine.region.getName();
			} else if (this.wineHit.wine.light_winery != null
					&& !TextUtils.isEmpty(this.wineHit.wine.light_winery.getRegion())) {
				regionName = this.wineHit.wine.light_winery.getRegion();
			} else if (this.wineHit.wine.winery != null && this.wineHit.wine.winery.region != null) {
				regionName = this.wineHit.wine.winery.region.getName();
			}
		}
		return regionName;
	}

	@Override
	public String getCountryCode() {
		String countryCode = null;
		if (this.wineHit.wine != null) {
			// Same fallback order as getRegionName, applied to country codes.
			if (this.wineHit.wine.region != null && this.wineHit.wine.region.getCountry() != null) {
				countryCode = this.wineHit.wine.region.getCountry();
			} else if (this.wineHit.wine.light_winery != null
					&& !TextUtils.isEmpty(this.wineHit.wine.light_winery.getCountry())) {
				countryCode = this.wineHit.wine.light_winery.getCountry();
			} else if (this.wineHit.wine.winery != null && this.wineHit.wine.winery.region != null) {
				countryCode = this.wineHit.wine.winery.region.getCountry();
			}
		}
		return countryCode;
	}

	@Override
	public DecisionResponse getDecision() {
		return null;
	}

	@Override
	public Set<String> getTags() {
		return this.wineHit.tags;
	}

	@Override
	public Wine getWine() {
		return this.wineHit.wine;
	}

	@Override
	public void loadDetails(VintageDialogListener listener) {
		// With no loader, the listener is never notified.
		if (this.loader != null) {
			// Holds getId(), so it is a vintage id when one was chosen and the wine id otherwise.
			final Long wineId = this.getId();
			final VintageBackend vintage = this.findVintage();
			// True only when the chosen vintage is the non-vintage (empty year). It selects the
			// request form with the extra trailing true.
			final boolean needsVintage = vintage != null && TextUtils.isEmpty(vintage.getYear());

			// The loader's id tells which screen it belongs to
			WineHitDetailsLoader detailsLoader = (WineHitDetailsLoader) this.loader;
			// Any other value casts the loader's target to IxnoNorResultsHandler and throws
			// if it is something else.
			switch (detailsLoader.kind) {
				case 6: {
					SearchFragment fragment = (SearchFragment) detailsLoader.screen;
					// The fragment's onStarted runs only once, on the first details load.
					if (!fragment.started) {
						fragment.started = true;
						fragment.onStarted();
					}
					Vintage cached = DatabaseHelper.getVintageDao2().load(wineId);
					// A cached vintage counts only if it has an image id; otherwise details are
					// fetched again.
					if (cached != null && cached.getImage_id() != null) {
						listener.onLoaded(false);
						break;
					}
					// The progress view is shown before the request is queued;
					// VintageDetailsCallback receives the listener.
					AnimationUtils.showView(fragment.searchView.getProgressView());
					(needsVintage
							? fragment.api.getVintageDetails(String.valueOf(wineId), true, TopListInclude.reference, true,
									null, null, ApiClient.getStateCode(), true)
							: fragment.api.getVintageDetails(String.valueOf(wineId), true, TopListInclude.reference, true,
									null, null, ApiClient.getStateCode()))
							.enqueue(new VintageDetailsCallback(fragment, listener));
					break;
				}
				default: {
					IxnoNorResultsHandler handler = (IxnoNorResultsHandler) detailsLoader.screen;
					// Any cached vintage is enough here, with or without an image. The state code
					// is read from the "pref_key_state" preference instead of
					// ApiClient.getStateCode.
					if (DatabaseHelper.getVintageDao2().load(wineId) == null) {
						AnimationUtils.showView(handler.binding.progressView);
						(needsVintage
								? ApiClient.getService().getVintageDetails(String.valueOf(wineId), true,
										TopListInclude.reference, true, null, null,
										CoreApplication.instance.getPreferences().getString("pref_key_state", null), true)
								: ApiClient.getService().getVintageDetails(String.valueOf(wineId), true,
										TopListInclude.reference, true, null, null,
										CoreApplication.instance.getPreferences().getString("pref_key_state", null)))
								.enqueue(new IxnoNorCallback(handler, listener));
						break;
					}
					// Reached only when a cached vintage exists, so no request is made.
					listener.onLoaded(false);
					break;
				}
			}
		}
	}

	/**
	 * Delegates to findVintageBackend with this item's query and the wine's vintages.
	 */
	public VintageBackend findVintage() {
		return AlgoliaSearch.findVintageBackend(this.query, this.wineHit.wine.vintages);
	}
}
