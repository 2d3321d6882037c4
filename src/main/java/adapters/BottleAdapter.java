/*
 * Shows a strip of at most four bottle thumbnails from data that subclasses supply by position:
 * item count, image URI, vintage and bottle count. When there are more than four items, the fourth
 * slot turns into a gray "+N" overflow tile in place of a bottle. Each bind first resets the
 * recycled holder, then fills either the overflow tile or a bottle slot with its image and count.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.helpers.BitmapColorHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public abstract class BottleAdapter extends RecyclerView.Adapter {
	public final Context context;

	public abstract int getCount();

	public abstract Uri getImageUri(int position);

	public abstract int getBottleCount(int position);

	public abstract VintageBackend getVintage(int position);

	public abstract void bindExtras();

	public BottleAdapter(FragmentActivity activity) {
		this.context = activity;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without attaching; RecyclerView adds the row itself.
		LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
		View rowView = mInflater.inflate(R.layout.overview_bottle_item, parent, false);

		return new BottleViewHolder(rowView);
	}

	public void onBindViewHolder(BottleViewHolder holder, int i) {
		// Holders are recycled, so visibility and image left over from an earlier position are
		// cleared before anything is shown.
		holder.bottleCount.setVisibility(View.GONE);
		holder.vintageUnavailableIcon.setVisibility(View.GONE);
		holder.extraBottles.setVisibility(View.GONE);
		holder.bottleImage.setImageResource(R.drawable.thumbnail_placeholder_square);

		// Overflow applies only when there are five or more items. Example: getCount() is 7, so
		// slot 3 shows "+4" (7 - 4 + 1), counting the fourth bottle plus the three that have no
		// slot. With exactly 4 items, slot 3 shows the fourth bottle normally.
		if (i == 3 && this.getCount() > 4) {
			holder.extraBottles.setText("+" + (getCount() - 4 + 1));
			holder.extraBottles.setVisibility(View.VISIBLE);
			holder.bottleImage.setImageResource(R.drawable.rounded_gray_background);
		} else {
			// No image request is made when the vintage or its URI is null, so the placeholder set
			// above stays.
			if (getVintage(i) != null) {
				Uri uri = getImageUri(i);

				if (uri != null) {
					RequestCreator requestCreator = Picasso.get().load(uri);
					requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
					requestCreator.error(R.drawable.thumbnail_placeholder_square);
					requestCreator.noFade();
					requestCreator.fit();
					requestCreator.centerCrop();

					requestCreator.transform(BitmapColorHelper.getTransformations());
					requestCreator.into(holder.bottleImage, null);
				}
			}

			// Called once for each non-overflow slot bound, with no position passed.
			bindExtras();

			holder.bottleCount.setText(String.valueOf(getBottleCount(i)));
			holder.bottleCount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderToBind, int i) {
		onBindViewHolder((BottleViewHolder) holderToBind, i);
	}

	@Override
	public final int getItemCount() {
		// Caps the strip at four slots, matching the overflow rule in onBindViewHolder.
		return Math.min(getCount(), 4);
	}

	public static final class BottleViewHolder extends RecyclerView.ViewHolder {
		public final ImageView bottleImage;
		public final TextView bottleCount;
		public final ImageView vintageUnavailableIcon;
		public final TextView extraBottles;

		public BottleViewHolder(View rowView) {
			super(rowView);

			this.bottleImage = (ImageView) rowView.findViewById(R.id.bottle_image_view);
			this.bottleCount = (TextView) rowView.findViewById(R.id.bottle_count_text_view);
			this.vintageUnavailableIcon = (ImageView) rowView.findViewById(R.id.vintage_unavailable_image_view);
			this.extraBottles = (TextView) rowView.findViewById(R.id.extra_bottles_text_view);
		}
	}
}
