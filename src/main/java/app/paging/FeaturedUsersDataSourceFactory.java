package app.paging;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;

import androidx.paging.DataSource;

/**
 * Keys are Long offsets, as in FeaturedUsersDataSource; liveData holds a source.
 */
public final class FeaturedUsersDataSourceFactory extends DataSource.Factory<Long, User> {

  public final MutableLiveData<FeaturedUsersDataSource> liveData = new MutableLiveData<>();

  // Each invalidation asks for a new source; it is published so observers follow its load state.
  @Override
  public DataSource<Long, User> create() {
    FeaturedUsersDataSource source = new FeaturedUsersDataSource();
    liveData.postValue(source);
    return source;
  }

}
