package app.metrics;

/** One timed trace: its name and how long it took. */
public final class TraceMetric {
    public final String name;
    public long durationMicros;

    public TraceMetric(String name) {
        this.name = name;
    }

    public void recordTime(long durationMicros) {
        this.durationMicros = durationMicros;
    }
}
