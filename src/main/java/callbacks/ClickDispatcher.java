package callbacks;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ReviewAdapter;

/**
 * A click on a row of a list. Kind 2: the remove button of the review form's place or price row
 * clears that value; the list animates the change.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final ViewGroup parent;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ClickDispatcher(Object target, ViewGroup parent, RecyclerView.ViewHolder holder, int kind) {
        this.target = target;
        this.parent = parent;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 2: {
                ReviewAdapter adapter = (ReviewAdapter) target;
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Row 0 holds the place and row 1 the price.
                if (position == 0) {
                    adapter.place = null;
                } else if (position == 1) {
                    adapter.price = null;
                } else {
                    return;
                }
                TransitionManager.beginDelayedTransition(parent);
                adapter.notifyItemChanged(position);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}
