package app.callbacks4;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.helpers.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import social.FacebookUserCallback;

/**
 * Handles a refreshed Facebook token for the find friends screen.
 * If the token grants "user_friends", the user's profile is requested;
 * otherwise the user is asked to log in again with the required read permissions.
 */
public final class FacebookTokenRefreshCallback implements com.facebook.AccessToken.AccessTokenRefreshCallback {

    public final FindFriendsFragment2 fragment;
    public final List permissionList;

    public FacebookTokenRefreshCallback(final FindFriendsFragment2 fragment, final ArrayList permissionList) {
        super();
        this.fragment = fragment;
        this.permissionList = permissionList;
    }

    /**
     * A failed refresh is ignored. The screen gets no callback and shows nothing.
     */
    @Override
    public final void OnTokenRefreshFailed(final FacebookException ex) {
    }

    @Override
    public final void OnTokenRefreshed(final AccessToken p1) {
        final Set<String> permissions = p1.getPermissions();
        final FindFriendsFragment2 fragment = this.fragment;
        // A null permission set counts as missing "user_friends" and leads to the login prompt.
        if (permissions != null && permissions.contains("user_friends")) {
            // user_friends permission granted — request the user's profile
            if (permissions.contains("user_friends")) {
                // The token is kept on the fragment before the profile request is started.
                fragment.facebookAccessToken = p1;
                final FacebookUserCallback graphBuilder = new FacebookUserCallback(fragment, p1);
                final GraphRequest meRequest = com.facebook.GraphRequest.newMeRequest(p1, graphBuilder);
                final Bundle graphRequest = new Bundle();
                // Only these profile fields are requested. Any field not listed is absent from the
                // response.
                graphRequest.putString("fields", "email, id, name, link, first_name, last_name, locale");
                meRequest.setParameters(graphRequest);
                meRequest.executeAsync();
            }
        } else {
            // user_friends permission missing — re-prompt with all required permissions
            final List permissionList = Arrays.asList(Common.FACEBOOK_READ_PERMISSIONS);
            // Appends to the list given to the constructor, keeping its existing entries. Each
            // call adds the permissions again, so repeated calls leave duplicates.
            this.permissionList.addAll(permissionList);
            LoginManager.getInstance().logInWithReadPermissions(fragment.getActivity(), this.permissionList);
        }
    }
}
