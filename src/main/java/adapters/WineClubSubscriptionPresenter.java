/*
 * Builds the sections of the wine club subscription screen, choosing them from the subscription
 * status and the previous box state. The status section always comes first and the summary section
 * always last. Between them goes either a payment or shipping issue section, or at most one
 * previous-box section followed by a next-box section when a next box exists. updateSubscription
 * later pushes a new subscription info object into the status, next-box and summary sections
 * without changing which sections exist.
 */
package adapters;

import adapters.ListBindAdapter;
import app.market.bands.DeliveryAdapter;
import app.market.bands.IssuePaymentBinder;
import app.market.bands.MixedCaseBand;
import app.market.bands.MixedCaseBinder;
import app.market.bands.NextBoxBinder;
import app.market.bands.PreviewIssueBinder;
import app.market.bands.PreviousBoxBinder;
import app.market.bands.ShippingIssueBinder;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2;

public final class WineClubSubscriptionPresenter extends ListBindAdapter {
    public final MixedCaseBand subscriptionSection;
    public final DeliveryAdapter summarySection;

    /**
     * These stay null unless the constructor picked them.
     */
    public PreviousBoxBinder pendingSection;
    public NextBoxBinder nextBoxSection;
    public MixedCaseBinder readyToShipSection;

    public interface WineClubSubscriptionListener {}

    public WineClubSubscriptionPresenter(WineClubSubscriptionManagementActivity2 activity, AddressFormat format, WineClub club, WineClubSubscriptionInfo subInfo, WineClubSubscriptionManagementActivity2 listener) {
        // Subscription status section
        subscriptionSection = new MixedCaseBand(this, activity, listener);
        subscriptionSection.clubId = club.id;
        subscriptionSection.subscriptionInfo = subInfo;
        addSection(subscriptionSection);

        // A payment or shipping issue takes the place of every box section, the next-box one
        // included.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subInfo.status)) {
            addSection(new IssuePaymentBinder(this, activity, club, subInfo, listener));
        } else if (SubscriptionStatus.ISSUE_SHIPPING.equals(subInfo.status)) {
            addSection(new ShippingIssueBinder(this, activity, club, subInfo, listener));
        } else {
            // Previous box
            if (subInfo.boxPrevious != null) {
                // The previous-box cases are checked in this order: preview error; then ready with
                // a purchase order id and from preview; then any status other than delivered or
                // shipped. A delivered or shipped previous box adds no section.
                if (BoxStatus.PREVIEW_ERROR.equals(subInfo.boxPrevious.status)) {
                    addSection(new PreviewIssueBinder(this, activity, club, subInfo, listener));
                } else if (BoxStatus.READY.equals(subInfo.boxPrevious.status)
                        && subInfo.boxPrevious.purchaseOrderId != null
                        && subInfo.boxPrevious.fromPreview) {

                    // Ready to ship box
                    readyToShipSection = new MixedCaseBinder(this, listener);
                    addSection(readyToShipSection);

                } else if (!BoxStatus.DELIVERED.equals(subInfo.boxPrevious.status)
                        && !BoxStatus.SHIPPED.equals(subInfo.boxPrevious.status)) {

                    // Pending box
                    pendingSection = new PreviousBoxBinder(this, activity, club, subInfo, listener);
                    addSection(pendingSection);
                }
            }
            // Next box
            if (subInfo.boxNext != null) {
                nextBoxSection = new NextBoxBinder(this, activity, club, subInfo, listener);
                addSection(nextBoxSection);
            }
        }

        // Summary section
        summarySection = new DeliveryAdapter(this, activity, format, club, subInfo, listener);
        addSection(summarySection);
    }

    /**
     * Only the next-box and summary sections are asked to redraw; the status section just receives
     * the new object.
     */
    public void updateSubscription(WineClubSubscriptionInfo subInfo) {
        if (nextBoxSection != null) {
            nextBoxSection.subscriptionInfo = subInfo;
            nextBoxSection.refresh();
        }
        subscriptionSection.subscriptionInfo = subInfo;
        summarySection.subscriptionInfo = subInfo;
        summarySection.updateSummary();
    }
}
