package cellar;

/** Posted when a cellar record was saved; carries the vintage and the user's vintage entry. */
public final class CellarUpdatedEvent {
    public final long vintageId;
    public final Long userVintageLocalId;

    public CellarUpdatedEvent(long vintageId, Long userVintageLocalId) {
        this.vintageId = vintageId;
        this.userVintageLocalId = userVintageLocalId;
    }
}
