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

import y5.m2_2;
import y5.n2_2;
import y5.o2_2;

/**
 * Pages featured users by offset; each next key is offset plus page limit.
 */
public final class FeaturedUsersDataSource extends m2_2<Long, User> {
  public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

  /**
   * Left empty, so this callback never delivers any results.
   */
  @Override
  public final void d(m2_2.d_2 params, n2_2 callback) {
  }

  @Override
  public final void c(m2_2.d_2 params, n2_2 callback) {
    final Long offset = (Long) params.a;
    final int pageLimit = params.b;
    final UsersLoadedCallback usersLoadedCallback = new CallbackDispatcher(callback, 19);
    fetchFeaturedUsers(offset, pageLimit, usersLoadedCallback);
  }

  @Override
  public final void e(m2_2.c_2 params, o2_2 callback) {
    // The first page always starts at offset 0.
    final Long offset = 0L;
    final UsersLoadedCallback usersLoadedCallback = new PagedCallbackDispatcher(callback, 13);
    fetchFeaturedUsers(offset, params.a, usersLoadedCallback);
  }

  public void fetchFeaturedUsers(Long offset, int pageLimit, UsersLoadedCallback usersLoadedCallback) {
    // postValue can be called from any thread, including network callbacks.
    loadState.postValue(LoadState.RUNNING);
    ApiClient.getService().getFeaturedUsers(offset.intValue(), pageLimit).enqueue(new retrofit2.Callback<List<UserBackend>>() {
      @Override
      public final void onResponse(retrofit2.Call<List<UserBackend>> call, retrofit2.Response<List<UserBackend>> response) {
        if (response.isSuccessful()) {
          final List<UserBackend> usersBackend = response.body();
          // A null or empty page counts as FAILED and the callback is never called, so paging
          // stops there.
          if (usersBackend != null && !usersBackend.isEmpty()) {
            final ArrayList<User> data = new ArrayList<>(usersBackend.size());
            for (UserBackend userBackend : usersBackend) {
              final User user = UserHelper.syncUser(userBackend);
              data.add(user);
            }

            // SUCCESSFUL is posted before the callback receives the users.
            loadState.postValue(LoadState.SUCCESSFUL);
            // Next key, e.g. offset 20 with limit 10 gives 30.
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
        // Network errors also end as FAILED without calling back.
        loadState.postValue(LoadState.FAILED);
      }
    });
  }

  public interface UsersLoadedCallback {

    void onUsersLoaded(ArrayList users, Long newOffset);
  }
}
