/*
 * Injection entry point that the privacy settings injector casts its generated component to.
 */
package app.settings;

public interface PrivacySettingsComponent {

    void inject();
}
