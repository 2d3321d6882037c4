/*
 * Turns an incoming link into filter extras on the activity's own intent, which the rest of the
 * activity reads afterwards. A path of the form /merchants/<segment> yields only a merchant id or
 * SEO extra. Any other link must carry a query, either a compressed short form in parameter "e" or
 * a plain query with long key names. Both forms fill the same local variables, and one shared
 * block then converts and stores each value that is present. An unusable link sets
 * finishedWithError and finishes the activity, and an empty query first opens the home fallback
 * screen.
 */
package com.soltator.activities;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.helpers.HomeLauncherIntentBuilder;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public abstract class BaseExploreActivity extends BaseShoppingCartIconFragmentActivity {

	/**
	 * Sort key and direction from the link (oby/ord or order_by/order); they stay null when the
	 * link omits them, and unlike the other values they are kept in fields, not intent extras.
	 */
	public String sortBy;
	public String sortOrder;
	/**
	 * Set just before the activity finishes over an unusable link, so code that runs later can
	 * tell a failed parse from a normal one.
	 */
	public boolean finishedWithError;
    public boolean isLoaded;

	/**
	 * Replaces each literal "[]" with "%5B%5D" so that, for example, "g[]=5" becomes "g%5B%5D=5".
	 * Uri's parameter lookup compares against the encoded form of the requested key, so without
	 * this step names like "g[]" would not be found.
	 */
	public static Uri buildExploreUri(String query) throws UnsupportedEncodingException {
		query = query.replace("[]", URLEncoder.encode("[]", StandardCharsets.UTF_8.toString()));
		return Uri.parse("https://www.soltator.com/explore?" + query);
	}
	
    /**
     * Only writes into getIntent(), so it must run before anything reads the filter extras; it
     * does nothing when the intent has no data URI.
     */
    public final void handleIntentData() {
		if (getIntent().getData() != null) {
			try {
			    Uri uri = getIntent().getData();
			    final String path = uri.getPath();
				// The pattern needs at least one character after "/merchants/", so that prefix
				// alone falls through to the query branch.
				if (Pattern.compile("/merchants/.+").matcher(path).matches()) {
					final List<String> pathSegmets = uri.getPathSegments();
					// Segment 1 is the merchant key: a numeric key such as "123" becomes the long
					// merchant_id, and any other text, on which Long.parseLong throws, is kept as
					// merchant_seo.
					if (pathSegmets.size() > 1) {
						try {
							getIntent().putExtra("merchant_id", Long.parseLong(pathSegmets.get(1)));
						} catch (Exception e) {
							getIntent().putExtra("merchant_seo", pathSegmets.get(1));
						}
					} else { // invalid url, do nothing;
						return;
					}
				} else {
					String data = uri.getQuery();
					// A missing or empty query raises InvalidExploreLinkException, which the outer
					// catch turns into the fallback screen plus finish.
					if (TextUtils.isEmpty(data)) {
						throw new InvalidExploreLinkException();
					}
					List<String> styleIds;
					List<String> wineTypeIds;
					List<String> countryCodes;
					List<String> grapeIds;
					List<String> foodIds;
					List<String> regionIds;
					List<String> merchantIds;
					List<String> wineYears;
					String wsa;
					String wsaYear;
					String naturalOnly;
					String minRating;
					String priceRangeMin;
					String priceRangeMax;
					String currencyCode;
					String vcOnly;
					String merchantId;
					String merchantType;
					// The presence of "e" selects the compressed short form; its value is read
					// already percent-decoded.
					String abfIdentifier = uri.getQueryParameter("e");
					Uri decodedExploreUri;
					if (abfIdentifier != null) {
						// compressed, URL-safe Base64 encoded short query
						byte[] base64msg = Base64.decode(abfIdentifier, Base64.URL_SAFE);
						// Inflates in 1000-byte chunks until the stream reports finished. A
						// zero-length result while input or a dictionary is still needed would
						// otherwise loop forever, so the loop stops and keeps what was produced.
						// Corrupt data throws DataFormatException into the error path.
						Inflater decompresser = new Inflater();
						ByteArrayOutputStream inflated = new ByteArrayOutputStream();
						try {
							decompresser.setInput(base64msg);
							byte[] output = new byte[1000];
							while (!decompresser.finished()) {
								int resultLength = decompresser.inflate(output);
								if (resultLength == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
									break;
								}
								inflated.write(output, 0, resultLength);
							}
						} finally {
							// end() frees the inflater's native memory. The collected bytes are
							// ordinary Java memory and stay readable.
							decompresser.end();
						}
                        // The expanded text is itself a query with short keys, e.g. "g[]=5&mr=4",
                        // and goes through buildExploreUri like a plain link.
                        abfIdentifier = new String(inflated.toByteArray(), StandardCharsets.UTF_8);
                        decodedExploreUri = buildExploreUri(abfIdentifier);
						// List lookups return an empty list, not null, when a key is absent, so
						// the isEmpty checks below are what skip them.
						styleIds = decodedExploreUri.getQueryParameters("ws[]");
						wineTypeIds = decodedExploreUri.getQueryParameters("wt[]");
						countryCodes = decodedExploreUri.getQueryParameters("cys[]");
						grapeIds = decodedExploreUri.getQueryParameters("g[]");
						foodIds = decodedExploreUri.getQueryParameters("f[]");
						regionIds = decodedExploreUri.getQueryParameters("r[]");
						merchantIds = decodedExploreUri.getQueryParameters("mcs[]");
						wineYears = decodedExploreUri.getQueryParameters("wy[]");
						// These single-value short keys keep the "[]" suffix; getQueryParameter
						// returns the first match or null.
						wsa = decodedExploreUri.getQueryParameter("wsa[]");
						wsaYear = decodedExploreUri.getQueryParameter("wsay[]");
						naturalOnly = decodedExploreUri.getQueryParameter("no[]");
						minRating = decodedExploreUri.getQueryParameter("mr");
						priceRangeMin = decodedExploreUri.getQueryParameter("min");
						priceRangeMax = decodedExploreUri.getQueryParameter("max");
						currencyCode = decodedExploreUri.getQueryParameter("c");
						vcOnly = decodedExploreUri.getQueryParameter("vc");
						merchantId = decodedExploreUri.getQueryParameter("mc");
						merchantType = decodedExploreUri.getQueryParameter("mt");
						sortBy = decodedExploreUri.getQueryParameter("oby");
						sortOrder = decodedExploreUri.getQueryParameter("ord");
                    } else {
						// Passes the still-encoded query so that values are decoded only once, by
						// the Uri accessors.
						decodedExploreUri = buildExploreUri(uri.getEncodedQuery());
                        styleIds = decodedExploreUri.getQueryParameters("wine_style_ids[]");
                        wineTypeIds = decodedExploreUri.getQueryParameters("wine_type_ids[]");
                        countryCodes = decodedExploreUri.getQueryParameters("country_codes[]");
                        grapeIds = decodedExploreUri.getQueryParameters("grape_ids[]");
                        foodIds = decodedExploreUri.getQueryParameters("food_ids[]");
                        regionIds = decodedExploreUri.getQueryParameters("region_ids[]");
                        merchantIds = decodedExploreUri.getQueryParameters("merchant_ids[]");
                        wineYears = decodedExploreUri.getQueryParameters("wine_years[]");
                        wsa = decodedExploreUri.getQueryParameter("wsa");
                        wsaYear = decodedExploreUri.getQueryParameter("wsa_year");
                        naturalOnly = decodedExploreUri.getQueryParameter("natural_only");
                        minRating = decodedExploreUri.getQueryParameter("min_rating");
                        priceRangeMin = decodedExploreUri.getQueryParameter("price_range_min");
                        priceRangeMax = decodedExploreUri.getQueryParameter("price_range_max");
                        currencyCode = decodedExploreUri.getQueryParameter("currency");
                        // "currency" wins when both keys are given; "currency_code" is read only
                        // as a second choice.
                        if (currencyCode == null) {
                            currencyCode = decodedExploreUri.getQueryParameter("currency_code");
                        }
                        vcOnly = decodedExploreUri.getQueryParameter("vc_only");
                        merchantId = decodedExploreUri.getQueryParameter("merchant_id");
                        merchantType = decodedExploreUri.getQueryParameter("merchant_type");
						sortBy = decodedExploreUri.getQueryParameter("order_by");
						sortOrder = decodedExploreUri.getQueryParameter("order");
                    }
					// Each block runs only for a present value. Any numeric parse can throw
					// NumberFormatException, an IllegalArgumentException, which aborts the rest
					// into the error path while the extras already written stay set.
					if (styleIds != null && !styleIds.isEmpty()) {
						final ArrayList<Long> filterStyleIds = new ArrayList<>(styleIds.size());
						for (final String id : styleIds) {
							filterStyleIds.add(Long.parseLong(id));
						}
						getIntent().putExtra("styles", filterStyleIds);
					}
					if (wineTypeIds != null && !wineTypeIds.isEmpty()) {
						final ArrayList<WineType> wineTypes = new ArrayList<>(wineTypeIds.size());
						for (final String id : wineTypeIds) {
							wineTypes.add(WineType.get(Integer.parseInt(id)));
						}
						getIntent().putExtra("types", wineTypes);
					}
					if (countryCodes != null && !countryCodes.isEmpty()) {
						final ArrayList<String> filterCountryCodes = new ArrayList<>(countryCodes.size());
						filterCountryCodes.addAll(countryCodes);
						getIntent().putExtra("countries", filterCountryCodes);
					}
					if (grapeIds != null && !grapeIds.isEmpty()) {
						final ArrayList<Long> filterGrapeIds = new ArrayList<>(grapeIds.size());
						for (final String id : grapeIds) {
							filterGrapeIds.add(Long.parseLong(id));
						}
						getIntent().putExtra("grapes", filterGrapeIds);
					}
					if (foodIds != null && !foodIds.isEmpty()) {
						final ArrayList<Long> filterFoodIds = new ArrayList<>(foodIds.size());
						for (final String id : foodIds) {
							filterFoodIds.add(Long.parseLong(id));
						}
						getIntent().putExtra("foods", filterFoodIds);
					}
					if (regionIds != null && !regionIds.isEmpty()) {
						final ArrayList<Long> filterRegionIds = new ArrayList<>(regionIds.size());
						for (final String id : regionIds) {
							filterRegionIds.add(Long.parseLong(id));
						}
						getIntent().putExtra("regions", filterRegionIds);
					}
					// One merchant comes from mc/merchant_id, or else from a merchant list with
					// exactly one entry; a list of two or more sets no merchant extras. The raw
					// string is also stored under "merchant".
					if (merchantId != null || (merchantIds != null && merchantIds.size() == 1)) {
						if (merchantId == null) {
							merchantId = merchantIds.get(0);
						}
						try {
							getIntent().putExtra("merchant_id", Long.parseLong(merchantId));
						} catch (Exception e) {
							getIntent().putExtra("merchant_seo", merchantId);
						}
						getIntent().putExtra("merchant", merchantId);
					}
					if (minRating != null) {
						final float minR = Float.parseFloat(minRating);
						getIntent().putExtra("min_rating", minR);
					}
					if (wineYears != null && !wineYears.isEmpty()) {
						final ArrayList<Integer> filterWineYears = new ArrayList<>(wineYears.size());
						for (final String year : wineYears) {
							filterWineYears.add(Integer.parseInt(year));
						}
						getIntent().putExtra("wine_years", filterWineYears);
					}
					if (wsa != null) {
						final boolean wsaBool = Boolean.parseBoolean(wsa); // true only: "true"
						getIntent().putExtra("wsa", wsaBool);
					}
					if (wsaYear != null) {
						getIntent().putExtra("wsa_year", Integer.parseInt(wsaYear));
					}
					if (naturalOnly != null) {
						final boolean isNatural = Boolean.parseBoolean(naturalOnly); // true only: "true"
                        getIntent().putExtra("natural", isNatural);
					}
					if (priceRangeMin != null) {
                        float minPrice = Float.parseFloat(priceRangeMin);
                        getIntent().putExtra("price_min", minPrice);
					}
					if (priceRangeMax != null) {
                        float maxPrice = Float.parseFloat(priceRangeMax);
                        getIntent().putExtra("price_max", maxPrice);
					}
					// An unknown currency code is only logged; unlike the numeric parses, it does
					// not stop the link from loading.
					if (currencyCode != null) {
						try {
							getIntent().putExtra("currency", Currency.getInstance(currencyCode));
						} catch (IllegalArgumentException e) {
							Log.e("BaseExploreActivity", "cannot parse currency", e);
						}
					}
					// "1" is mapped to "true" and Boolean.valueOf ignores case; every other value
					// gives false.
					if (vcOnly != null) {
						if ("1".equals(vcOnly)) {
							vcOnly = "true";
						}
						getIntent().putExtra("vc_only", Boolean.valueOf(vcOnly).booleanValue());
					}
					if(merchantType != null)
						getIntent().putExtra("merchant_type",merchantType);
					try {
						// Matches the merchant type, lower-cased in the default locale, against
						// xdo; an unknown name makes valueOf throw, and that is swallowed so only
						// the offer extra is skipped.
						if (merchantType != null && PriceAvailabilityType.xdo == PriceAvailabilityType.valueOf(merchantType.toLowerCase(Locale.getDefault()))) {
							getIntent().putExtra("offer", true);
						}
					} catch (Exception ignored) {
					}
				}
			} catch (IllegalArgumentException | DataFormatException | UnsupportedEncodingException e) {
				// These failures, including number and Base64 errors, finish the activity without
				// opening the fallback screen.
				Log.e("BaseExploreActivity", "error loading uri: " + getIntent().getData().toString(), e);
				finishedWithError = true;
				supportFinishAfterTransition();
			} catch (InvalidExploreLinkException e) {
				startFallbackActivity();
				finishedWithError = true;
				supportFinishAfterTransition();
			}
		}
	}

	/**
	 * Opens the home launcher on tab 2; used when a link has an empty query.
	 */
	public final void startFallbackActivity() {
        HomeLauncherIntentBuilder builder = new HomeLauncherIntentBuilder(this);
        builder.setShowTab(2);
        startActivity(builder.build());
	}

	/**
	 * Thrown only for a missing or empty query, so the catch can take the fallback path instead of
	 * the error path.
	 */
	public static final class InvalidExploreLinkException extends Exception {
		private static final long serialVersionUID = -3718796757805625763L;
	}

}
