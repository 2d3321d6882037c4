package social;

import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.CoreApplication;

import org.json.JSONObject;

import app.callbacks4.FindFriendsFragment2;

/**
 * The signed-in Facebook user's profile, asked for once the token allows reading friends. The id
 * and name are kept (the friends request names the user by that id), then the friends load.
 */
public final class FacebookUserCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FindFriendsFragment2 fragment;
    public final AccessToken token;

    public FacebookUserCallback(FindFriendsFragment2 fragment, AccessToken token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onCompleted(JSONObject user, GraphResponse response) {
        if (!fragment.isAdded()) {
            return;
        }
        String id = user == null ? null : user.optString("id", null);
        if (id == null || id.isEmpty()) {
            // Without the profile there is no one to load friends for: the network is deselected.
            fragment.loadFacebookFriends(false);
            return;
        }
        SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
        editor.putString("facebook_user_id", id);
        String name = user.optString("name", null);
        if (name != null) {
            editor.putString("facebook_user_name", name);
        }
        editor.apply();
        fragment.loadFacebookFriends(true);
    }
}
