/*
 * Shows the user's vintages as rows, each with a rounded image and a rating chip.
 * onCreateViewHolder inflates a row and wires its selectable view to a DispatchClickListener that
 * holds this adapter and the holder. onBindViewHolder loads the image through Picasso from
 * VintageSyncHelper.imageUriOf and fills the chip from the local review. The list is kept by
 * reference, and its size is the item count.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.DispatchClickListener;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.elbevik.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

public final class UserVintageAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    /**
     * Read on every count and bind, so any change to the list shows only once RecyclerView is told
     * to refresh.
     */
    public final List<UserVintage> vintages;

    public UserVintageAdapter(FragmentActivity fragmentActivity, List list) {
        this.vintages = list;
        this.activity = fragmentActivity;
    }

    @Override
    public final int getItemCount() {
        return this.vintages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UserVintageViewHolder userVintageViewHolder = (UserVintageViewHolder) holder;
        UserVintage userVintage = this.vintages.get(i);
        // A null entry skips binding, so the reused holder keeps its previous image and chip text.
        if (userVintage != null) {
            RequestCreator request = Picasso.get().load(VintageSyncHelper.imageUriOf(userVintage));
            request.placeholder(R.drawable.thumbnail_placeholder_square);
            // The placeholder shows until loading finishes. fit and centerCrop fill and crop to
            // the view's size, and the corner-radius transformation is applied last.
            request.fit();
            request.centerCrop();
            Transformation transformation = PicassoHelper.transformationCornerRadiusFourteen;
            request.transform(transformation);
            request.into(userVintageViewHolder.image, null);
            // Without a local review, the chip text is cleared.
            if (userVintage.getLocal_review() != null) {
                userVintageViewHolder.ratingChip.setText(TextUtils.getRatingString(userVintage.getLocal_review()));
            } else {
                userVintageViewHolder.ratingChip.setText("");
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        UserVintageViewHolder userVintageViewHolder = new UserVintageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upp_part4_detail, viewGroup, false));
        // The listener is attached once, when the holder is created, so the same listener serves
        // every vintage the holder is later bound to.
        userVintageViewHolder.selectableView.setOnClickListener(new DispatchClickListener(12, this, userVintageViewHolder));
        return userVintageViewHolder;
    }

    /**
     * Declared static, so holders keep no reference to the adapter. The three views are looked up
     * once per inflated row.
     */
    public static final class UserVintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final Chip ratingChip;
        public final View selectableView;

        public UserVintageViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.wine_image);
            this.ratingChip = (Chip) view.findViewById(R.id.rating);
            this.selectableView = view.findViewById(R.id.selectable_view);
        }
    }
}
