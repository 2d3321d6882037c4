/*
 * Contract for code that needs a ProfileFragment handed to it.
 */
package app.callbacks4;

import com.soltator.fragments.ProfileFragment;

public interface ProfileFragmentAction
{
    void attachProfile(ProfileFragment profileFragment);
}
