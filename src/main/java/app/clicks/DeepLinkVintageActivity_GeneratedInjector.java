/*
 * Lets the generated component inject a DeepLinkVintageActivity's fields.
 */
package app.clicks;

public interface DeepLinkVintageActivity_GeneratedInjector {
    void injectDeepLinkVintageActivity(DeepLinkVintageActivity activity);
}
