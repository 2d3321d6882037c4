package cellar;

/** Posted when the number of bottles of a vintage in the cellar changed. */
public final class CellarCountChangedEvent {
    public final long vintageId;
    public final long count;

    public CellarCountChangedEvent(long vintageId, long count) {
        this.vintageId = vintageId;
        this.count = count;
    }
}
