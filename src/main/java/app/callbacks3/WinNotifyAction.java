/*
 * Plays two roles. As a win notifier listener, a() asks the plugin register for a renderer
 * matching the bid response and, when one is returned, builds its view and adds it to the display
 * view. subscribe forwards the messaging instance, a string and the third field to start a token
 * request and returns that task. The fields hold whatever the chosen role expects.
 */
package app.callbacks3;

import android.content.Context;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import org.prebid.mobile.api.rendering.DisplayView;
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister;
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.networking.WinNotifier;

public final class WinNotifyAction implements ListenerSet.Event, WinNotifier.WinNotifierListener
{
    public final Object first;
    public final Object second;
    public final Object third;
    
    public WinNotifyAction(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public final void a() {
        final DisplayView displayView = (DisplayView)this.first;
        final BidResponse bidResponse = (BidResponse)this.second;
        final Context context = (Context)this.third;
        final PrebidMobilePluginRenderer renderer = PrebidMobilePluginRegister.b.a(bidResponse);
        // With no renderer, the display view is left unchanged.
        if (renderer != null) {
            final AdUnitConfiguration configuration = displayView.c;
            final Bid bid = bidResponse.b();
            // A missing bid sets p to null.
            configuration.p = bid != null ? bid.a().d : null;
            // The new view is stored on displayView.b and then added as a child in one step.
            displayView.addView(displayView.b = renderer.a(context, displayView.d, displayView.e, displayView.c, bidResponse));
        }
    }
    
    public final Task subscribe() {
        return TokenRequestSteps.startTokenRequest((FirebaseMessaging)this.first, (String)this.second, this.third);
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }
}
