/*
 * Lifecycle observer for a profile's user. Depending on the flag given at construction, it either
 * stores and binds the new user or only schedules a header update. In both cases it then records
 * an other-profile view and refreshes the activity's options menu.
 */
package app.callbacks4;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileHostFragment;

public final class UserChangeObserver implements Observer {

    public final boolean updateUser;

    public final ProfileHostFragment fragment;

    public UserChangeObserver(ProfileHostFragment fragment, boolean z11) {
        this.fragment = fragment;
        this.updateUser = z11;
    }

    @Override
    public final void onChanged(Object obj) {
        // The observed value must be a User, or this cast throws; with updateUser false the value
        // is not used.
        User user = (User) obj;
        ProfileHostFragment profileHostFragment = this.fragment;
        if (this.updateUser) {
            profileHostFragment.user = user;
            profileHostFragment.bindUser();
        } else {
            profileHostFragment.scheduleHeaderUpdate();
        }
        ProfileHostFragment.trackOtherProfileView(profileHostFragment);
        // Skipped when the fragment is not attached to an activity.
        if (profileHostFragment.getActivity() != null) {
            profileHostFragment.getActivity().invalidateOptionsMenu();
        }
    }
}
