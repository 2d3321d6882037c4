/*
 * Reads the rows a rating screen starts from, off the main thread, and posts them into the
 * VintageViewModel that started it. It loads the user vintage by id, then the label scan, taking
 * that scan's user vintage when none was found by id. From the chosen user vintage it derives
 * place, price and whether an existing review is shown, then posts the vintage and the rating
 * passed in. Every live data value is set with postValue, so it reaches observers on the main
 * thread.
 */
package app.viewmodels;

import database.DatabaseHelper;
import app.helpers2.RequestStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class VintageLoader implements Runnable {
   public final VintageViewModel viewModel;
   public final Long userVintageId;
   public final Long localLabelId;
   public final Long vintageId;
   public final Float rating;
   public final Boolean forceNewRating;


   public VintageLoader(VintageViewModel viewModel, Long userVintageId, Long localLabelId, Long vintageId, Float rating, Boolean forceNewRating) {
      this.viewModel = viewModel;
      this.userVintageId = userVintageId;
      this.localLabelId = localLabelId;
      this.vintageId = vintageId;
      this.rating = rating;
      this.forceNewRating = forceNewRating;
   }

   @Override
   public final void run() {
      VintageViewModel viewModel = this.viewModel;
      // Unboxed here, so the flag must not be null; true hides any existing review.
      boolean forceNew = this.forceNewRating;
      Long userVintageId = this.userVintageId;
      UserVintage userVintage;
      // Ids of zero or below count as absent: nothing is loaded or posted, and the label scan
      // lookup below is tried instead.
      if(userVintageId != null && userVintageId.longValue() > 0L) {
         userVintage = DatabaseHelper.getUserVintageDao2().load(userVintageId);
         viewModel.userVintageLiveData.postValue(userVintage);
      } else {
         userVintage = null;
      }

      Long localLabelId = this.localLabelId;
      if(localLabelId != null) {
         LabelScan labelScan = DatabaseHelper.getLabelScanDao2().load(localLabelId);
         viewModel.labelScanLiveData.postValue(labelScan);
         // The lookup by label runs only when the scan row exists and no user vintage was found by
         // id.
         if(userVintage == null && labelScan != null) {
            // Fall back to the user vintage linked to this label scan
            QueryBuilder queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder();
            WhereCondition userCondition = RequestStatus.openDatabaseConnection(UserVintageDao.Properties.User_id);
            WhereCondition[] conditions = new WhereCondition[]{UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
            queryBuilder.where(userCondition, conditions);
            // limit(1) keeps unique(), which throws on more than one row, to a single result; no
            // match gives null, which is posted as well.
            queryBuilder.limit(1);
            userVintage = (UserVintage)queryBuilder.unique();
            viewModel.userVintageLiveData.postValue(userVintage);
         }
      }

      viewModel.forceNewRating = forceNew;
      if(userVintage != null) {
         viewModel.placeLiveData.postValue(userVintage.getPlace());
         viewModel.priceLiveData.postValue(userVintage.getLocal_price());
         // With forceNew true, or with no saved review, hasReview is false and noteLiveData keeps
         // its previous value, initially the empty string.
         if(!forceNew && userVintage.getLocal_review() != null) {
            viewModel.hasReviewLiveData.postValue(Boolean.TRUE);
            viewModel.noteLiveData.postValue(userVintage.getLocal_review().getNote());
         } else {
            viewModel.hasReviewLiveData.postValue(Boolean.FALSE);
         }
      } else {
         viewModel.hasReviewLiveData.postValue(Boolean.FALSE);
      }

      Long vintageId = this.vintageId;
      if(vintageId != null && vintageId.longValue() > 0L) {
         Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);
         viewModel.vintageLiveData.postValue(vintage);
      }

      // The rating is posted even when it is null.
      viewModel.ratingLiveData.postValue(this.rating);
   }
}
