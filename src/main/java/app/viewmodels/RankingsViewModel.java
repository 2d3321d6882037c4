/*
 * Holds the data for a rankings screen: the country's top users in pages, the user's friends, and
 * the user's own rankings. Each of the three loads has its own status live data and does not start
 * while that status is RUNNING. Otherwise it enqueues a request whose callback posts SUCCESSFUL
 * with the data, or FAILED. The country comes from saved state, falling back to the ApiClient
 * country. Loads that need a user do nothing without one.
 */
package app.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.paging.LoadState;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RankingsViewModel extends ViewModel {
   public final MutableLiveData <LoadState>topUsersStatus = new MutableLiveData();
   public final MutableLiveData <LoadState>friendsStatus = new MutableLiveData();
   public final MutableLiveData <LoadState>rankingsStatus = new MutableLiveData();
   public final MutableLiveData <Ranks>topUsers = new MutableLiveData();
   public final MutableLiveData <Ranks>friendsRanks = new MutableLiveData();
   public final MutableLiveData <Rankings>rankings = new MutableLiveData();
   /** Whether the pull-to-refresh indicator shows; cleared once a leaderboard load has ended. */
   public final MutableLiveData <Boolean>refreshing = new MutableLiveData();
   public SoltatorGoRestInterface api;
   /** The REST interface that the rankings request goes through (the same as api). */
   public final SoltatorGoRestInterface webService;
   public String countryCode;
   public final Long userId;
   /**
    * Paging window of the top users: offset is the first position requested and limit the page
    * size, so pages start at 0, 3, 6 and so on.
    */
   public int offset = 0;
   public int limit = 3;
   /**
    * Window for the friends list; nothing in this class changes it, so friends load from offset 0,
    * three at a time.
    */
   public int friendsOffset = 0;
   public int friendsLimit = 3;


   public RankingsViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface restInterface) {
      this.api = restInterface;
      this.webService = restInterface;
      // An empty or missing saved country falls back to ApiClient.getCountryCode().
      this.countryCode = TextUtils.isEmpty((CharSequence)savedStateHandle.get("countryCode"))?ApiClient.getCountryCode():(String)savedStateHandle.get("countryCode");
      // May be null; loadRankings and loadFriendsRankings then do nothing.
      this.userId = (Long)savedStateHandle.get("arg_user_id");
   }

   public RankingsViewModel() {
      // Without saved state the current user is used and countryCode stays null.
      this.userId = CoreApplication.getCurrentUserId();
      this.webService = ApiClient.getService();
   }

   /**
    * Uses setValue, so it must be called on the main thread.
    */
   public final void stopRefreshing() {
      refreshing.setValue(false);
   }

   /** Loads both leaderboards: the top users of the country and the user's friends. */
   public final void loadLeaderboards() {
      // The two requests run independently; either is skipped if its own load is already running.
      loadTopUsers();
      loadFriendsRankings();
   }

   /** Loads the user's own rankings, unless a load is already running or there is no user. */
   public final void loadRankings() {
      if(LoadState.RUNNING != this.rankingsStatus.getValue() && this.userId != null) {
         this.rankingsStatus.postValue(LoadState.RUNNING);
         this.webService.getRankings(this.userId.longValue()).enqueue(new RankingsCallback(this));
      }
   }

   public final void loadFriendsRankings() {
      LoadState running = LoadState.RUNNING;
      // Skipped while a friends load runs or when there is no user; after SUCCESSFUL or FAILED a
      // new request may start.
      if(running != this.friendsStatus.getValue()) {
         Long id = this.userId;
         if(id != null) {
            this.friendsStatus.postValue(running);
            Call<Ranks> call = this.api.friendsRankings(id.longValue(), this.friendsOffset, this.friendsLimit);
            Callback<Ranks> callback = new Callback<Ranks>() {
               @Override
               public final void onResponse(Call<Ranks> ranksCall, Response<Ranks> response) {
                  if(response.isSuccessful()) {
                     Ranks ranks = response.body();
                     RankingsViewModel.this.friendsStatus.postValue(LoadState.SUCCESSFUL);
                     RankingsViewModel.this.friendsRanks.postValue(ranks);
                  } else {
                     RankingsViewModel.this.friendsStatus.postValue(LoadState.FAILED);
                  }
               }

               @Override
               public final void onFailure(Call<Ranks> ranksCall, Throwable throwable) {
                  RankingsViewModel.this.friendsStatus.postValue(LoadState.FAILED);
               }
            };
            call.enqueue(callback);
         }
      }
   }

   /** Loads the next page of the leaderboard. */
   public final void loadMore() {
      if(LoadState.RUNNING != this.topUsersStatus.getValue()) {
         // The offset moves only when no load is running, so a call during a load leaves the page
         // unchanged; otherwise offset 3 becomes 6 and ranks from 6 are requested.
         this.offset += this.limit;
         loadTopUsers();
      }
   }

   /** Loads the page before the current one; the first page stays the first. */
   public final void loadPrevious() {
      if(LoadState.RUNNING != this.topUsersStatus.getValue()) {
         // From offset 3 this returns to 0; from 0 it stays at 0 and the first page is loaded
         // again.
         this.offset = Math.max(0, this.offset - this.limit);
         loadTopUsers();
      }
   }

   public final void loadTopUsers() {
      if(LoadState.RUNNING != this.topUsersStatus.getValue()) {
         // RUNNING is posted before the request and blocks this method, loadMore and loadPrevious
         // until the callback replaces it.
         this.topUsersStatus.postValue(LoadState.RUNNING);
         Call<Ranks> call = this.api.topUsers(this.countryCode, this.offset, this.limit);
         Callback<Ranks> callback = new Callback<Ranks>() {
            @Override
            public final void onResponse(Call<Ranks> ranksCall, Response<Ranks> response) {
               if(response.isSuccessful()) {
                  RankingsViewModel.this.topUsersStatus.postValue(LoadState.SUCCESSFUL);
                  RankingsViewModel.this.topUsers.postValue(response.body());
               } else {
                  RankingsViewModel.this.topUsersStatus.postValue(LoadState.FAILED);
               }
            }

            @Override
            public final void onFailure(Call<Ranks> ranksCall, Throwable throwable) {
               RankingsViewModel.this.topUsersStatus.postValue(LoadState.FAILED);
            }
         };
         call.enqueue(callback);
      }
   }
}
