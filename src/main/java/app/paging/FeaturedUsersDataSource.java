/*
 * Pages featured users from the backend for the Paging library, forward only. loadInitial starts
 * at offset 0, and loadAfter continues from the key of the previous page. Both go through
 * fetchFeaturedUsers, which posts RUNNING, enqueues the Retrofit call and converts each
 * UserBackend with UserHelper.syncUser. It hands the list and the next offset to a
 * UsersLoadedCallback. loadState publishes RUNNING, SUCCESSFUL or FAILED for observers, and
 * loadBefore does nothing, so no pages are loaded backward.
 */
package app.paging;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.defaults.UserHelper;
import app.dispatch3.CallbackDispatcher;
import app.dispatch3.PagedCallbackDispatcher;

import androidx.paging.PageKeyedDataSource;

public final class FeaturedUsersDataSource extends PageKeyedDataSource<Long, User> {
  /**
   * Updated with postValue, so it can be set from the Retrofit callback thread.
   */
  public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

  @Override
  public final void loadBefore(PageKeyedDataSource.LoadParams<Long> params, PageKeyedDataSource.LoadCallback<Long, User> callback) {
  }

  @Override
  public final void loadAfter(PageKeyedDataSource.LoadParams<Long> params, PageKeyedDataSource.LoadCallback<Long, User> callback) {
    // The key is the newOffset handed back with the previous page.
    final Long offset = params.key;
    final int pageLimit = params.requestedLoadSize;
    // The paging callback is wrapped in a UsersLoadedCallback so that both load paths share
    // fetchFeaturedUsers.
    final UsersLoadedCallback usersLoadedCallback = new CallbackDispatcher(callback, 19);
    fetchFeaturedUsers(offset, pageLimit, usersLoadedCallback);
  }

  @Override
  public final void loadInitial(PageKeyedDataSource.LoadInitialParams<Long> params, PageKeyedDataSource.LoadInitialCallback<Long, User> callback) {
    final Long offset = 0L;
    final UsersLoadedCallback usersLoadedCallback = new PagedCallbackDispatcher(callback, 13);
    fetchFeaturedUsers(offset, params.requestedLoadSize, usersLoadedCallback);
  }

  public void fetchFeaturedUsers(Long offset, int pageLimit, UsersLoadedCallback usersLoadedCallback) {
    loadState.postValue(LoadState.RUNNING);
    // The offset is narrowed to int for the request, so values above Integer.MAX_VALUE would wrap.
    ApiClient.getService().getFeaturedUsers(offset.intValue(), pageLimit).enqueue(new retrofit2.Callback<List<UserBackend>>() {
      @Override
      public final void onResponse(retrofit2.Call<List<UserBackend>> call, retrofit2.Response<List<UserBackend>> response) {
        if (response.isSuccessful()) {
          final List<UserBackend> usersBackend = response.body();
          // A null or empty body posts FAILED and never calls the callback, so no page is
          // delivered for that key.
          if (usersBackend != null && !usersBackend.isEmpty()) {
            final ArrayList<User> data = new ArrayList<>(usersBackend.size());
            for (UserBackend userBackend : usersBackend) {
              final User user = UserHelper.syncUser(userBackend);
              data.add(user);
            }

            loadState.postValue(LoadState.SUCCESSFUL);
            // The next key is the requested size, not the returned count, added to the offset. For
            // example, offset 0 with a limit of 20 gives a next key of 20, even if fewer users
            // came back.
            usersLoadedCallback.onUsersLoaded(data, offset + pageLimit);
          } else {
            loadState.postValue(LoadState.FAILED);
          }
        } else {
          loadState.postValue(LoadState.FAILED);
        }
      }

      @Override
      public final void onFailure(retrofit2.Call<List<UserBackend>> call, Throwable t) {
        loadState.postValue(LoadState.FAILED);
      }
    });
  }

  public interface UsersLoadedCallback {

    void onUsersLoaded(ArrayList users, Long newOffset);
  }
}
