package app.paging;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;

import y5.c0_2;

/**
 * Keys are Long offsets, as in FeaturedUsersDataSource; liveData holds a source.
 */
public final class FeaturedUsersDataSourceFactory extends c0_2.b_2<Long, User> {

  public final MutableLiveData<FeaturedUsersDataSource> liveData = new MutableLiveData<>();

}
