// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): its entry point. Nobody can sign in to the stand-in, so there is never
// an active session.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private TwitterApiClient apiClient;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>() {
        private TwitterSession activeSession;

        @Override
        public synchronized TwitterSession getActiveSession() {
            return activeSession;
        }

        @Override
        public synchronized void clearActiveSession() {
            activeSession = null;
        }
    };

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public synchronized TwitterApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new TwitterApiClient();
        }
        return apiClient;
    }
}
