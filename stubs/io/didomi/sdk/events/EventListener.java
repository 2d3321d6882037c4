// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served): receives its events; each method does nothing unless overridden.
package io.didomi.sdk.events;

public abstract class EventListener {
    public void consentChanged(ConsentChangedEvent event) {
    }

    public void noticeClickAgree(NoticeClickAgreeEvent event) {
    }

    public void noticeClickDisagree(NoticeClickDisagreeEvent event) {
    }

    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
    }

    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
    }

    public void showNotice(ShowNoticeEvent event) {
    }

    public void showPreferences(ShowPreferencesEvent event) {
    }
}
