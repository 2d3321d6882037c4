package app.useranalysis;

/**
 * A social action on another user. SendSocialActionWorker sends it to the backend (the enum is
 * serialized into the work input).
 */
public enum SocialActionType {
	FOLLOW,
	FOLLOW_BACK,
	FOLLOW_FROM_SUGGESTIONS,
	FOLLOWING,
	UNFOLLOW,
	REQUESTED,
	UNREQUEST,
	ACCEPT_FOLLOW_REQUEST,
	IGNORE_FOLLOW_REQUEST,
	REVOKE_FOLLOW_REQUEST,
	IGNORE
}
