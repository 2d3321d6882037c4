/*
 * Builds a UserVintageUnified from one row of a joined query cursor. First the DAO fills the
 * entity's own columns, starting after the custom columns, and the DAO session is attached. Then
 * the extra columns are read by name. Price, currency and status columns pass through the shared
 * converters or enum valueOf, and image paths are turned into Uris. The cursor must already sit on
 * the row to read.
 */
package app.di2

import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import database.DatabaseHelper
import com.soltator.databasemanager.databaseconverters.CurrencyConverter
import com.soltator.databasemanager.databaseconverters.MatchStatusConverter
import com.soltator.databasemanager.databaseconverters.PriceAvailabilityTypeConverter
import com.soltator.databasemanager.databaseconverters.UploadStatusConverter
import com.soltator.databasemanager.databaseconverters.VintageTypeConverter
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.othermodels.UploadStatus
import com.soltator.databasemanager.othermodels.VintageType
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.helpers.ImageUrlHelper
import java.util.Date

class UserVintageCursorMapper {
	/**
	 * Each converter is created once per mapper and reused for every row.
	 */
	private val currencyConverter: CurrencyConverter
	private val matchStatusConverter: MatchStatusConverter
	private val uploadStatusConverter: UploadStatusConverter
	private val priceTypeConverter: PriceAvailabilityTypeConverter
	private val vintageTypeConverter: VintageTypeConverter

	init {
		currencyConverter = CurrencyConverter()
		matchStatusConverter = MatchStatusConverter()
		uploadStatusConverter = UploadStatusConverter()
		priceTypeConverter = PriceAvailabilityTypeConverter()
		vintageTypeConverter = VintageTypeConverter()
	}

