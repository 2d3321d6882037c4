/*
 * A single-card market band inviting users to refer a friend. Loading decides once whether the
 * card appears, from a feature check, a remote config switch and the country. Binding fills the
 * message with the friend's percent from remote config and reports the band as shown, and the view
 * holder wires the action button.
 */
package market;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import com.facebook.internal.q_2;
import com.soltator.helpers.ConfigKey;
import com.soltator.helpers.RemoteConfigHelper;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;
import app.defaults.UserHelper;
import app.useranalysis.SectionType2;

import java.io.IOException;

public final class ReferralBannerBinder extends BaseBandAdapter
{
	private static final int	DEFAULT_INDEX	= 0;
	public final Activity		activity;
	/**
	 * Set by the first load attempt, whatever its outcome.
	 */
	public boolean				loaded;

	public ReferralBannerBinder(final EnumMapBindAdapter context, final Activity activity)
	{
		super(context);
		this.activity = activity;
	}

	public static final class ReferralBannerHolder extends RecyclerView.ViewHolder
	{
		public final TextView	message;
		public final Button		actionButton;

		public ReferralBannerHolder(final View view)
		{
			super(view);
			message = (TextView)view.findViewById(R.id.message);
			actionButton = (Button)view.findViewById(R.id.action);
		}
	}

	@NonNull
	@Override
	public String getBandType()
	{
		return "Referral program";
	}

	@Override
	public SectionType2 getBandSource()
	{
		return SectionType2.REFERRAL_BANNER;
	}

	/** The market asks for the band until a load was attempted. */
	@Override
	public boolean isEnabled()
	{
		return loaded;
	}

	@Override
	public void onLoadError(final ResultCallback callback) throws IOException
	{
		// Marked before the checks, so a load that ends in onError still counts as attempted.
		loaded = true;
		// All three must hold: market features, a positive referral switch in remote config, and a
		// country code other than "se".
		if (UserHelper.hasMarketFeatures() && RemoteConfigHelper.getInstance().getLong(ConfigKey.referral_program) > 0L && !"se".equals(ApiClient.getCountryCode()))
		{
			// The item is a bare placeholder. Binding reads everything from remote config, so only
			// the presence of one item matters.
			final Object band = new Object();
			callback.onSuccess(band);
			return;
		}
		callback.onError();
	}

	@Override
	public void bindItem(final RecyclerView.ViewHolder vh, final int i)
	{
		final ReferralBannerHolder holder = (ReferralBannerHolder)vh;
		try
		{
			// The percent is read from remote config at each bind, so a config change shows on the
			// next bind.
			holder.message.setText(activity.getString(R.string.refer_a_friend_banner_message, Long.valueOf(RemoteConfigHelper.getInstance().getLong(ConfigKey.referral_percent_friend))));
		}
		catch (final Exception ignored)
		{
			// Formatting failures are ignored
		}

		trackBandShown(DEFAULT_INDEX + getHeaderCount());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
	{
		final ReferralBannerHolder holder = new ReferralBannerHolder(inflateCard(parent, R.layout.binder_referral_banner));
		// The click handler receives this binder and the fixed argument 29.
		holder.actionButton.setOnClickListener(new q_2(this, 29));
		return holder;
	}
}
