/*
 * Opens a merchandizing campaign's deeplink when its banner is tapped. Each click first logs an
 * analytics event describing the campaign and its position, then fires a VIEW intent through the
 * market's context.
 */
package market;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.analytics.AnalyticsTracker;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.io.Serializable;

public final class BannerClickListener implements View.OnClickListener
{
	public final BazookaMarket				market;
	public final MerchandizingCampaign		campaign;
	public final int						position;

	public BannerClickListener(BazookaMarket market, MerchandizingCampaign campaign, int position)
	{
		this.market = market;
		this.campaign = campaign;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The array alternates label and value, so "Message" pairs with the headline, and the
		// position is boxed to fit the Serializable array.
		AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, new Serializable[] { "Message", this.campaign.headline, "Campaign type", this.campaign.cmsCampaignType, "Campaign ID", this.campaign.cmsContentId, "Campaign Name", this.campaign.cmsCampaignName, "action", "click", "Band type", "Bazooka", "Position of the band", Integer.valueOf(this.position) });
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.campaign.deeplink));
		// Starting an activity from a non-Activity context, such as the application context, needs
		// the NEW_TASK flag or Android throws.
		if (!(this.market.context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try
		{
			this.market.context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			// No installed app handles this deeplink; the click is ignored.
		}
	}
}
