/*
 * Lists a wine club's selling points as short lines of text, with every row using the same
 * selling-point layout. There are two rows, or three when showCancelAnytime is set.
 * onBindViewHolder picks each row's text by position: 0 is the weekly-bottles line filled from the
 * club through AsyncExecutor.setClubText, 1 is the cancel-anytime line, and 2 is the text from
 * AsyncExecutor.sellingPointText.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import checkout.AsyncExecutor;

import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.R;

public final class WineClubPreviewAdapter extends RecyclerView.Adapter {
    /**
     * Not final; getItemCount reads it on every call, so a change appears only after RecyclerView
     * is notified.
     */
    public boolean showCancelAnytime;
    public final WineClub wineClub;

    public static final class SellingPointViewHolder extends RecyclerView.ViewHolder {
        public final TextView sellingPoint;

        public SellingPointViewHolder(View view) {
            super(view);
            this.sellingPoint = (TextView) view.findViewById(R.id.selling_point);
        }
    }

    public WineClubPreviewAdapter(WineClub wineClub, boolean showCancelAnytime) {
        this.showCancelAnytime = showCancelAnytime;
        this.wineClub = wineClub;
    }

    @Override
    public final int getItemCount() {
        return (this.showCancelAnytime ? 1 : 0) + 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextView sellingPoint = ((SellingPointViewHolder) viewHolder).sellingPoint;
        switch (position) {
            case 1:
                sellingPoint.setText(R.string.wine_club_preview_cancel_anytime);
                break;
            case 2:
                sellingPoint.setText(AsyncExecutor.sellingPointText());
                break;
            default:
                // Handles every position other than 1 and 2; since the count is at most 3, that
                // means position 0.
                AsyncExecutor.setClubText(sellingPoint, R.string.wine_club_preview_weekly_bottles, this.wineClub);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SellingPointViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wine_club_selling_point, viewGroup, false));
    }
}
