package app.stubs;

import app.helpers2.FacebookFriendsCallback;

/** The registered handler that adds nothing. */
public final class StubService implements FacebookFriendsCallback {
}
