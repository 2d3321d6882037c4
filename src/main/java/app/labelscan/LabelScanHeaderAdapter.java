/*
 * Supplies the single header row of a label scan list: an image view made in code and filled by
 * Picasso from the scan's wine image. With no scan, the item has no rows.
 */
package app.labelscan;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.squareup.picasso.Picasso;

import java.io.File;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/** Header row of a label scan page: the photo of the scanned label. */
public final class LabelScanHeaderAdapter extends AdapterItem<LabelScanHeaderAdapter.HeaderHolder> {
    public UserVintage userVintage;
    public final LabelScan scan;
    public final AppCompatActivity activity;

    public LabelScanHeaderAdapter(BaseAdapter2 host, UserVintage userVintage, LabelScan scan, AppCompatActivity activity) {
        super(host);
        this.userVintage = userVintage;
        this.scan = scan;
        this.activity = activity;
    }

    @Override
    public HeaderHolder onCreateViewHolder(ViewGroup parent) {
        ImageView image = new ImageView(parent.getContext());
        // The height is three quarters of the screen width, so a screen 1080 px wide gives an 810
        // px tall 4:3 header, cropped to fill.
        int height = parent.getResources().getDisplayMetrics().widthPixels * 3 / 4;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new HeaderHolder(image);
    }

    @Override
    public void onBindViewHolder(HeaderHolder holder, int position) {
        // The uploaded label image when there is one, else the local photo the scan was made from.
        WineImage wineImage = scan != null ? scan.getWineImage() : null;
        if (wineImage != null && wineImage.getVariation_large() != null) {
            Picasso.get().load(wineImage.getVariation_large()).into(holder.image);
        } else if (wineImage != null && wineImage.getLocation() != null) {
            String location = wineImage.getLocation();
            // A location that starts with a slash is a file path and needs a file Uri; anything
            // else is parsed as a Uri as it stands.
            Uri uri = location.startsWith("/") ? Uri.fromFile(new File(location)) : Uri.parse(location);
            Picasso.get().load(uri).into(holder.image);
        } else {
            // With neither source, the view is cleared, so a recycled holder shows no earlier
            // photo.
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // One row when a scan exists, none otherwise.
        return scan != null ? 1 : 0;
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        HeaderHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
