package app.callbacks4;

import com.soltator.fragments.ProfileHostFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;

import app.callbacks2.ObservedDispatcher;
import app.defaults.UserHelper;

import q40.b_2;
import q40.d_2;
import q40.y_2;

/**
 * Hands a received UserBackend to a UserHelper.UserLoader, but only while the owning fragment is
 * still added.
 */
public final class UserBackendCallback implements d_2<UserBackend>
{
    public final ProfileHostFragment fragment;

    public UserBackendCallback(ProfileHostFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void g(b_2<UserBackend> call, Throwable t)
    {

    }

    @Override
    public void d(b_2<UserBackend> call, y_2<UserBackend> response)
    {
        ProfileHostFragment owner = fragment;
        // A fragment that is no longer added can have no activity, so the response is dropped.
        if (!owner.isAdded())
        {
            return;
        }
        UserBackend userBackend = response.b;
        // The loader starts only when response.d() holds and response.b is non-null.
        if (response.d() && userBackend != null)
        {
            new UserHelper.UserLoader(userBackend).observe(owner.getActivity(), new ObservedDispatcher(this, 7));
        }
    }
}
