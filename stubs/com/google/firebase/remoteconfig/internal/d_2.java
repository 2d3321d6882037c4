// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served): the
// client's fetch and realtime backoff metadata.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public class d_2 {
    /** Backoff end time meaning "no backoff". */
    public static final Date f = new Date(-1L);

    public int numFailedStreams;
    public Date backoffEndTime = f;

    /** Records the realtime stream's failure count and when its backoff ends. */
    public synchronized void h(int numFailedStreams, Date backoffEndTime) {
        this.numFailedStreams = numFailedStreams;
        this.backoffEndTime = backoffEndTime;
    }
}
