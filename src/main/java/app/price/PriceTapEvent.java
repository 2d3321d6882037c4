package app.price;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import app.useranalysis.SectionType2;

/**
 * Posted on the event bus when a price is tapped in a list that cannot open the quantity picker
 * itself; the screen hosting the list opens it for this vintage and price.
 */
public final class PriceTapEvent {
    public final CheckoutPriceBackend checkoutPrice;
    public final long vintageId;
    public final long requestedVintageId;
    public final Long merchantId;
    public final String listTitle;
    public final SectionType2 section;

    public PriceTapEvent(CheckoutPriceBackend checkoutPrice, long vintageId, long requestedVintageId, Long merchantId,
                         String listTitle, SectionType2 section) {
        this.checkoutPrice = checkoutPrice;
        this.vintageId = vintageId;
        this.requestedVintageId = requestedVintageId;
        this.merchantId = merchantId;
        this.listTitle = listTitle;
        this.section = section;
    }
}
