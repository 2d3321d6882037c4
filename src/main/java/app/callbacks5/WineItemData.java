/*
 * Read-only access to everything a wine entry shows. That covers names, year, linked user vintage
 * and vintage, notes and dates, images, place, wishlist state, review, price and rating
 * statistics, upload and match status, label scan, and like, comment and premium data.
 */
package app.callbacks5;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Currency;
import java.util.Date;

public interface WineItemData {

  String getWineryName();

  String getWineName();

  String getVintageYear();

  UserVintage getUserVintage();

  Vintage getVintage();

  String getPersonalNote();

  Date getCreatedAt();

  Uri getImageUri();

  Uri getUserImage();

  String getPlaceName();

  String getActionType();

  boolean isWishListed();

  Date getWishlistedAt();

  String getRegionName();

  String getCountryCode();

  String getReviewNote();

  Date getReviewDate();

  float getReviewRating();

  double getPriceAmount();

  Currency getCurrency();

  float getMedianAmount();

  int getPriceBottleQuantity();

  String getPricePlaceName();

  float getStatisticsRatingsAverage();

  /**
   * Boxed return, so it can be null, unlike the primitive float average above it.
   */
  Integer getStatisticsRatingsCount();

  boolean isFeatured();

  UploadStatus getUploadStatus();

  int getCellarCount();
  Currency getPriceCurrency();
  MatchStatus getMatchStatus();
  LabelScan getLabelScan();

  /**
   * Boxed Float, so callers that unbox it must handle null.
   */
  Float getVCPrice();

  Integer getLikesCount();

  Integer getCommentsCount();

  /**
   * Boxed Boolean, so a caller using it directly in a condition throws if it returns null.
   */
  Boolean isPremium();
}
