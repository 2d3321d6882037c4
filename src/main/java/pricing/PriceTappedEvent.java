package pricing;

import app.useranalysis.SectionType2;

/**
 * Posted when a price on a merchandising card is tapped; the receiver opens the quantity picker
 * for that offer and records the tap for the card's section.
 */
public final class PriceTappedEvent {
    public final long vintageId;
    public final Long priceId;
    public final Long merchantId;
    public final int quantity;
    public final String source;
    /** The section whose card was tapped. */
    public final SectionType2 price;

    public PriceTappedEvent(long vintageId, Long priceId, Long merchantId, int quantity, String source, SectionType2 price) {
        this.vintageId = vintageId;
        this.priceId = priceId;
        this.merchantId = merchantId;
        this.quantity = quantity;
        this.source = source;
        this.price = price;
    }
}
