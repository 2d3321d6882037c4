/*
 * A header card titling the shop section of the market. A constructor flag decides at load time
 * whether the band has its one item. Binding adds top padding only when the card is the list's
 * first row, with more room for US users.
 */
package market;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import adapters.EnumMapBindAdapter;
import app.market.bands.BaseBandAdapter;
import callbacks.ResultCallback;
import com.soltator.elbevik.R;
import com.soltator.retrofit.ApiClient;
import com.soltator.views.Util;
import app.useranalysis.SectionType2;

import java.io.IOException;

public final class ShopTitleBinder extends BaseBandAdapter
{
	/**
	 * When true, loading always reports an error, so the band contributes no item.
	 */
	public final boolean	hidden;

	public ShopTitleBinder(final EnumMapBindAdapter context, final boolean hidden)
	{
		super(context);
		this.hidden = hidden;
	}

	@NonNull
	@Override
	public String getBandType()
	{
		return "Shop title";
	}

	@Override
	public SectionType2 getBandSource()
	{
		return SectionType2.SHOP_TITLE;
	}

	@Override
	public synchronized void onLoadError(final ResultCallback callback) throws IOException
	{
		if (hidden)
			callback.onError();
		else
			callback.onSuccess(new Object());
	}

	@Override
	public void bindItem(final RecyclerView.ViewHolder vh, final int i)
	{
		final ShopTitleHolder holder = (ShopTitleHolder)vh;

		int topPadding;  // If we are on the top

		// The country check runs on every bind, so the padding follows the current country code.
		if ("us".equalsIgnoreCase(ApiClient.getCountryCode()))
			topPadding = 48; // If we are US
		else
			topPadding = 24; // If we are not US

		// Rows below the top get zero padding, which also clears padding a recycled holder kept
		// from position 0. In the US, 48 dp is converted to pixels for the current display.
		holder.itemView.setPadding(0, holder.getAdapterPosition() == 0 ? Util.dpToPx(holder.itemView.getContext(), topPadding) : 0, 0, 0);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
	{
		return new ShopTitleHolder(inflateCard(parent, R.layout.shop_title));
	}

	public final class ShopTitleHolder extends RecyclerView.ViewHolder
	{
		protected ShopTitleHolder(final View view)
		{
			super(view);
		}
	}
}
