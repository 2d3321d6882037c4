package app.helpers2;

/** A handler registered through EnumNames.serviceIterator. */
public interface FacebookFriendsCallback {
}
