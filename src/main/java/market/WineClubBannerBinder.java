/*
 * A market band promoting the first wine club for the user's country. Loading runs blocking
 * network calls to fetch clubs and the user's subscriptions, records club facts in shared
 * preferences, and shows the banner only when the user has no active subscription to that club.
 * Binding renders the offer and delivery text for the loaded club. The holder hooks up the looping
 * video through VideoSurfaceListener and the learn-more and preview click handlers.
 */
package market;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import clicks.ClickDispatcher;
import app.clicks.ScreenClickListener;
import com.soltator.CoreApplication;
import com.soltator.helpers.ConfigKey;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;
import app.defaults.UserHelper;
import app.network.NetworkUtils;
import retrofit2.Response;
import app.useranalysis.SectionType2;
import wineclub.WineClubHelper;

import java.io.IOException;
import java.util.List;

public final class WineClubBannerBinder extends BaseBandAdapter
{
	private static final int		DEFAULT_INDEX	= 0;
	public final FragmentActivity	activity;
	/**
	 * Created by VideoSurfaceListener when the video surface appears, so it stays null until then.
	 */
	public MediaPlayer				mediaPlayer;
	/**
	 * Set at the start of every load, whatever the outcome.
	 */
	public boolean					started;

	public WineClubBannerBinder(final EnumMapBindAdapter context, final FragmentActivity activity)
	{
		super(context);
		this.activity = activity;
	}

	public static final class WineClubBannerHolder extends RecyclerView.ViewHolder
	{
		public final TextView									discountText;
		public final TextView									shippingText;
		public final TextView									deliveryText;
		public final TextureView								videoView;
		public final View										learnMoreView;
		public final View										previewBox;

		public WineClubBannerHolder(final View view)
		{
			super(view);
			videoView = (TextureView)view.findViewById(R.id.video);
			learnMoreView = view.findViewById(R.id.learn_more);
			previewBox = view.findViewById(R.id.preview_first_box);
			discountText = (TextView)view.findViewById(R.id.discount_text);
			shippingText = (TextView)view.findViewById(R.id.shipping_included_text);
			deliveryText = (TextView)view.findViewById(R.id.delivery_and_skip_text);
		}
	}

	@NonNull
	@Override
	public String getBandType()
	{
		return "Wine club banner";
	}

	@Override
	public SectionType2 getBandSource()
	{
		return SectionType2.WINE_CLUB_BANNER;
	}

	@Override
	public synchronized void onLoadError(final ResultCallback callback) throws IOException
	{
		started = true;
		// Requires market features, the wine club entry-point flag equal to 1 in app settings (0
		// when unset), and a network connection.
		if (UserHelper.hasMarketFeatures() && appHelper.getInt(0, ConfigKey.wine_club_entry_points.toString()).intValue() == 1 && NetworkUtils.isNetworkAvailable())
		{
			// execute() is synchronous, so this call and those below block the calling thread.
			final Response response = ApiClient.getService().getWineClubs(ApiClient.getCountryCode(), WineClubHelper.clubsFilter).execute();
			if (response.isSuccessful())
			{
				final List<WineClub> clubs = (List<WineClub>)response.body();

				if (clubs != null && !clubs.isEmpty())
				{
					final WineClub club = clubs.get(0);

					// Only the first club in the response is used and recorded.
					CoreApplication.instance.getWineListPreferences().edit().putLong("AVAILABLE_WINE_CLUB_ID", club.id).apply();

					// Stores the bottle count of the second option. With fewer than two options,
					// for example one, it stores 6.
					CoreApplication.instance.getWineListPreferences().edit().putInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", (club.options != null && club.options.size() >= 2) ? club.options.get(1).bottleCount : 6).apply();

					final Response subscriptionResponse = ApiClient.getService().getWineClubUserSubscriptions().execute();
					if (subscriptionResponse.isSuccessful())
					{
						final List<WineClubSubscription> list = (List<WineClubSubscription>)subscriptionResponse.body();
						// This flag covers all subscriptions. The loop below checks only this
						// club.
						CoreApplication.instance.getWineListPreferences().edit().putBoolean("WINE_CLUB_SUBSCRIBED", WineClubHelper.hasSubscription(list)).apply();

						boolean isSubscribed = false;

						// Only the first subscription matching this club is checked. If its info
						// request fails, isSubscribed stays false and the banner is shown.
						if (list != null && !list.isEmpty())
							for (final WineClubSubscription subscription : list)
								if (club.id == subscription.wineClubId)
								{
									final Response response1 = ApiClient.getService().getSubscriptionInfo(club.id, subscription.id).execute();
									// Any status other than INACTIVE counts as subscribed and
									// hides the banner.
									if (response1.isSuccessful())
										isSubscribed = !SubscriptionStatus.INACTIVE.equals(((WineClubSubscriptionInfo)response1.body()).status);
									break;
								}

						if (!isSubscribed)
						{
							WineClubHelper.saveClub(club);

							callback.onSuccess(club);
							return;
						}

					}
				}
				else
				{
					// An empty or missing club list clears the stored club facts. A failed request
					// leaves them as they were.
					final SharedPreferences.Editor editor = CoreApplication.instance.getWineListPreferences().edit();
					editor.remove("AVAILABLE_WINE_CLUB_ID").apply();
					editor.remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
					editor.remove("WINE_CLUB_SUBSCRIBED").apply();
				}
			}
		}
		// Reached by every path that does not show the banner, including subscribed users and
		// failed subscription requests.
		callback.onError();
	}

	@Override
	public void bindItem(final RecyclerView.ViewHolder vh, final int i)
	{
		final WineClubBannerHolder holder = (WineClubBannerHolder)vh;
		// Always reads the first item, whatever position i is bound, so the band holds one club.
		final WineClub club = (WineClub)getItem(DEFAULT_INDEX);
		WineClubHelper.bindOffer(club, holder.discountText, holder.shippingText);
		WineClubHelper.bindDelivery(holder.deliveryText, R.string.six_bottles_every_six_weeks_skip_cancel, club);

		trackBandShown(DEFAULT_INDEX + getHeaderCount(), "Club ID", club.id);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
	{
		final WineClubBannerHolder holder = new WineClubBannerHolder(inflateCard(parent, R.layout.wine_club_banner));

		// Video starts only once the TextureView's surface exists, which the listener observes.
		holder.videoView.setSurfaceTextureListener(new VideoSurfaceListener(this, holder));
		// The click handlers receive this binder and the fixed arguments 4 and 2.
		holder.learnMoreView.setOnClickListener(new ClickDispatcher(this, 4));

		View previewBox = holder.previewBox;
		previewBox.setVisibility(View.VISIBLE);
		previewBox.setOnClickListener(new ScreenClickListener(this, 2));

		return holder;
	}

}