	/**
	 * getColumnIndex returns -1 for a missing column, and the getters then throw. So every named
	 * column below must be present in the query.
	 */
	@SuppressLint("Range")
	fun fromCursor(cursor: Cursor): UserVintageUnified {
		val userVintageUnified = UserVintageUnified()
		val dao = DatabaseHelper.getUserVintageDao2()
		// The entity's columns are read starting at an offset equal to the CustomColumns count.
		// The query must therefore place exactly that many columns before them.
		dao.readEntity(cursor, userVintageUnified, UserVintageUnified.CustomColumns.values().size)
		// Attaching the session lets the entity resolve its DAO-managed relations later.
		userVintageUnified.__setDaoSession(DatabaseHelper.getDaoSession())
		userVintageUnified.section = cursor.getString(cursor.getColumnIndex("SECTION"))
		userVintageUnified.vintageYear = cursor.getString(cursor.getColumnIndex("VINTAGE_YEAR_UNI"))
		userVintageUnified.wineName = cursor.getString(cursor.getColumnIndex("WINE_NAME_UNI"))
		userVintageUnified.wineryName = cursor.getString(cursor.getColumnIndex("WINERY_NAME_UNI"))
		userVintageUnified.regionName = cursor.getString(cursor.getColumnIndex("REGION_NAME_UNI"))
		userVintageUnified.countryCode = cursor.getString(cursor.getColumnIndex("COUNTRY_CODE"))
		// On SQLite cursors a NULL float reads as 0 here. The count columns below check isNull to
		// keep null instead.
		userVintageUnified.avgRating = cursor.getFloat(cursor.getColumnIndex("VINTAGE_STATISTICS_AVG_RATING"))

		userVintageUnified.medianAmount = cursor.getFloat(cursor.getColumnIndex("MEDIAN_AMOUNT"))
		val medianType = cursor.getString(cursor.getColumnIndex("MEDIAN_TYPE"))
		userVintageUnified.medianType = priceTypeConverter.convertToEntityProperty(medianType)

		userVintageUnified.marketPriceId = cursor.getLong(cursor.getColumnIndex("MARKET_PRICE_ID"))
		userVintageUnified.marketPriceAmount = cursor.getFloat(cursor.getColumnIndex("MARKET_PRICE_AMOUNT"))
		val marketPriceConverter = cursor.getString(cursor.getColumnIndex("MARKET_PRICE_TYPE"))
		userVintageUnified.priceType = priceTypeConverter.convertToEntityProperty(marketPriceConverter)
		userVintageUnified.pricePlaceName = cursor.getString(cursor.getColumnIndex("PRICE_PLACE_NAME"))
		val priceAmount =
			cursor.getFloat(cursor.getColumnIndex("PRICE_AMOUNT"))
		userVintageUnified.priceAmount = priceAmount

		val priceAmountUni =
			cursor.getFloat(cursor.getColumnIndex("PRICE_AMOUNT_UNI"))
		userVintageUnified.priceAmountUni = priceAmountUni
		userVintageUnified.priceBottleQuantity = cursor.getInt(cursor.getColumnIndex("PRICE_BOTTLE_QUANTITY"))
		val priceCurrencyID =
			cursor.getString(cursor.getColumnIndex("PRICE_CURRENCY"))
		userVintageUnified.priceCurrency = currencyConverter.convertToEntityProperty(priceCurrencyID)
		userVintageUnified.reviewId = cursor.getLong(cursor.getColumnIndex("_REVIEW_ID"))
		userVintageUnified.localReviewId = cursor.getLong(cursor.getColumnIndex("LOCAL_REVIEW_ID"))
		userVintageUnified.reviewNote = cursor.getString(cursor.getColumnIndex("REVIEW_NOTE"))
		// A NULL review date reads as 0, which gives a Date at the epoch rather than null.
		userVintageUnified.reviewDate = Date(cursor.getLong(cursor.getColumnIndex("REVIEW_DATE")))
		val reviewRating =
			cursor.getFloat(cursor.getColumnIndex("REVIEW_RATING"))
		userVintageUnified.reviewRating = reviewRating
		userVintageUnified.activityId = cursor.getLong(cursor.getColumnIndex("REVIEW_ACTIVITY_ID"))
		val matchStatus = cursor.getString(cursor.getColumnIndex("MATCH_STATUS"))
		// valueOf throws for a name outside MatchStatus. A NULL becomes MatchStatus.None, whereas
		// a NULL upload status below becomes null.
		userVintageUnified.matchStatus =
			if (matchStatus != null) MatchStatus.valueOf(matchStatus) else MatchStatus.None
		val uploadStatus = cursor.getString(cursor.getColumnIndex("UPLOAD_STATUS"))
		userVintageUnified.uploadStatus =
			if (uploadStatus != null)
				UploadStatus.valueOf(uploadStatus)
				else null
		// Only the exact value 1 counts as featured. Both 0 and 2 give false.
		userVintageUnified.featured =
			1 == cursor.getInt(cursor.getColumnIndex("FEATURED"))
		userVintageUnified.placeName = cursor.getString(cursor.getColumnIndex("PLACE_NAME"))
		userVintageUnified.drinkingWindowStartYear =
			cursor.getInt(cursor.getColumnIndex("DRINKING_WINDOW_START_YEAR"))
		userVintageUnified.drinkingWindowEndYear =
			cursor.getInt(cursor.getColumnIndex("DRINKING_WINDOW_END_YEAR"))
		// isNull is checked so that a missing count stays null rather than reading as 0.
		val assCommentsCount = cursor.getColumnIndex("ACTIVITY_STATISTICS_COMMENTS_COUNT")
		userVintageUnified.activityStatisticsCommentsCount =
			if (cursor.isNull(assCommentsCount)) null
			else cursor.getInt(assCommentsCount)
		val assLikesCount = cursor.getColumnIndex("ACTIVITY_STATISTICS_LIKES_COUNT")
		userVintageUnified.activityStatisticsLikesCount =
			if (cursor.isNull(assLikesCount)) null else cursor.getInt(assLikesCount)
		userVintageUnified.statisticsRatingsAverage =
			cursor.getFloat(cursor.getColumnIndex("STATISTICS_RATINGS_AVERAGE_UNI"))
		userVintageUnified.currency =
			currencyConverter.convertToEntityProperty(cursor.getString(cursor.getColumnIndex("CURRENCY")))
		val ownerImagePath = cursor.getString(cursor.getColumnIndex("USER_IMAGE"))
		// When USER_IMAGE is NULL, userImage is left untouched.
		if (ownerImagePath != null) {
			userVintageUnified.userImage =
				(Uri.parse(ImageUrlHelper.getImageUrl(ownerImagePath)))
		}
		var imagePath = cursor.getString(cursor.getColumnIndex("IMAGE"))
		// A NULL IMAGE falls back to a fixed default label URL, so an image Uri is always set.
		if (imagePath == null) {
			imagePath = "https://images.example/labels/default_label.jpg"
		}
		if (imagePath.startsWith("file://", false)) {
			userVintageUnified.image =
				(Uri.parse(imagePath))
		} else {
			userVintageUnified.image =
				(Uri.parse(ImageUrlHelper.getImageUrl(imagePath)))
		}
		userVintageUnified.actionType = cursor.getString(cursor.getColumnIndex("ACTION"))
		val vintageType = cursor.getString(cursor.getColumnIndex("VINTAGE_TYPE"))
		// valueOf throws for an unknown type name. A NULL gives a null vintageType.
		userVintageUnified.vintageType =
			if (vintageType != null) VintageType.valueOf(vintageType) else null
		val indexRatingCount = cursor.getColumnIndex("VINTAGE_STATISTICS_RATING_COUNT")
		userVintageUnified.ratingsCount =
			if (!cursor.isNull(indexRatingCount))
				cursor.getInt(indexRatingCount)
		else null
		return userVintageUnified
	}
}
