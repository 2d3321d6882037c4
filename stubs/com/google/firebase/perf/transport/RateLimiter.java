// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): limits how many events are sent per time unit.
package com.google.firebase.perf.transport;

import android.content.Context;

import com.google.firebase.perf.util.Rate;

final class RateLimiter {
    private final Context appContext;
    private final Rate rate;

    RateLimiter(Context appContext, Rate rate) {
        this.appContext = appContext;
        this.rate = rate;
    }
}
