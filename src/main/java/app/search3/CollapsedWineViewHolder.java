/*
 * Caches the views of one search result row, looked up once from the inflated item so binding does
 * not search the view tree again. The same row carries both a wine card and an ad root, and
 * CollapsedWineDelegate shows one while hiding the other.
 */
package app.search3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.DecisionAdHelper;
import com.soltator.views.FancyPriceView;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

public final class CollapsedWineViewHolder extends RecyclerView.ViewHolder
{
	public final View priceContainer;
	public final TextView currencyRight;
	public final TextView priceText;
	public final CardView card;
	public final SpannableTextView wineName;
	public final SpannableTextView wineryName;
	public final ImageView wineImage;
	public final TextView badge;
	public final TextView locationText;
	public final TextView ratingsText;
	public final TextView totalRatings;
	public final RatingBar ratingBar;
	public final FancyPriceView buyButton;
	public final TextView currencyLeft;
	public final DecisionAdHelper.AdViewHolder adHolder;

	public CollapsedWineViewHolder(View v)
	{
		super(v);
		card = (CardView) v.findViewById(R.id.card_view);
		// The layout must use SpannableTextView for both name views, otherwise these casts throw
		// ClassCastException when the holder is built.
		wineName = (SpannableTextView) v.findViewById(R.id.winename_textView);
		wineryName = (SpannableTextView) v.findViewById(R.id.wineryname_textView);
		wineImage =  v.findViewById(R.id.wineimage);
		badge = v.findViewById(R.id.txt_red);
		locationText = (TextView) v.findViewById(R.id.winelocation_textView);
		ratingsText = (TextView) v.findViewById(R.id.search_AvgRatings_txt);
		totalRatings = (TextView) v.findViewById(R.id.total_ratingText);
		ratingBar = (RatingBar) v.findViewById(R.id.avg_rating_bar);
		buyButton = (FancyPriceView) v.findViewById(R.id.vc_buy_button);
		priceContainer = v.findViewById(R.id.average_price_container);
		currencyLeft = (TextView) v.findViewById(R.id.symbol_left);
		currencyRight = (TextView) v.findViewById(R.id.symbol_right);
		priceText = (TextView) v.findViewById(R.id.price);
		// The ad root gets its own holder so that decisionRenderer can bind decisions into it; its
		// root is toggled against card.
		adHolder = new DecisionAdHelper.AdViewHolder(v.findViewById(R.id.soltator_ad_root));
	}
}
