// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served): a finished trace: its name and duration.
package com.google.firebase.perf.v1;

/**
 * In this stub, setName stores null as given, while builders generated by protobuf throw
 * NullPointerException on null; toString uses a format of its own.
 */
public final class TraceMetric {
    private final String name;
    private final long durationUs;

    private TraceMetric(Builder builder) {
        name = builder.name;
        durationUs = builder.durationUs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "TraceMetric{" + name + ", " + durationUs + " us}";
    }

    public static final class Builder {
        private String name = "";
        private long durationUs;

        public Builder setName(String value) {
            name = value;
            return this;
        }

        public Builder setDurationUs(long value) {
            durationUs = value;
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(this);
        }
    }
}
