/*
 * Binds the header of a sponsored winery: its image, its name, and a region-and-country line with
 * a flag. Binding is tied to the activity's postponed enter transition. When an image URI exists,
 * TransitionStarter resumes the transition after Picasso succeeds or fails. When there is no URI
 * or no winery, the transition is resumed at once. In every case this happens only if the context
 * is a FragmentActivity.
 */
package adventure.binders;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.CountryNames;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageHelper;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.WinerySponsorHeaderBand;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public final class WinerySponsorHeaderBinder extends BaseBinder<WinerySponsorHeaderBinder.WinerySponsorHeaderHolder> {

    public WinerySponsorHeaderBinder(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper) {
        super(delegate, context, fragmentManager, imageLoaderHelper);
    }

    @NonNull
    @Override
    public final WinerySponsorHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.winery_sponsor_header_binder_item, parent, false);
        return new WinerySponsorHeaderHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull WinerySponsorHeaderHolder holder, int position) {
        final WinerySponsorHeaderBand wk = getItem(position);
        if (wk.winery != null) {
            Uri wineImageUri = VintageHelper.getDisplayImageUri(wk.winery.getWineImage());
            if (wineImageUri != null) {
                // The image gets the shared winery transformation, then is fit to the view and
                // center-cropped; passing a TransitionStarter as the callback leaves resuming the
                // transition to Picasso's result.
                RequestCreator request = Picasso.get().load(wineImageUri);
                Transformation wineryImageTransformation = PicassoHelper.wineryImageTransformation;
                request.transform(wineryImageTransformation);
                request.fit();
                request.centerCrop();
                request.into(holder.wineryImage, new TransitionStarter(this));
            } else {
                if (context instanceof FragmentActivity) {
                    ((FragmentActivity) context).supportStartPostponedEnterTransition();
                }
            }
            holder.wineryName.setText(wk.winery.getName());

            // Region and country stay null when the winery has no local region; both are then
            // replaced with empty strings, so the format string never receives null.
            String region = null;
            String country = null;
            if (wk.winery.getLocal_region() != null) {
                region = wk.winery.getLocal_region().getName();
                country = wk.winery.getLocal_region().getCountry();
            }

            if (region == null) {
                region = "";
            }
            if (country == null) {
                country = "";
            }
            // The country variable is reused to hold the formatted text; the arguments are
            // country, region, then the flag looked up from the country value.
            country = context.getResources().getString(R.string.flag_winery_in_region_country, country, region, CountryNames.getFlag(country));
            holder.regionCountry.setText(country);
        } else if (context instanceof FragmentActivity) {
            // With no winery there is no image to wait for, so the transition is resumed here.
            ((FragmentActivity) context).supportStartPostponedEnterTransition();
        }
    }

    public static final class WinerySponsorHeaderHolder extends RecyclerView.ViewHolder {

        public final ImageView wineryImage;
        public final TextView wineryName;
        public final SpannableTextView regionCountry;

        public WinerySponsorHeaderHolder(View itemView) {
            super(itemView);
            wineryImage = itemView.findViewById(R.id.winery_image);
            wineryName = itemView.findViewById(R.id.winery_name);
            regionCountry = itemView.findViewById(R.id.flag_region_country);
        }
    }
}
