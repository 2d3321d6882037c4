// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the application info sent with every event.
package com.google.firebase.perf.v1;

/**
 * This stub's builder has no build() and accepts null, while the builder generated by protobuf can
 * build and rejects null.
 */
public final class ApplicationInfo {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String googleAppId = "";
        private AndroidApplicationInfo androidAppInfo;

        public Builder setGoogleAppId(String value) {
            googleAppId = value;
            return this;
        }

        public Builder setAndroidAppInfo(AndroidApplicationInfo value) {
            androidAppInfo = value;
            return this;
        }

        @Override
        public String toString() {
            return "ApplicationInfo{" + googleAppId + ", " + androidAppInfo + "}";
        }
    }
}
