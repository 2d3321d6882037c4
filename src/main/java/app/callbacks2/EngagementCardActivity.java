/*
 * Shows an engagement card for one user vintage. It reads the card id, vintage id and local user
 * vintage id from the launching intent, loads both records from the database, and builds a title
 * from corrected or stored wine data. It then shows the wine image along with the card's title and
 * text. The screen closes when no user vintage is found, or when a result arrives for its own
 * request code with RESULT_OK. Each time it opens, it also stores TRUE in the key-value store
 * under a key made from the card id and the current user id.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;
import engagement.EngagementCard;
import queries.QueryConditions;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activities.EngagementBaseActivity;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.EngagementHelper;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.databinding.ActivityEngagementSocialBinding;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;

public class EngagementCardActivity extends EngagementBaseActivity {
  public static final int DEFAULT_VALUE = 0;

  public SoltatorGoRestInterface api;
  public DaoSession daoSession;
  public Vintage vintage;
  public UserVintage userVintage;
  /**
   * Boxed so that it stays null when the launching intent has no LOCAL_USER_VINTAGE_ID extra.
   */
  public Long localUserVintageId;
  public long vintageId;
  /**
   * Built in onCreate from either the local corrections or the vintage's wine. It stays null when
   * neither source applies.
   */
  public String title;

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 356789 with RESULT_OK closes this screen with the transition; every other
    // result only reaches the base class.
    if (requestCode == 356789 && resultCode == Activity.RESULT_OK)
      supportFinishAfterTransition();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityEngagementSocialBinding b = ActivityEngagementSocialBinding.inflate(getLayoutInflater());
    setContentView(b.getRoot());
    setupToolbar(b.getRoot(), b.toolbar);
    int defaultCardId = EngagementHelper.defaultCardId;
    // Each extra is read only when present, so cardId and vintageId keep their current values when
    // the launching intent omits them.
    if (getIntent().hasExtra("engagement_id")) {
      cardId = getIntent().getIntExtra("engagement_id", 0);
    }
    if (getIntent().hasExtra("vintage")) {
      vintageId = getIntent().getLongExtra("vintage", 0);
    }
    if (getIntent().hasExtra("current_rating")) {
      getIntent().getFloatExtra("current_rating", 0);
    }
    if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
      localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
    }
    if (getIntent().hasExtra("ARG_NOTE")) {
      String note = getIntent().getStringExtra("ARG_NOTE");
    }
    // Tracked before any record is loaded, so the event is sent even when the screen then closes
    // for a missing user vintage.
    tracker.trackEventWithParam(AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", cardId);
    vintage = DatabaseHelper.getVintageDao2().load(vintageId);
    userVintage = DatabaseHelper.getUserVintageDao2().load(localUserVintageId);

    // Everything below dereferences userVintage, so the screen logs, finishes and returns at once
    // when the lookup finds nothing.
    if (userVintage == null) {
      Log.w("EngagementSocialActivity", "no user vintage");
      supportFinishAfterTransition();
      return;
    }
    if (userVintage.getPlace() != null) {
      String placeName = userVintage.getPlace().getName();
    }
    // Corrections take priority when they carry a non-empty wine name; the title is then the
    // corrected winery name plus the corrected year, or the vintage's year if no corrected year
    // exists. For example, winery "Estate" with no corrected year and vintage year "X" gives
    // "Estate X".
    if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
      title = userVintage.getLocal_corrections().getWinery_name();
      String vintageYear = "";
      if (!TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
        vintageYear = userVintage.getLocal_corrections().getVintage_year();
      } else {
        vintageYear = vintage != null ? vintage.getYear() : "";
      }
      if (!TextUtils.isEmpty(vintageYear)) {
        title += " " + (vintageYear != null ? vintageYear : "");
      }
    } else if (vintage != null && vintage.getLocal_wine() != null) {
      if (!TextUtils.isEmpty(vintage.getLocal_wine().getName())) {
        title = vintage.getLocal_wine().getName();
      }
      if (TextUtils.isEmpty(vintage.getYear())) {
        title = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
      } else {
        title = (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
      }
    }
    // Reloads the user vintage's fields from the database before its review link is examined.
    userVintage.refresh();
    if (userVintage.getLocal_review() == null && userVintage.getReview_id() != null) {
      QueryBuilder queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder();
      queryBuilder.where(ReviewDao.Properties.User_vintage_id.eq(userVintage.getId()),
          QueryConditions.forUser(ReviewDao.Properties.UserId));
      Review review = (Review) queryBuilder.unique();
    }
    if (vintage != null) {
      String winery;
      if (vintage.getLocal_wine() != null
          && vintage.getLocal_wine().getLocal_winery() != null
          && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName())) {
        winery = vintage.getLocal_wine().getLocal_winery().getName();
      } else if (vintage.getLocal_wine() != null
          && vintage.getLocal_wine().getLightWinery() != null
          && !TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
        winery = vintage.getLocal_wine().getLightWinery().getName();
      }
    }
    File file = new File(getCacheDir(), "/tmp");
    String fileTitle = title + ".jpg";
    String result = new File(file, fileTitle).getAbsolutePath();
    EngagementCard card = EngagementCard.forId(cardId);
    // The card id and user id are appended without a separator. For example, card 3 and user 42
    // give "EngagementCard-342".
    keyValueStore.putObject(Boolean.TRUE, "EngagementCard-" + cardId + CoreApplication.getCurrentUserId());

    Uri url = VintageSyncHelper.imageUriOf(userVintage);

    // fit() waits until imageView has been measured and resizes to its bounds, and centerInside
    // keeps the whole image visible. If loading fails, the placeholder drawable is shown.
    RequestCreator request = Picasso.get()
        .load(url);
    request.noFade();
    request.error(soltator.web.app.R.drawable.thumbnail_placeholder_square);
    request.fit();
    request.centerInside();
    request.into(b.imageView, null);
    // The title and text are set only when forId yields a card; otherwise the layout's own values
    // remain.
    if (card != null) {
      b.title.setText(card.content.title);
      b.text.setText(card.content.text);
    }
    b.share.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, 6));
  }
}
