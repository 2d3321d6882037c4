package app.sharing;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/** The Twitter sign-in client under the name the review sharing screen keeps it by. */
public class GoogleContactsHelper extends TwitterAuthClient {
}
