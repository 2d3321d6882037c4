// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, not served): a
// one-off task of the GCM network manager.
package com.google.android.gms.gcm;

public class OneoffTask {
    public final String tag;

    public OneoffTask(String tag) {
        this.tag = tag;
    }
}
