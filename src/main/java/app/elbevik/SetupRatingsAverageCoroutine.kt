/*
 * Fills the filter builder's rating tables from the local database. Style ratings come first.
 * Next, a raw SQL join averages the current user's nonzero reviews per region. Country and grape
 * ratings load last. The region query joins user vintage, review, vintage, wine and region rows
 * and writes each region id with its average into ratings.regionIds.
 */
package app.elbevik

import android.database.Cursor
import app.defaults.UserHelper
import com.soltator.databasemanager.vivinomodels.RegionDao
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.databasemanager.vivinomodels.WineDao

// Loads the style ratings, the user's average rating per region, and the country and grape ratings.
internal fun setupModelRatingsAverage(viewModel: ExploreResultsViewModel) {
  viewModel.filterBuilder.loadStyleRatings(viewModel.daoSession);
  val session = viewModel.daoSession;
  val localId = ReviewDao.Properties.Local_id.columnName;
  val userVintageReviewId = UserVintageDao.Properties.Review_id.columnName;
  val userVintageVintageId = UserVintageDao.Properties.Vintage_id.columnName;
  val vintageId = VintageDao.Properties.Id.columnName;
  val vintageWineId = VintageDao.Properties.Wine_id.columnName;
  val wineId = WineDao.Properties.Id.columnName;
  val wineRegionId = WineDao.Properties.Region_id.columnName;
  val regionId = RegionDao.Properties.Id.columnName;
  val userId = UserVintageDao.Properties.User_id.columnName;
  val user = UserHelper.loadCurrentUser();
  // The user id is concatenated into the SQL; with no current user it becomes the text null, and
  // UV.user_id = null matches no rows.
  val from = " from USER_VINTAGE UV " + " JOIN REVIEW RV ON RV." + localId + " = UV." + userVintageReviewId + " JOIN VINTAGE b ON UV." + userVintageVintageId + " = b." + vintageId + " JOIN WINE c ON b." + vintageWineId + " = c." + wineId + " JOIN REGION d ON c." + wineRegionId + " = d." + regionId + " WHERE UV." + userId + " = " + user?.id;
  val rating = ReviewDao.Properties.Rating.columnName;
  // Reviews rated exactly 0.0 are left out, as are user vintages with no review. Example: ratings
  // 4.0, 0.0 and 3.0 in one region average to 3.5.
  val sql = "select d." + RegionDao.Properties.Id.columnName + ", AVG(RATING) " + from + " AND " + userVintageReviewId + " IS NOT NULL AND " + userVintageReviewId + " NOT IN ( " + "SELECT " + ReviewDao.Properties.Local_id.columnName + " FROM REVIEW WHERE " + rating + " = 0.0 " + ") GROUP BY d." + RegionDao.Properties.Id.columnName;
  var cursor: Cursor? = null;
  try {
    cursor = session.database.rawQuery(sql, null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        val region = cursor.getLong(0);
        val value = cursor.getFloat(1);
        // An existing entry for a region is overwritten; regions with no qualifying reviews keep
        // whatever they held.
        viewModel.filterBuilder.ratings.regionIds[region] = value;
      }
      cursor.close();
    }
  } catch (ignored: Exception) {
  } finally {
    cursor?.close();
  }
  viewModel.filterBuilder.loadCountryRatings(viewModel.daoSession);
  viewModel.filterBuilder.loadGrapeRatings(viewModel.daoSession);
}
