package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ReviewAdapter;

/**
 * A click on a whole row that acts on the row's own views. Kind 11: tapping a social row of the
 * review form flips its post switch. Kind 12: the winery section's "more about" row opens the
 * winery page.
 */
public final class HolderClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public HolderClickListener(RecyclerView.ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 11:
                ((ReviewAdapter.SocialViewHolder) holder).binding.postSwitch.toggle();
                break;
            case 12: {
                // The wine page's winery section: "more about" opens the page of the wine's winery.
                new app.ui2.DispatchingClickListener(holder, 12).onClick(v);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
