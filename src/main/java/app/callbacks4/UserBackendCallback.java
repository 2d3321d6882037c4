/*
 * Retrofit callback for the profile host's user request. A successful response with a non-null
 * body is fed into a UserHelper.UserLoader, observed on the fragment's activity through an
 * ObservedDispatcher with code 7. Failures, and responses that arrive after the fragment is
 * detached, change nothing.
 */
package app.callbacks4;

import com.soltator.fragments.ProfileHostFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.callbacks2.ObservedDispatcher;
import app.defaults.UserHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UserBackendCallback implements Callback<UserBackend>
{
    public final ProfileHostFragment fragment;

    public UserBackendCallback(ProfileHostFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t)
    {

    }

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response)
    {
        ProfileHostFragment owner = fragment;
        // A detached fragment has no activity to observe with, so the response is dropped before
        // the body is read.
        if (!owner.isAdded())
        {
            return;
        }
        UserBackend userBackend = response.body();
        // The loader starts only when response.isSuccessful() holds and response.body() is non-null.
        if (response.isSuccessful() && userBackend != null)
        {
            // The observer is tied to the activity's lifecycle, so it stops receiving updates once
            // that lifecycle is destroyed.
            new UserHelper.UserLoader(userBackend).observe(owner.getActivity(), new ObservedDispatcher(this, 7));
        }
    }
}
