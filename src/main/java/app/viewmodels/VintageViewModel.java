/*
 * Keeps the state of a wine rating and review screen in live data and starts filling it. The
 * constructor reads ids, rating and the forced-new flag from saved state and hands them to
 * VintageLoader on a cached thread pool, which posts database rows back into these fields;
 * onCleared shuts the pool down. Other methods save a changed scan location and start the matching
 * location worker, and record the social platforms a rating is shared to. Several fields are
 * second names for the same live data objects.
 */
package app.viewmodels;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.analytics.AnalyticsTracker;
import app.feed2.ReviewAdapter;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddUpdateLocationWorker;
import com.soltator.workers.RemoveLocationWorker;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VintageViewModel extends ViewModel {
   public final ExecutorService executor;
   /**
    * Set by VintageLoader from the saved flag; true means an existing review is not shown.
    */
   public boolean forceNewRating;
   public final MutableLiveData <UserVintage>userVintageLiveData;
   public final MutableLiveData <Vintage>vintageLiveData;
   public final MutableLiveData <LabelScan>labelScanLiveData;
   public final MutableLiveData <Float>ratingLiveData;
   public final MutableLiveData <String>noteLiveData;
   public final MutableLiveData <Boolean>hasReviewLiveData;
   public final MutableLiveData <Boolean>flagLiveData;
   public final MutableLiveData <Long>locationIdLiveData;
   public final MutableLiveData <Place>placeLiveData;
   public final MutableLiveData <Price>priceLiveData;
   /**
    * Starts as Collections.emptyList(), which is immutable, so a new list must be posted rather
    * than added to.
    */
   public final MutableLiveData <List<Long>>wishlistIds;
   /**
    * Starts as an empty HashMap that setRatingAction changes in place; a platform without an entry
    * counts as not set.
    */
   public final MutableLiveData <Map<ReviewAdapter.SocialPlatform, Boolean>>ratingActionsLiveData;
   public final MutableLiveData <VintageViewModel.DoneListener>completionLiveData;
   public final MutableLiveData <Intent>intentLiveData;
   public final MutableLiveData <Boolean>loadingLiveData;
   public final MutableLiveData <Boolean>enabledLiveData;
   /** The same live data under the names the review screens use. */
   public final MutableLiveData<UserVintage> userVintage;
   public final MutableLiveData<Vintage> vintage;
   public final MutableLiveData<Float> rating;
   public final MutableLiveData<String> reviewNote;
   public final MutableLiveData<Place> place;
   public final MutableLiveData<Price> price;
   /** Whether the note field takes the focus when the review screen opens. */
   public final MutableLiveData<Boolean> focusReviewNote;
   /** The same completion listener under the name the rating flow's host uses. */
   public final MutableLiveData<DoneListener> doneListenerLiveData;


   public VintageViewModel(SavedStateHandle savedStateHandle) {
      this.executor = Executors.newCachedThreadPool();
      this.userVintageLiveData = new MutableLiveData();
      this.vintageLiveData = new MutableLiveData();
      this.labelScanLiveData = new MutableLiveData();
      this.ratingLiveData = new MutableLiveData();
      this.noteLiveData = new MutableLiveData("");
      this.hasReviewLiveData = new MutableLiveData();
      Boolean falseValue = Boolean.FALSE;
      this.flagLiveData = new MutableLiveData(falseValue);
      this.locationIdLiveData = new MutableLiveData();
      this.placeLiveData = new MutableLiveData();
      this.priceLiveData = new MutableLiveData();
      this.wishlistIds = new MutableLiveData(Collections.emptyList());
      this.ratingActionsLiveData = new MutableLiveData(new HashMap());
      this.completionLiveData = new MutableLiveData();
      this.intentLiveData = new MutableLiveData();
      Boolean trueValue = Boolean.TRUE;
      this.loadingLiveData = new MutableLiveData(trueValue);
      this.enabledLiveData = new MutableLiveData(trueValue);
      this.userVintage = userVintageLiveData;
      this.vintage = vintageLiveData;
      this.rating = ratingLiveData;
      this.reviewNote = noteLiveData;
      this.place = placeLiveData;
      this.price = priceLiveData;
      // focusReviewNote shares flagLiveData, so it starts false.
      this.focusReviewNote = flagLiveData;
      this.doneListenerLiveData = completionLiveData;
      // Without saved state nothing is loaded and every field keeps its initial value.
      if(savedStateHandle != null) {
         Long userVintageId;
         if(savedStateHandle.contains("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = (Long)savedStateHandle.get("LOCAL_USER_VINTAGE_ID");
         } else {
            userVintageId = null;
         }

         Long localLabelId;
         if(savedStateHandle.contains("local_label_id")) {
            localLabelId = (Long)savedStateHandle.get("local_label_id");
         } else {
            localLabelId = null;
         }

         Long vintageId;
         if(savedStateHandle.contains("VINTAGE_ID")) {
            vintageId = (Long)savedStateHandle.get("VINTAGE_ID");
         } else {
            vintageId = null;
         }

         Float rating;
         if(savedStateHandle.contains("rating")) {
            rating = (Float)savedStateHandle.get("rating");
         } else {
            rating = null;
         }

         // Missing keys give null, except this flag, which defaults to false because VintageLoader
         // unboxes it.
         Boolean forcedNewRating = falseValue;
         if(savedStateHandle.contains("forced_new_rating")) {
            forcedNewRating = (Boolean)savedStateHandle.get("forced_new_rating");
         }

         // The database reads run on the executor; the constructor returns before any value is
         // posted.
         this.executor.execute(new VintageLoader(this, userVintageId, localLabelId, vintageId, rating, forcedNewRating));
      }

   }

   public final void updateScanLocation(Context context, UserVintage userVintage) {
      if(userVintage != null) {
         Place place = userVintage.getPlace();
         MutableLiveData placeData = this.placeLiveData;
         // The entity's place is compared with the selected one by reference, so an equal but
         // separate object still counts as a change. A selected place with local id 7 stores 7 and
         // enqueues AddUpdateLocationWorker; a cleared selection stores null and enqueues
         // RemoveLocationWorker; the same object changes nothing.
         if(place != placeData.getValue()) {
            Long locationId;
            if(placeData.getValue() != null) {
               locationId = this.placeLiveData.getValue().getLocal_id();
            } else {
               locationId = null;
            }

            userVintage.setScan_location_id(locationId);
            userVintage.update();
            if(userVintage.getScan_location_id() != null) {
               AddUpdateLocationWorker.enqueue(context, userVintage);
            } else {
               RemoveLocationWorker.Enqueuer.enqueueRemoval(context, userVintage);
            }
         }
      }

   }

   public final boolean isRatingActionSet(ReviewAdapter.SocialPlatform platform) {
      MutableLiveData ratingActions = this.ratingActionsLiveData;
      // True only when the map exists and holds Boolean.TRUE for the platform; a missing entry or
      // a null map gives false.
      return ratingActions.getValue() != null && Boolean.TRUE.equals(((Map)ratingActions.getValue()).get(platform));
   }

   /** Whether the rating is shared to the platform, as setRatingAction stores it. */
   public final void setSharingEnabled(ReviewAdapter.SocialPlatform platform, boolean enabled) {
      setRatingAction(platform, enabled);
   }

   public final void setRatingAction(ReviewAdapter.SocialPlatform platform, boolean enabled) {
      // The analytics event is sent on every call, before the map is checked.
      AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", platform.label);
      if(this.ratingActionsLiveData.getValue() != null) {
         this.ratingActionsLiveData.getValue().put(platform, Boolean.valueOf(enabled));
         // The map is changed in place, then the same map is posted again so observers learn of
         // the change.
         this.ratingActionsLiveData.postValue(this.ratingActionsLiveData.getValue());
      }
   }

   @Override
   protected void onCleared() {
      super.onCleared();
      // shutdown lets a loader that is already running finish but accepts no new tasks.
      this.executor.shutdown();
   }

   public interface DoneListener {
      void onDone();
   }
}
