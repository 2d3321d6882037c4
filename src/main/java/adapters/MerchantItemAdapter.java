/*
 * Shows a merchant's square image and name as a list section of exactly one row. The section takes
 * the parent BaseAdapter2 in its constructor. onCreateViewHolder inflates the merchant row, and
 * onBindViewHolder fills it from the MerchantBackend given at construction. Picasso loads the
 * image from the medium square variation. A local placeholder is used both when that URL is absent
 * and when the load fails.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.helpers.BitmapColorHelper;
import com.soltator.elbevik.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

public final class MerchantItemAdapter extends AdapterItem {
    public final MerchantBackend merchant;

    /**
     * Caches the image and name views, looked up once from the inflated row, so binding does not
     * search the layout again.
     */
    public final class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public MerchantViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.merchant_image);
            this.name = (TextView) view.findViewById(R.id.merchant_name);
        }
    }

    @Override
    public final int getItemCount() {
        // The count stays one even when merchant is null; that row is then left unbound.
        return 1;
    }

    public MerchantItemAdapter(BaseAdapter2 slideshowItem, MerchantBackend merchantBackend) {
        super(slideshowItem);
        this.merchant = merchantBackend;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MerchantViewHolder merchantViewHolder = (MerchantViewHolder) holder;
        MerchantBackend merchantBackend = this.merchant;
        // With a null merchant nothing is written, so a reused row keeps whatever its views
        // already held.
        if (merchantBackend != null) {
            WineImageBackend wineImageBackend = merchantBackend.image;
            // A null at any level, whether image, variations or medium_square, shows the
            // placeholder directly and issues no load request.
            if (wineImageBackend == null || wineImageBackend.variations == null || wineImageBackend.variations.medium_square == null) {
                merchantViewHolder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
            } else {
                RequestCreator request = Picasso.get().load(merchantBackend.image.variations.medium_square);
                // The error drawable covers a URL that is present but fails to load, so both
                // failure paths end on the same placeholder.
                request.error(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                // fit and centerCrop together scale the bitmap to the view's measured size and
                // crop the overflow. BitmapColorHelper.paletteConfig is then applied as a
                // transformation before display.
                request.fit();
                request.centerCrop();
                request.transform(BitmapColorHelper.paletteConfig);
                request.into(merchantViewHolder.image, null);
            }
            merchantViewHolder.name.setText(merchantBackend.getName());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new MerchantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_merchant_item, viewGroup, false));
    }
}
