package cellar;

/** Posted when a wine in the cellar was linked to a vintage; the ids tell which. */
public final class VintageLinkedEvent {
    public final Long vintageId;
    public final Long userVintageLocalId;

    public VintageLinkedEvent(Long vintageId, Long userVintageLocalId) {
        this.vintageId = vintageId;
        this.userVintageLocalId = userVintageLocalId;
    }
}
