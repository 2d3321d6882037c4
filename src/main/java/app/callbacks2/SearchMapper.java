package app.callbacks2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.activities.FollowersActivity;
import com.soltator.jsonModels.WineClub;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;

import app.elbevik.WineClubPreviewViewModel;
import app.network.NetworkUtils;
import app.paging.LoadState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * kind picks what the value is mapped to.
 * 0: a failed block request of the followers screen; the user is told, and Unit is returned.
 * 1: the state code of a club preview becomes a LiveData of the club as it is offered in that
 * state. It holds null until the answer arrives, and stays null when the club is not offered.
 */
// Raw, so that one mapper fits each caller's Function1 type (LiveData switchMap, request errors).
@SuppressWarnings("rawtypes")
public final class SearchMapper implements Function1 {
    public final Object target;
    public final int kind;

    public SearchMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                FollowersActivity activity = (FollowersActivity) target;
                if (value instanceof IOException || !NetworkUtils.isNetworkAvailable()) {
                    CoreApplication.showNoInternetSnackbar(activity);
                } else {
                    CoreApplication.showSnackbar(activity, activity.getString(R.string.error));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                WineClubPreviewViewModel viewModel = (WineClubPreviewViewModel) target;
                String stateCode = (String) value;
                MutableLiveData<WineClub> club = new MutableLiveData<>();
                viewModel.status.postValue(LoadState.RUNNING);
                ApiClient.getService().getWineClubs(ApiClient.getCountryCode(), stateCode, null).enqueue(new Callback<List<WineClub>>() {
                    @Override
                    public void onResponse(Call<List<WineClub>> call, Response<List<WineClub>> response) {
                        WineClub found = null;
                        if (response.isSuccessful() && response.body() != null) {
                            for (WineClub each : response.body()) {
                                if (each.id != null && each.id == viewModel.clubId) {
                                    found = each;
                                    break;
                                }
                            }
                        }
                        club.postValue(found);
                        viewModel.status.postValue(response.isSuccessful() ? LoadState.SUCCESSFUL : LoadState.FAILED);
                    }

                    @Override
                    public void onFailure(Call<List<WineClub>> call, Throwable t) {
                        club.postValue(null);
                        viewModel.status.postValue(LoadState.FAILED);
                    }
                });
                return (LiveData<WineClub>) club;
            }
            default:
                throw new IllegalArgumentException("Unknown mapper kind " + kind);
        }
    }
}
