// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): the Android part of the application info sent with every event.
package com.google.firebase.perf.v1;

/**
 * In this stub, the builder's setters store null as given, while builders generated by protobuf
 * throw NullPointerException on null; toString also uses a format of its own.
 */
public final class AndroidApplicationInfo {
    private final String packageName;
    private final String sdkVersion;
    private final String versionName;

    private AndroidApplicationInfo(Builder builder) {
        packageName = builder.packageName;
        sdkVersion = builder.sdkVersion;
        versionName = builder.versionName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "AndroidApplicationInfo{" + packageName + ", sdk " + sdkVersion + ", version " + versionName + "}";
    }

    public static final class Builder {
        private String packageName = "";
        private String sdkVersion = "";
        private String versionName = "";

        public Builder setPackageName(String value) {
            packageName = value;
            return this;
        }

        public Builder setSdkVersion(String value) {
            sdkVersion = value;
            return this;
        }

        public Builder setVersionName(String value) {
            versionName = value;
            return this;
        }

        public AndroidApplicationInfo build() {
            return new AndroidApplicationInfo(this);
        }
    }
}
