package app.settings;

/**
 * Declaration order fixes each ordinal: FB 0, TW 1, GOOGLE 2.
 */
public enum SocialProvider {
    FB, // Facebook
    TW, // Twitter
    GOOGLE
}
